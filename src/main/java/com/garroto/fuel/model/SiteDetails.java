/*
 * Gives access to a site's fuel pumps and its other purchasable resources.
 */
package com.garroto.fuel.model;

import java.util.List;

public interface SiteDetails {
    List<FuelPumpInfo> getPumps();

    List<SiteResourceInfo> getResources();
}

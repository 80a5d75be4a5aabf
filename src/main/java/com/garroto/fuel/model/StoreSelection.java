/*
 * Groups the state of one store row in fuel location selection. A selection holds the store, a
 * subtitle, the chosen resource, selected and enabled flags, and that store's pump and resource
 * lists. The list references are final, but the lists themselves and all other fields can be
 * changed in place.
 */
package com.garroto.fuel.model;

import java.util.List;

public final class StoreSelection {
    public FuelLocation store;

    public String subtitle;
    public SiteResourceInfo selectedResource;
    public boolean selected;
    public boolean enabled;
    public final List<FuelPumpInfo> pumps;
    public final List<SiteResourceInfo> resources;

    public StoreSelection(FuelLocation store,
                          String subtitle,
                          SiteResourceInfo selectedResource,
                          boolean selected,
                          boolean enabled,
                          List<FuelPumpInfo> pumps,
                          List<SiteResourceInfo> resources) {
        this.store = store;
        this.subtitle = subtitle;
        this.selectedResource = selectedResource;
        this.selected = selected;
        this.enabled = enabled;
        this.pumps = pumps;
        this.resources = resources;
    }
}

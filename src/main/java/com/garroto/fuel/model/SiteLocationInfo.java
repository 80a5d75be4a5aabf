/*
 * Builds SiteDetails from a SiteLocation by wrapping each FuelPump in a FuelPumpInfo and each
 * SiteResource in a SiteResourceInfo, once, in the constructor. The getters return those lists
 * themselves, not copies.
 */
package com.garroto.fuel.model;

import com.lorvolor.android.core.domain.transactionflow.FuelPump;
import com.lorvolor.android.core.domain.transactionflow.SiteLocation;
import com.lorvolor.android.core.domain.transactionflow.SiteResource;

import java.util.ArrayList;
import java.util.List;

public final class SiteLocationInfo implements SiteDetails {
    private final SiteLocation site;
    private final List<FuelPumpInfo> pumps;
    private final List<SiteResourceInfo> resources;

    public SiteLocationInfo(SiteLocation loc) {
        site = loc;
        pumps = new ArrayList<FuelPumpInfo>();
        final List<FuelPump> fuelPumps = loc.getFuelPumps();
        // A null pump or resource list from the location leaves an empty list, so getPumps and
        // getResources never return null.
        if (fuelPumps != null) {
            for (FuelPump p : fuelPumps) {
                pumps.add(new FuelPumpInfo(p));
            }
        }

        resources = new ArrayList<SiteResourceInfo>();
        final List<SiteResource> siteResources = loc.getSiteResources();
        if (siteResources != null) {
            for (SiteResource r : siteResources) {
                resources.add(new SiteResourceInfo(r));
            }
        }
    }

    @Override
    public final List<FuelPumpInfo> getPumps() {
        return pumps;
    }

    @Override
    public final List<SiteResourceInfo> getResources() {
        return resources;
    }
}

/*
 * Builds fuel receipt arguments from a TransactionState, taking pumps and resources from
 * fuelSiteData and exposing the receipt request separately as a field.
 */
package com.garroto.payment.events;

import com.garroto.base.util.SupportUtils;
import com.garroto.fuel.model.FuelPumpInfo;
import com.garroto.fuel.model.SiteDetails;
import com.garroto.fuel.model.SiteResourceInfo;
import com.garroto.payment.TransactionState;
import com.google.gson.Gson;

import java.util.List;

public final class FuelReceiptBundle extends TransactionBundle {
    /**
     * Copied from fuelReceiptRequested and kept outside the Bundle, so only holders of this object
     * see it, not readers of the bundle.
     */
    public boolean printRequested;

    public FuelReceiptBundle(TransactionState state) {
        super(state);

        bundle.putSerializable("FUEL_LOCATION", state.fuelLocation);
        SiteDetails siteData = state.fuelSiteData;
        if (siteData != null) {
            List<FuelPumpInfo> pumps = siteData.getPumps();
            // Written only when non-empty; an empty or null list leaves the key absent.
            if (!SupportUtils.isNullOrEmpty(pumps)) {
                Gson gson = new Gson();
                bundle.putString("FUEL_PUMPS", gson.toJson(pumps));
            }

            List<SiteResourceInfo> resources = siteData.getResources();
            if (!SupportUtils.isNullOrEmpty(resources)) {
                Gson gson = new Gson();
                bundle.putString("FUEL_SITE_RESOURCES", gson.toJson(resources));
            }
        }
        // Uses fuelPumpNumber, whereas FuelPumpsBundle fills the same key from selectedFuelPump.
        bundle.putString("FUEL_PUMP_NUMBER", state.fuelPumpNumber);
        bundle.putBoolean("FUEL_IS_STATIC_TOKEN", state.fuelStaticToken);

        printRequested = state.fuelReceiptRequested;
    }
}

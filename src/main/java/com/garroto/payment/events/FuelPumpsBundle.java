/*
 * Builds pump selection arguments from a TransactionState: the quick pay flag, a
 * TransactionSnapshot, the selected pump and the fuel location, plus the site location's pumps as
 * JSON.
 */
package com.garroto.payment.events;

import com.google.gson.Gson;
import com.lorvolor.android.core.domain.transactionflow.FuelPump;
import com.lorvolor.android.core.domain.transactionflow.SiteLocation;
import com.garroto.payment.TransactionSnapshot;
import com.garroto.payment.TransactionState;

import java.util.List;

public final class FuelPumpsBundle extends TransactionBundle {
    public FuelPumpsBundle(TransactionState state) {
        super(state);

        bundle.putSerializable("TRANSACTION_INFO", new TransactionSnapshot(state));
        bundle.putString("FUEL_PUMP_NUMBER", state.selectedFuelPump);
        bundle.putSerializable("FUEL_LOCATION", state.fuelLocation);

        SiteLocation site = state.siteLocation;
        if (site != null) {
            List<FuelPump> fuelPumps = site.getFuelPumps();

            // Written whenever the list exists, so an empty list becomes "[]"; a null site or a
            // null pump list leaves FUEL_PUMPS absent.
            if (fuelPumps != null) {
                Gson gson = new Gson();
                bundle.putString("FUEL_PUMPS", gson.toJson(fuelPumps));
            }
        }
    }
}

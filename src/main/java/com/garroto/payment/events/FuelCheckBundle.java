/*
 * Builds a fuel check-in error screen's arguments: the ErrorBundle keys plus IS_FUEL_CHECK_IN.
 * When a StoreSelection is given, it also adds the selection's location, pump number, print and
 * static-token flags, and its site resource, pumps and resources encoded as JSON.
 */
package com.garroto.payment.events;

import android.content.Context;

import com.garroto.base.util.SupportUtils;
import com.garroto.fuel.model.FuelPumpInfo;
import com.garroto.fuel.model.SiteResourceInfo;
import com.garroto.fuel.model.StoreSelection;
import com.garroto.payment.PaymentErrorActivity;
import com.google.gson.Gson;

import java.util.List;

public final class FuelCheckBundle extends ErrorBundle {

    /**
     * Derives the text from the code and always shows the FUEL_HAVING_TROUBLE top button.
     */
    public FuelCheckBundle(Context context, int code, boolean quickPay, StoreSelection data, boolean usedOffers) {
        this(titleForCode(context, code),
                titleWithCode(context, code),
                quickPay, data, usedOffers, true);
    }

    public FuelCheckBundle(String title, String description, boolean quickPay, StoreSelection data, boolean usedOffers, boolean showHavingTrouble) {
        super(title,
                description,
                showHavingTrouble ? PaymentErrorActivity.ButtonAction.FUEL_HAVING_TROUBLE : PaymentErrorActivity.ButtonAction.NONE,
                PaymentErrorActivity.ButtonAction.START_OVER,
                quickPay, usedOffers);

        bundle.putBoolean("IS_FUEL_CHECK_IN", true);

        // With null data, only the error keys and the check-in flag are written, so readers find
        // every fuel key absent.
        if (data != null) {
            bundle.putSerializable("FUEL_LOCATION", data.store);
            bundle.putString("FUEL_PUMP_NUMBER", data.subtitle);
            bundle.putString("FUEL_SELECTED_SITE_RESOURCE", data.selectedResource == null ? null : new Gson().toJson(data.selectedResource));
            bundle.putBoolean("FUEL_PRINT_RECEIPT", data.selected);
            bundle.putBoolean("FUEL_IS_STATIC_TOKEN", data.enabled);

            List<FuelPumpInfo> pumps = data.pumps;
            // Pumps and resources are written as Gson JSON strings only when non-empty, so an
            // empty list and a null list both leave the key missing.
            if (!SupportUtils.isNullOrEmpty(pumps)) {
                Gson gson = new Gson();
                bundle.putString("FUEL_PUMPS", gson.toJson(pumps));
            }

            List<SiteResourceInfo> resources = data.resources;
            if (!SupportUtils.isNullOrEmpty(resources)) {
                Gson gson = new Gson();
                bundle.putString("FUEL_SITE_RESOURCES", gson.toJson(resources));
            }
        }
    }
}

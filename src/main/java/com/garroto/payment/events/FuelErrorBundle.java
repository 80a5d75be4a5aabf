/*
 * Builds a fuel error screen's arguments with no top button and BLE_HAVING_TROUBLE as the bottom
 * button. The text comes either from a numeric code resolved through ErrorBundle's lookups or from
 * explicit strings, and unlike ErrorBundle's public constructors there is no START_OVER button.
 */
package com.garroto.payment.events;

import android.content.Context;

import com.garroto.payment.PaymentErrorActivity;

public final class FuelErrorBundle extends ErrorBundle {
    public FuelErrorBundle(Context context, int code, boolean quickPay, boolean usedOffers) {
        super(titleForCode(context, code),
                titleWithCode(context, code),
                PaymentErrorActivity.ButtonAction.NONE,
                PaymentErrorActivity.ButtonAction.BLE_HAVING_TROUBLE,
                quickPay,
                usedOffers);
    }

    public FuelErrorBundle(String title, String description, boolean quickPay, boolean usedOffers) {
        super(title,
                description,
                PaymentErrorActivity.ButtonAction.NONE,
                PaymentErrorActivity.ButtonAction.BLE_HAVING_TROUBLE,
                quickPay,
                usedOffers);
    }
}

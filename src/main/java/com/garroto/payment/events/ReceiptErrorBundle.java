/*
 * Builds the receipt retrieval error screen's arguments from fixed strings, with no top button and
 * a home bottom button; quickPay and usedOffers come from the caller.
 */
package com.garroto.payment.events;

import android.content.Context;

import com.garroto.R;
import com.garroto.resources.StringResources;
import com.garroto.payment.PaymentErrorActivity;

public final class ReceiptErrorBundle extends ErrorBundle {
    public ReceiptErrorBundle(Context context, boolean quickPay, boolean usedOffers) {
        super(StringResources.getString(context, R.string.general_something_went_wrong),
                StringResources.getString(context, R.string.error_retrieving_receipt),
                PaymentErrorActivity.ButtonAction.NONE,
                PaymentErrorActivity.ButtonAction.HOME,
                quickPay,
                usedOffers);
    }
}

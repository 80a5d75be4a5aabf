/*
 * Fills the inherited Bundle with an error screen's title, description, two button actions and the
 * quickPay and usedOffers flags. The public constructors narrow down to the protected six-argument
 * one, either resolving text from a numeric code through the transaction resource lookup or taking
 * the text directly. On those public paths the bottom button is always START_OVER.
 */
package com.garroto.payment.events;

import android.content.Context;

import com.garroto.base.errors.ErrorResourceLookup;
import com.garroto.resources.StringResources;
import com.garroto.payment.PaymentErrorActivity;

public class ErrorBundle extends TransactionBundle {
    private ErrorBundle() {
    }

    public ErrorBundle(Context context, int code, boolean quickPay, boolean usedOffers) {
        this(titleForCode(context, code),
                titleWithCode(context, code),
                quickPay, false, usedOffers);
    }

    public ErrorBundle(String title, String description, boolean quickPay, boolean showCall, boolean usedOffers) {
        this(title,
                description,
                showCall ? PaymentErrorActivity.ButtonAction.CALL_CUSTOMER_SERVICE : PaymentErrorActivity.ButtonAction.NONE,
                PaymentErrorActivity.ButtonAction.START_OVER,
                quickPay, usedOffers);
    }

    /**
     * Calls TransactionBundle's no-argument constructor, so IS_QUICK_PAY is written here from the
     * argument rather than from a state.
     */
    protected ErrorBundle(String title, String description, PaymentErrorActivity.ButtonAction topAction, PaymentErrorActivity.ButtonAction bottomAction, boolean quickPay, boolean usedOffers) {
        bundle.putString("ERROR_TITLE", title);
        bundle.putString("ERROR_DESCRIPTION", description);
        bundle.putSerializable("ERROR_TOP_BUTTON_ACTION", topAction);
        bundle.putSerializable("ERROR_BOTTOM_BUTTON_ACTION", bottomAction);

        bundle.putBoolean("IS_QUICK_PAY", quickPay);
        bundle.putBoolean("USED_OFFERS", usedOffers);
    }

    protected static String titleForCode(Context context, int code) {
        int resourceId = ErrorResourceLookup.titleResId("transaction", code);
        return StringResources.getString(context, resourceId);
    }

    /**
     * Appends the code to the looked-up message. Example: code 504 with message text M gives "M
     * (#504)".
     */
    protected static String titleWithCode(Context context, int code) {
        int resourceId = ErrorResourceLookup.messageResId("transaction", code);
        return String.format("%s (#%d)", StringResources.getString(context, resourceId), code);
    }
}

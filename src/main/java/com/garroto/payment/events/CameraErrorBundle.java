/*
 * Builds the camera error screen's arguments from fixed title and message strings, with no top
 * button and a home bottom button; quickPay and usedOffers are always false.
 */
package com.garroto.payment.events;

import android.content.Context;

import com.garroto.R;
import com.garroto.resources.StringResources;
import com.garroto.payment.PaymentErrorActivity;

public final class CameraErrorBundle extends ErrorBundle {

    public CameraErrorBundle(Context context) {
        super(StringResources.getString(context, R.string.error_camera_error_title),
                StringResources.getString(context, R.string.error_camera_error_message),
                PaymentErrorActivity.ButtonAction.NONE,
                PaymentErrorActivity.ButtonAction.HOME,
                false, // quickPay
                false); // usedOffers
    }
}

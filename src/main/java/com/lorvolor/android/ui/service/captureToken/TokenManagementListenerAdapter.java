package com.lorvolor.android.ui.service.captureToken;

import android.graphics.Bitmap;

import com.lorvolor.android.core.exception.LorvolorException;

/**
 * Reference implementation listener for the token management service.
 * This class could be subclassed the client and its method used when not
 * necessary for the developer to define their own code for all.
 */
public class TokenManagementListenerAdapter implements
        ITokenManagementListener {

    /**
     * No-op; override to receive the checkout token and its QR bitmap.
     */
    @Override
    public void onObtainCheckoutSuccess(Bitmap qrbitmap,
                                        String retrievedCheckIdV) {
        //Success call back. This callback is overriden by the client.

    }

    /**
     * No-op; override to be told that obtaining the checkout token failed.
     */
    @Override
    public void onObtainCheckoutError(LorvolorException e) {
        //  Error callback. This callback is overriden by the client.
    }

    /**
     * No-op; override to learn that the checkout token was released.
     */
    @Override
    public void onReleaseCheckoutSuccess() {
        // Success callback. This callback is overriden by the client.

    }

    /**
     * No-op; override to be told that releasing the checkout token failed.
     */
    @Override
    public void onReleaseCheckoutError(LorvolorException e) {
        // Error callback. This callback is overriden by the client.

    }

    /**
     * No-op; override to receive capture failures.
     */
    @Override
    public void onCaptureException(LorvolorException e) {
        // Error callback. This callback is overriden by the client.
    }

    /**
     * No-op; override to receive the decoded QR text.
     */
    @Override
    public void handleDecode(String product) {
        // Callback. This callback is overriden by the client.

    }


}

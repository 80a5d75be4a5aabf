package com.lorvolor.android.ui.service.captureToken;

import android.graphics.Bitmap;

import com.lorvolor.android.core.exception.LorvolorException;

/**
 * Listener to be implemented by applications to received the token management service callbacks.
 */
public interface ITokenManagementListener {

    /**
     * Retrieved chekout token value.
     *
     * @param qrbitmap          - Bitmap
     * @param retrievedCheckIdV - Checkout token
     */
    void onObtainCheckoutSuccess(Bitmap qrbitmap, String retrievedCheckIdV);

    /**
     * Chekout token value retrieve failed.
     *
     * @param LorvolorException LorvolorException
     */
    void onObtainCheckoutError(LorvolorException LorvolorException);


    /**
     * Listener for Successfull release of checkout token.
     */
    void onReleaseCheckoutSuccess();

    /**
     * Listener for Unsuccessfull release of checkout token.
     *
     * @param LorvolorException LorvolorException
     */
    void onReleaseCheckoutError(LorvolorException LorvolorException);

    /**
     * Callback to broadcast failure exceptions.
     *
     * @param exceptionE The failure exception.
     */
    void onCaptureException(LorvolorException exceptionE);

    /**
     * Receives the decoded QR data.
     *
     * @param product product string.
     */
    void handleDecode(String product);
}

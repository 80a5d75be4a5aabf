package com.lorvolor.android.ui.service.captureToken;

import android.view.SurfaceView;

import com.lorvolor.android.ui.service.captureToken.camera.CameraConfigParameters;
import com.lorvolor.android.ui.service.captureToken.view.ViewfinderView;

/**
 * The Interface TokenManagementService.
 * <p/>
 * This will handle the token obtain and Token Release method.
 * This also holds the service method to initialze and release the camera service.
 */

public interface ITokenManagementService {


    /**
     * Sets the listener for Token Management callbacks
     *
     * @param listener_p the new listener
     */
    void setListener(ITokenManagementListener listener_p);

    /**
     * Removes the listener.
     */
    void removeCaptureTokenListener();

    /**
     * Starts the camera session for capturing.
     *
     * @param surfaceViewHolder_p SurfaceView
     */
    void startCameraSession(SurfaceView surfaceViewHolder_p);

    /**
     * Starts the camera session for capturing.
     *
     * @param viewfinderView_p   ViewfinderView
     * @param surfaceViewHolder_p SurfaceView
     */
    void startCameraSession(ViewfinderView viewfinderView_p, SurfaceView surfaceViewHolder_p);

    /**
     * Stops the camera session from capturing.
     */
    void stopCameraSession();

    /**
     * Obtain the checkout token for the merchant defined checkoutId value.
     * <p/>
     * Once the checkout token is obtained from server, this checkout token is displayed in the
     * QR Code format.
     *
     * @param obtainCheckoutId     Checkout ID.
     * @param obtainCheckoutTTL    checkoutTTL
     * @param obtainCheckoutTTLMax maximum checkoutTTL
     */
    void obtainCheckoutToken(String obtainCheckoutId, final int obtainCheckoutTTL,
                             final int obtainCheckoutTTLMax);

    /**
     * Release actively sustained long running checkout token in the server.
     *
     * @param checkinTokenV - CheckinToken
     */
    void releaseCheckoutToken(String checkinTokenV);

    /**
     * Set the Camera configuration parameter to the Token management service for
     * initializing the camera.
     *
     * @param cameraConfigParameters_p Camera configuration parameters.
     */
    void setCamaraConfigparms(CameraConfigParameters cameraConfigParameters_p);

    /**
     * Sets the camera event listener.
     *
     * @param cameraEventListener_p Listener
     */
    void setCameraEventListener(ICameraEventListener cameraEventListener_p);


    /**
     * Capture defined width and hight from the screen.
     *
     * @param width_p  Width
     * @param height_p Height
     * @return True or False
     */
    boolean changeViewFinderFrameDimension(int width_p, int height_p, int width, int height);
}

package com.lorvolor.android.ui.service.captureToken.camera;

import android.hardware.Camera;

/**
 * The Class CameraConfiguration change different configurable parameters of camera hardware.
 */
public class CameraConfiguration {

    /** The Constant TAG. used for logging. */
    private final String TAG = CameraConfiguration.class.getSimpleName();

    /**
     * Change configurations of camera hardware.
     * 
     * @param camera
     *            the camera
     * @param cameraConfig
     *            the cameraConfig
     * @return the camera
     */
    public Camera changeConfigurations(final Camera camera, final CameraConfigParameters cameraConfig) {

        // The changes go onto a parameters object and reach the hardware only at setParameters
        // below. Every setter must therefore run before that call.
        final Camera.Parameters cameraParameters = camera.getParameters();
        cameraParameters.setAntibanding(cameraConfig.getAntibanding());
        cameraParameters.setColorEffect(cameraConfig.getEffect());

        cameraParameters.setFlashMode(cameraConfig.getFlash_mode());
        cameraParameters.setFocusMode(cameraConfig.getFocus_mode());

        cameraParameters.setSceneMode(cameraConfig.getScene_mode());
        cameraParameters.setWhiteBalance(cameraConfig.getWhite_balance());

        new StringBuilder("Effect :").append(cameraParameters.getColorEffect());
        new StringBuilder("Flash_mode :").append(cameraParameters.getFlashMode());
        new StringBuilder("Focus_mode :").append(cameraParameters.getFocusMode());
        new StringBuilder("PreviewFormat :").append(cameraParameters.getPreviewFormat());
        new StringBuilder("SceneMode :").append(cameraParameters.getSceneMode());
        new StringBuilder("WhiteBalance :").append(cameraParameters.getWhiteBalance());

        // All six values are applied together. Camera.setParameters throws a RuntimeException if
        // the hardware rejects any of them.
        camera.setParameters(cameraParameters);

        // This is the same Camera instance that was passed in.
        return camera;
    }

}

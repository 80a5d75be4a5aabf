/*
 * Receives camera open, release, preview-start and preview-stop events as one of four codes,
 * together with the Camera involved.
 */
package com.lorvolor.android.ui.service.captureToken;

import android.hardware.Camera;

public interface ICameraEventListener {

    int CAMERA_OPEN_EVENT = 1;

    int CAMERA_RELEASE_EVENT = 2;

    int CAMERA_START_PREVIEW_EVENT = 3;

    int CAMERA_STOP_PREVIEW_EVENT = 4;

    /**
     * @param cameraOpenEvent Event
     * @param camera          camera
     */
    void onCameraEvent(int cameraOpenEvent, Camera camera);
}

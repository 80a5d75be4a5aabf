package com.app.camera.device;

import android.hardware.Camera;

/**
 * Holds the camera to use and the one that is open, shared by everything that opens the camera.
 */
public final class CameraHolder {

    private static CameraHolder instance;

    /**
     * The back-facing camera, or the first one when there is none.
     */
    public int cameraId;

    Camera camera;

    /**
     * The first back camera found wins. With no back camera, or no camera at all, cameraId keeps
     * its default of 0.
     */
    private CameraHolder() {
        final Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                return;
            }
        }
    }

    public static synchronized CameraHolder getInstance() {
        if (instance == null) {
            instance = new CameraHolder();
        }
        return instance;
    }

    /**
     * Releases the open camera, if any.
     */
    public synchronized void release() {
        if (camera != null) {
            camera.release();
            // Cleared, so a second release does nothing.
            camera = null;
        }
    }
}

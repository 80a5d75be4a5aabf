package com.app.camera;

/**
 * Callback for the preview frames.
 */
public interface PreviewCallback {
    /**
     * Called once per preview frame; width and height are the camera's current preview size, read
     * when the frame arrives.
     */
    void onFrame(byte[] data, int width, int height);
}

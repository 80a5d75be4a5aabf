package com.app.camera.device;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;

/**
 * An opened camera, as handed to the CameraStateListener.
 */
public interface CameraDevice {

    /**
     * Wraps the android.hardware.Camera that CameraFactory opened.
     */
    interface CameraProxy extends CameraDevice {
        /**
         * The camera CameraFactory.open opened; CameraHolder.release releases this same instance.
         */
        Camera getCamera();

        Camera.Parameters getParameters();

        void setParameters(Camera.Parameters parameters);

        void setDisplayOrientation(int degrees);

        void setPreviewTexture(SurfaceTexture texture);

        void startPreview();

        void stopPreview();

        /**
         * Queues the buffer the camera writes the next preview frame into.
         */
        void addCallbackBuffer(byte[] buffer);

        /**
         * Queues the last added buffer again, so the camera delivers one more frame.
         */
        void requestNextFrame();

        /**
         * Frames are passed to the listener on the handler's thread.
         */
        void setPreviewCallbackWithBuffer(Handler handler, FrameListener listener);
    }

    interface CameraStateListener {
        void onOpened(CameraDevice camera);

        void onError(int cameraErrorCode);

        void onInfo(int code);
    }

    interface FrameListener {
        /**
         * data is the buffer given to addCallbackBuffer. The camera writes the next frame into it
         * once requestNextFrame queues it again, so read or copy it before that call.
         */
        void onPreviewFrame(byte[] data);
    }
}

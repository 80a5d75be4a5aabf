/*
 * Opens a camera by id and wraps it in a CameraProxy that forwards each call to
 * android.hardware.Camera. open records the camera in the CameraHolder singleton, whose release()
 * frees it, then reports errors and the opened proxy to the CameraStateListener. Preview frames go
 * from the camera's callback to a Handler's thread. The proxy keeps the one buffer it was given,
 * so requestNextFrame can hand it back to the camera after each frame is read.
 */
package com.app.camera.device;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;

import com.app.camera.device.CameraDevice.CameraProxy;
import com.app.camera.device.CameraDevice.CameraStateListener;
import com.app.camera.device.CameraDevice.FrameListener;

import java.io.IOException;

/**
 * Opens android.hardware.Camera instances behind a CameraProxy.
 */
public final class CameraFactory {

    private CameraFactory() {
    }

    /**
     * Opens the camera, keeps it in the CameraHolder and reports it to the listener.
     */
    public static CameraProxy open(final int cameraId, final CameraStateListener listener) {
        final Camera camera = Camera.open(cameraId);
        // Stored before onOpened runs, so a listener that calls CameraHolder.release() frees this
        // camera.
        CameraHolder.getInstance().camera = camera;
        final CameraProxy proxy = new AndroidCameraProxy(camera);
        camera.setErrorCallback(new Camera.ErrorCallback() {
            @Override
            public void onError(int error, Camera camera) {
                listener.onError(error);
            }
        });
        // The listener gets the proxy on the calling thread, before open returns it.
        listener.onOpened(proxy);
        return proxy;
    }

    /**
     * The camera's mounting orientation, without the display rotation.
     */
    public static int getDisplayOrientation(final int cameraId) {
        final Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras are mirrored, so the angle is reversed. Orientation 270 gives 90, and
            // 0 gives 360 % 360 = 0, which keeps the result in 0 to 359.
            return (360 - info.orientation) % 360;
        }
        return info.orientation;
    }

    static final class AndroidCameraProxy implements CameraProxy {

        private final Camera camera;
        /**
         * The last buffer passed to addCallbackBuffer; requestNextFrame queues this same array
         * again.
         */
        private byte[] buffer;

        AndroidCameraProxy(final Camera camera) {
            this.camera = camera;
        }

        @Override
        public Camera getCamera() {
            return camera;
        }

        @Override
        public Camera.Parameters getParameters() {
            return camera.getParameters();
        }

        @Override
        public void setParameters(final Camera.Parameters parameters) {
            camera.setParameters(parameters);
        }

        @Override
        public void setDisplayOrientation(final int degrees) {
            camera.setDisplayOrientation(degrees);
        }

        @Override
        public void setPreviewTexture(final SurfaceTexture texture) {
            try {
                camera.setPreviewTexture(texture);
            } catch (IOException e) {
                // Made unchecked because the CameraProxy method declares no IOException.
                throw new RuntimeException(e);
            }
        }

        @Override
        public void startPreview() {
            camera.startPreview();
        }

        @Override
        public void stopPreview() {
            camera.stopPreview();
        }

        @Override
        public void addCallbackBuffer(final byte[] data) {
            buffer = data;
            camera.addCallbackBuffer(data);
        }

        @Override
        public void requestNextFrame() {
            camera.addCallbackBuffer(buffer);
        }

        @Override
        public void setPreviewCallbackWithBuffer(final Handler handler, final FrameListener listener) {
            camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(final byte[] data, Camera camera) {
                    // The camera calls back on its own thread, and posting moves the listener onto
                    // the handler's thread. With one queued buffer, the camera writes no new frame
                    // into data until requestNextFrame returns it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPreviewFrame(data);
                        }
                    });
                }
            });
        }
    }
}

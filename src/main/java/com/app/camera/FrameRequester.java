/*
 * Holds the camera proxy, the registered preview callbacks, the reusable frame buffer and a
 * handler on its own high-priority thread. FrameAdapter receives each preview frame, asks the
 * proxy for the next one and passes the bytes with the current preview size to every callback in
 * registration order.
 */
package com.app.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;

import com.app.camera.device.CameraDevice.CameraProxy;
import com.app.camera.device.CameraDevice.FrameListener;

import java.util.ArrayList;
import java.util.List;

public final class FrameRequester {

    final CameraProxy proxy;
    final List<PreviewCallback> callbacks = new ArrayList<>();
    byte[] buffer;
    /**
     * Nulled by clearRequester; a null handler tells FrameAdapter to stop dispatching.
     */
    Handler handler;

    public FrameRequester(CameraProxy cameraProxy) {
        final HandlerThread handlerThread = new HandlerThread("preview request");
        handlerThread.setPriority(HandlerThread.MAX_PRIORITY);
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper());
        this.proxy = cameraProxy;

    }

    final class FrameAdapter implements FrameListener {

       final CameraProxy camera;

        FrameAdapter(final CameraProxy camera) {
            this.camera = camera;
        }

        @Override
        public final void onPreviewFrame(final byte[] data) {
            proxy.requestNextFrame();

            // Frames are no longer dispatched once the requester has been stopped.
            final Handler localHandler = handler;
            if (localHandler != null) {
                // The size is read on every frame, so callbacks get the preview size in effect at
                // dispatch.
                final Camera.Parameters parameters = camera.getParameters();
                final Camera.Size size = parameters.getPreviewSize();
                for (PreviewCallback callback : callbacks) {
                    callback.onFrame(data, size.width, size.height);
                }
            }
        }
    }
}

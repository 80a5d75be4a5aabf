/*
 * Opens the camera whose id CameraHolder holds, configures it and links it to a PreviewSurface for
 * on-screen preview and to a FrameRequester for raw frame callbacks. start must run first: it
 * opens the camera, applies parameters2, sets the display rotation and hands the camera to the
 * surface. setPreviewTexture, setCallback and startPreviewCallbacks then build on that camera.
 * release stops preview, cancels focus retries, ends the frame thread and frees the camera. Each
 * public method returns this so calls can be chained.
 */
package com.app.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.TextureView;

import com.app.camera.device.CameraDevice;
import com.app.camera.device.CameraDevice.CameraProxy;
import com.app.camera.device.CameraDevice.CameraStateListener;
import com.app.camera.device.CameraFactory;
import com.app.camera.device.CameraHolder;
import com.garroto.focus.AutoFocusRetrier;

import java.util.Collections;
import java.util.List;

public class CameraController {
    private final Context context;

    CameraProxy camera;

    private PreviewSurface surface;

    private AutoFocusRetrier session;

    private CameraStateListener stateCallback = new CameraStateListener() {

        @Override
        public void onOpened(CameraDevice camera) {
        }

        @Override
        public void onError(int cameraErrorCode) {
        }

        @Override
        public void onInfo(int code) {
        }
    };

    /**
     * Written by parameters2 from the focus mode finally chosen and read by start right after it.
     */
    private boolean continuousFocus = false;
    private FrameRequester requester;
    private PreviewCallback callback;
    private Camera.Size previewSize;
    /**
     * Set by release and cleared by start; while it is true, startPreviewCallbacks does nothing.
     */
    private boolean released;

    public CameraController(Context context) {
        this.context = context;
        this.surface = new PreviewSurface();
    }

    public final CameraController start() {
        int orientation = 0;
        final int cameraIndex = CameraHolder.getInstance().cameraId;

        final long t3 = System.currentTimeMillis();
        camera = CameraFactory.open(cameraIndex, stateCallback);
        this.released = false;
        final long t4 = System.currentTimeMillis();

        new StringBuilder("open camera took: ").append(t4 - t3).append("ms");

        final int cameraDisplayOrientation = CameraFactory.getDisplayOrientation(cameraIndex);
        camera.setDisplayOrientation(cameraDisplayOrientation);

        camera.setParameters(parameters2());

        final Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraIndex, info);
        // Turns the display rotation constant into degrees, with ROTATION_0 or any other value
        // leaving 0. For example, a back camera mounted at 90 on a display rotated 90 gives (90 -
        // 90 + 360) % 360 = 0, and a front camera mounted at 270 with the same rotation gives (360
        // - (270 + 90) % 360) % 360 = 0.
        switch (CameraUtils.getDisplay(context).getRotation()) {
            case Surface.ROTATION_90:
                orientation = 90;
                break;
            case Surface.ROTATION_180:
                orientation = 180;
                break;
            case Surface.ROTATION_270:
                orientation = 270;
                break;
            default:
                break;
        }

        // Front-facing cameras are mirrored, so the display rotation is applied the other way round.
        camera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + orientation) % 360) % 360
                : (info.orientation - orientation + 360) % 360);

        // updateTransform does nothing while the surface has no camera, so a texture attached
        // before start begins preview only on a later setPreviewTexture call or texture-available
        // event.
        surface.camera = camera;

        // Auto-focus retries are only needed when the focus mode chosen in parameters2 is not
        // continuous. A session is created at most once per start and is dropped on release.
        if (!continuousFocus && session == null) {
            session = new AutoFocusRetrier(camera.getCamera());
        }

        return this;
    }

    /**
     * Allocates a buffer for one preview frame and starts delivering frames to the registered callbacks.
     */
    public final CameraController startPreviewCallbacks() {
        if (!released) {
            // The requester keeps whichever camera was current when it was first created; if that
            // was before start, its proxy is null and the else branch is taken.
            final FrameRequester frameRequester = getRequester();
            if (!frameRequester.callbacks.isEmpty() && frameRequester.proxy != null) {
                final CameraProxy proxy = frameRequester.proxy;
                final Camera.Size size = frameRequester.proxy.getParameters().getPreviewSize();
                final int width = size.width;
                // One frame in bytes is height times width times the format's bits per pixel,
                // divided by 8; for example 1280 by 720 in a 12-bit format gives 921600 * 12 / 8 =
                // 1382400 bytes.
                final int bufferSize = size.height * width
                        * ImageFormat.getBitsPerPixel(frameRequester.proxy.getParameters().getPreviewFormat()) / 8;
                if (frameRequester.buffer == null || bufferSize != frameRequester.buffer.length) {
                    frameRequester.buffer = new byte[bufferSize];
                }
                new StringBuilder("buffer: ").append(frameRequester.buffer);
                proxy.addCallbackBuffer(frameRequester.buffer);
                frameRequester.proxy.setPreviewCallbackWithBuffer(frameRequester.handler,
                        frameRequester.new FrameAdapter(frameRequester.proxy));
            } else {
                new StringBuilder("callbacks.isEmpty: ").append(frameRequester.callbacks.isEmpty());
                new StringBuilder("proxy: ").append(frameRequester.proxy);
            }
        }

        return this;
    }

    /**
     * Stops the camera preview.
     */
    public final CameraController releaseSurface() {
        surface.stopPreview();
        return this;
    }

    /**
     * Adds to the requester's list, which keeps duplicates and is dropped by clearRequester, so
     * callbacks must be added again after a release; a null argument throws.
     */
    public final CameraController setCallback(final PreviewCallback arg) {
        this.callback = arg;
        final FrameRequester frameRequester = this.getRequester();
        final PreviewCallback current = this.callback;
        if (current == null) {
            throw new IllegalArgumentException("callback can't be null");
        }
        frameRequester.callbacks.add(current);

        return this;
    }

    private FrameRequester getRequester() {
        if (requester == null) {
            requester = new FrameRequester(camera);
        }
        return requester;
    }

    /**
     * Quits the frame thread's looper and nulls the handler, which also makes any FrameAdapter
     * still receiving frames skip its callbacks; the next getRequester builds a fresh requester
     * with an empty callback list.
     */
    public final CameraController clearRequester() {
        if (requester != null) {
            final FrameRequester current = requester;
            current.handler.getLooper().quit();
            current.handler.removeCallbacksAndMessages(null);
            current.handler = null;
            requester = null;
        }

        return this;
    }

    /**
     * released is set first so startPreviewCallbacks does nothing during teardown, and the camera
     * goes back to CameraHolder only after preview and frame delivery have stopped.
     */
    public final CameraController release() {
        released = true;

        if (session != null) {
            session.cancel();
            session = null;
        }

        // The preview is stopped twice because releaseSurface already calls stopPreview. The
        // surface texture listener, if one was attached, is then detached so that a texture
        // becoming available again cannot restart the preview on a released camera.
        this.releaseSurface();
        surface.stopPreview();
        if (surface.texture != null) {
            surface.texture.setSurfaceTextureListener(null);
        }
        clearRequester();

        CameraHolder.getInstance().release();

        return this;
    }

    /**
     * Builds the parameters that start applies: the preview size closest to the screen's aspect
     * and long side, the highest preview FPS range found, a recording hint and the preferred focus
     * mode, also recording in continuousFocus whether that mode is continuous.
     */
    private Camera.Parameters parameters2() {
        final Camera.Parameters parameters = camera.getParameters();

        // Use the largest supported picture size.
        final List<Camera.Size> collection = camera.getParameters().getSupportedPictureSizes();

        Collections.sort(collection, new CameraUtils.SizeComparator());
        final Camera.Size bestFit = collection.get(collection.size() - 1);
        parameters.setPictureSize(bestFit.width, bestFit.height);

        parameters.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

        CameraUtils.AspectSize screen = new CameraUtils.AspectSize(CameraUtils.getScreenSize(context));
        previewSize = CameraUtils.getOptimalPreviewSize( context, parameters, (double) screen.longSide / screen.shortSide);

        final Camera.Parameters param = camera.getParameters();
        param.setPreviewSize(previewSize.width, previewSize.height);

        // Match the picture size to the preview size when the camera supports it.
        if (param.getSupportedPictureSizes().contains(previewSize)) {
            param.setPictureSize(previewSize.width, previewSize.height);
        }

        List<int[]> fpsRanges = param.getSupportedPreviewFpsRange();
        int[] currentHigh = new int[2];

        // A range replaces the current pick only when neither bound is lower, so the result
        // depends on list order: with [15000, 15000], [7000, 30000], [30000, 30000] the pick goes
        // to 15000/15000, stays there, then becomes 30000/30000.
        for (int[] fpsRange : fpsRanges) {
            new StringBuilder("range: ").append(fpsRange[0]).append(",").append(fpsRange[1]);
            if (fpsRange[0] >= currentHigh[0] && fpsRange[1] >= currentHigh[1]) {
                currentHigh[0] = fpsRange[0];
                currentHigh[1] = fpsRange[1];
            }
        }
        param.setPreviewFpsRange(currentHigh[0], currentHigh[1]);
        int[] range = new int[2];
        param.getPreviewFpsRange(range);
        new StringBuilder("set range: ").append(range[0]).append(",").append(range[1]);

        param.setRecordingHint(true);

        CameraUtils.configureFocus(param);

        continuousFocus = param.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                || param.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);

        return param;
    }

    /**
     * Attaches the view and registers the surface as its texture listener; if the texture is
     * already available and start has run, updateTransform starts preview at once, otherwise
     * onSurfaceTextureAvailable does it later.
     */
    public final CameraController setPreviewTexture(final TextureView arg) {
        // Set the new TextureView and begin proceedings.
        this.surface.texture = arg;
        arg.setSurfaceTextureListener(this.surface);
        this.surface.updateTransform();

        return this;
    }
}

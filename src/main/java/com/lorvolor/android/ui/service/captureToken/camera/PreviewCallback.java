package com.lorvolor.android.ui.service.captureToken.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Hands one preview frame to the handler that asked for it: the message carries the frame bytes
 * in obj and the preview width and height in arg1 and arg2.
 */
final class PreviewCallback implements Camera.PreviewCallback {

	/** used for logging. */
	private final String TAG = PreviewCallback.class.getSimpleName();

	/** The config manager. */
	private final CameraConfigurationManager configManager;

	/** The use one shot callback. */
	private final boolean useOneShotPreviewCallback;

	/** The preview handler. */
	private Handler previewHandler;

	/** The preview message. */
	private int previewMessage;

	PreviewCallback(final CameraConfigurationManager configManager, final boolean useOneShotPreviewCallback) {
		this.configManager = configManager;
		this.useOneShotPreviewCallback = useOneShotPreviewCallback;
	}

	void setHandler(final Handler previewHandler, final int previewMessage) {
		this.previewHandler = previewHandler;
		this.previewMessage = previewMessage;
	}

	@Override
	public void onPreviewFrame(final byte[] data, final Camera camera) {
		// The resolution is read per frame, so it is whatever initFromCameraParameters last
		// picked.
		final Point cameraResolution = this.configManager.getCameraResolution();
		// A repeating callback is removed, so one request gives one frame either way.
		if (!this.useOneShotPreviewCallback) {
			camera.setPreviewCallback(null);
		}
		if (this.previewHandler != null) {
			// arg1 and arg2 come from the configured preview size, not from the frame, so they
			// describe the data only when the camera was set to that size.
			final Message message = this.previewHandler.obtainMessage(this.previewMessage, cameraResolution.x,
					cameraResolution.y, data);
			message.sendToTarget();
			// Cleared after sending, so each setHandler call yields at most one frame; later
			// frames are dropped.
			this.previewHandler = null;
		} else {
			new StringBuilder("Got preview callback, but no handler for it");
		}
	}

}

package com.lorvolor.android.ui.service.captureToken.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

/**
 * Reads the screen and camera settings the capture needs: the screen resolution, the preview
 * size the camera is set to and the preview format of its frames.
 */
final class CameraConfigurationManager {

	/** used for logging. */
	private final String TAG = CameraConfigurationManager.class.getSimpleName();

	/** The screen resolution. */
	private final Point screenResolution;

	/** The camera resolution (preview size). */
	private Point cameraResolution;

	/** The preview format. */
	private int previewFormat;

	/** The preview format string. */
	private String previewFormatString;

	/**
	 * Instantiates a new camera configuration manager, reading the screen resolution.
	 * 
	 * @param context
	 *            the context
	 */
	CameraConfigurationManager(final Context context) {
		final WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final Display display = manager.getDefaultDisplay();
		this.screenResolution = new Point();
		// The size follows the display's current rotation, so x and y trade places when the device
		// turns.
		display.getSize(this.screenResolution);
		new StringBuilder("Screen resolution: ").append(this.screenResolution);
	}

	/**
	 * Reads the preview format and picks the supported preview size closest to the screen.
	 * 
	 * @param camera
	 *            the camera
	 * @param cameraConfig
	 *            the camera configuration parameters
	 */
	void initFromCameraParameters(final Camera camera, final CameraConfigParameters cameraConfig) {
		final Camera.Parameters parameters = camera.getParameters();
		this.previewFormat = parameters.getPreviewFormat();
		this.previewFormatString = parameters.get("preview-format");
		new StringBuilder("Default preview format: ").append(this.previewFormat).append('/').append(this.previewFormatString);

		// Preview sizes are given in landscape, so a portrait screen is compared turned round.
		final Point screenResolutionForCamera = new Point(this.screenResolution);
		// A square or landscape screen is compared as it is.
		if (this.screenResolution.x < this.screenResolution.y) {
			screenResolutionForCamera.x = this.screenResolution.y;
			screenResolutionForCamera.y = this.screenResolution.x;
		}
		// cameraResolution is null until this runs; setDesiredCameraParameters dereferences it, so
		// this must be called first.
		this.cameraResolution = findBestPreviewSize(parameters, screenResolutionForCamera);
		new StringBuilder("Camera resolution: ").append(this.cameraResolution);
	}

	/**
	 * Sets the camera's preview size to the one picked in initFromCameraParameters.
	 * 
	 * @param camera
	 *            the camera
	 * @param cameraConfig
	 *            the camera configuration parameters
	 */
	void setDesiredCameraParameters(final Camera camera, final CameraConfigParameters cameraConfig) {
		final Camera.Parameters parameters = camera.getParameters();
		new StringBuilder("Setting preview size: ").append(this.cameraResolution);
		// Needs initFromCameraParameters first, or cameraResolution is still null here.
		parameters.setPreviewSize(this.cameraResolution.x, this.cameraResolution.y);
		camera.setParameters(parameters);
	}

	Point getCameraResolution() {
		return this.cameraResolution;
	}

	Point getScreenResolution() {
		return this.screenResolution;
	}

	int getPreviewFormat() {
		return this.previewFormat;
	}

	String getPreviewFormatString() {
		return this.previewFormatString;
	}

	/**
	 * The supported preview size whose width and height differ least from the screen's; the
	 * screen size itself when the camera lists none.
	 */
	private static Point findBestPreviewSize(final Camera.Parameters parameters, final Point screenResolution) {
		final List<Camera.Size> supportedSizes = parameters.getSupportedPreviewSizes();
		if (supportedSizes == null || supportedSizes.isEmpty()) {
			return new Point(screenResolution);
		}
		Camera.Size bestSize = null;
		int bestDiff = Integer.MAX_VALUE;
		for (final Camera.Size size : supportedSizes) {
			// Sum of the width and height gaps, with no regard to aspect: against 1920x1080,
			// 1280x720 scores 640 + 360 = 1000 and 1920x1088 scores 8.
			final int diff = Math.abs(size.width - screenResolution.x) + Math.abs(size.height - screenResolution.y);
			// Strict less-than keeps the first of equally close sizes in list order.
			if (diff < bestDiff) {
				bestDiff = diff;
				bestSize = size;
			}
		}
		// The list is non-empty and every real size scores below Integer.MAX_VALUE, so bestSize is
		// set by now.
		return new Point(bestSize.width, bestSize.height);
	}

}

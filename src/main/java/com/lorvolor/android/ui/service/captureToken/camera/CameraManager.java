package com.lorvolor.android.ui.service.captureToken.camera;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.lorvolor.android.core.domain.PlanarYUVLuminanceSource;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.ui.service.captureToken.ICameraEventListener;

/**
 * This object wraps the Camera service object and expects to be the only one talking to it. The
 * implementation encapsulates the steps needed to take preview-sized images, which are used for
 * both preview and decoding.
 * 
 */
public final class CameraManager {

	/** used for logging. */
	private final String TAG = CameraManager.class.getSimpleName();

	/** The camera. */
	private Camera camera;

	/** The camera manager. */
	private static CameraManager cameraManager;

	/** The Constant SDK_INT. */
	static final int SDK_INT;

	static {
		// Build.VERSION.SDK is a String. If it does not parse, the value falls back to 10000, so
		// any check against SDK_INT treats the device as newer than every listed release.
		int sdkInt;
		try {
			sdkInt = Integer.parseInt(Build.VERSION.SDK);
		} catch (final NumberFormatException nfe) {
			sdkInt = 10000;
		}
		SDK_INT = sdkInt;
	}

	/** The configuration manager. */
	private final CameraConfigurationManager configManager;
	/** The auto focus callback. */
	private final AutoFocusCallback autoFocusCallback;

	// Camera view finder settings are picked up and stored here
	/** The start x. */
	private static int startX = 0;

	/** The start y. */
	private static int startY = 0;

	/** The frame width. */
	private static int frameWidth = 0;

	/** The frame height. */
	private static int frameHeight = 0;

	/** The max frame width. */
	private static int maxFrameWidth;

	/** The min frame width. */
	private static int minFrameWidth;

	/** The max frame height. */
	private static int maxFrameHeight;

	/** The min frame height. */
	private static int minFrameHeight;

	/** The left offset. */
	private static int leftOffset;

	/** The top offset. */
	private static int topOffset;
	/** The initialized. */
	private boolean initialized;

	/** The previewing. */
	private boolean previewing;

	/** The useone shot preview callback. */
	private final boolean useoneShotPreviewCallback;

	/** The framing rect. */
	private Rect framingRect;

	/** The framing rect in preview. */
	private Rect framingRectInPreview;

	/** The preview callback. */
	private final PreviewCallback previewCallback;

	/** The camera event listener. */
	private ICameraEventListener cameraEventListener;

	/**
	 * Initializes this static object with the Context of the calling Activity.
	 * 
	 * @param context
	 *            The Activity which wants to use the camera.
	 */
	public static void init(final Context context) {
		// Only the first call creates the instance. Later calls keep the first context and its
		// screen-derived limits.
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}

	}

	/**
	 * Gets the camera manager instance.
	 * 
	 * @return the camera manager
	 */
	public static CameraManager get() {
		// init must run before get, or this throws CAMERA_NOT_STARTED.
		if (cameraManager == null) {
			throw new LorvolorClientException(
					LorvolorClientException.CAMERA_NOT_STARTED,
					"Camera not initialized", "Camera not initialized");
		}
		return cameraManager;
	}

	/**
	 * Private constructor.
	 * 
	 * @param context
	 *            the context
	 */
	private CameraManager(final Context context) {

		this.configManager = new CameraConfigurationManager(context);

		// Camera view finder settings are picked up and stored in static fields
		final Point screenRes = this.configManager.getScreenResolution();

		// The limits are static, so they are shared by every caller. For a 1080x1920 screen: min
		// 180x640, max 900x1280, leftOffset 90, topOffset 320.
		CameraManager.minFrameWidth = (screenRes.x * 1) / 6;
		CameraManager.minFrameHeight = (screenRes.y * 1) / 3;

		CameraManager.maxFrameWidth = (screenRes.x * 5) / 6;
		CameraManager.maxFrameHeight = (screenRes.y * 2) / 3;

		CameraManager.leftOffset = (screenRes.x - CameraManager.maxFrameWidth) / 2;
		CameraManager.topOffset = (screenRes.y - CameraManager.maxFrameHeight) / 2;

		new StringBuilder("minFrameWidth|maxFrameWidth ")
				.append(CameraManager.minFrameWidth).append("|")
				.append(CameraManager.maxFrameWidth);
		new StringBuilder("minFrameHeight|maxFrameHeight ")
				.append(CameraManager.minFrameHeight).append("|")
				.append(CameraManager.maxFrameHeight);
		new StringBuilder("leftOffset|topOffset ")
				.append(CameraManager.leftOffset).append("|")
				.append(CameraManager.topOffset);

		// Releases after CUPCAKE use one-shot preview callbacks. Older ones fall back to the
		// repeating callback in requestPreviewFrame.
		this.useoneShotPreviewCallback = Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.CUPCAKE;

		this.previewCallback = new PreviewCallback(this.configManager,
				this.useoneShotPreviewCallback);
		this.autoFocusCallback = new AutoFocusCallback();

	}

	/**
	 * Change view finder frame dimension.
	 * 
	 * @param startX
	 *            the start x
	 * @param startY
	 *            the start y
	 * @param frameWidth
	 *            the frame width
	 * @param frameHeight
	 *            the frame height
	 */
	public final void changeViewFinderFrameDimension(final int startX,
			final int startY, final int frameWidth, final int frameHeight) {
		// On failure the exception leaves the previous static values untouched. The values only
		// take effect if getFramingRect has not yet cached its rect.
		final boolean isValid = this.validateViewFinderDimansions(startX,
				startY, frameWidth, frameHeight);
		if (isValid) {
			CameraManager.startX = startX;
			CameraManager.startY = startY;
			CameraManager.frameWidth = frameWidth;
			CameraManager.frameHeight = frameHeight;
		} else {
			throw new LorvolorClientException(
					LorvolorClientException.INVALID_VIEWFINDER_DIMENSIONS,
					"Invalid view finder frame dimensions",
					"View finder frame dimensions out of range.");
		}

	}

	/** Checks that the frame does not extend past the maximum view finder area. */
	private boolean validateViewFinderDimansions(final int startX,
			final int startY, final int frameWidth, final int frameHeight) {
		boolean isValid = true;

		// Only the right and bottom edges are checked. With the 1080x1920 example the limits are
		// x+width <= 990 and y+height <= 1600. getFramingRect rewrites the offsets, so the limit
		// shifts after it runs.
		if (!((startX + frameWidth) <= CameraManager.leftOffset
				+ CameraManager.maxFrameWidth && (startY + frameHeight) <= CameraManager.topOffset
				+ CameraManager.maxFrameHeight)) {
			isValid = false;

		}

		return isValid;
	}

	/**
	 * Opens the camera driver and initializes the hardware parameters.
	 * 
	 * @param holder
	 *            The surface object which the camera will draw preview frames into.
	 * @param cameraConfig
	 *            the cameraConfig
	 * @throws LorvolorClientException
	 *             Indicates the camera driver failed to open.
	 */
	public final void openDriver(final SurfaceHolder holder,
			final CameraConfigParameters cameraConfig) {
		// The camera is opened only once per driver session. Any failure to open is rethrown as
		// CAMERA_NOT_STARTED, and listener code 1 means opened.
		if (this.camera == null) {
			try {
				this.camera = Camera.open();
				if (this.cameraEventListener != null) {
					// camera opened
					this.cameraEventListener.onCameraEvent(1, this.camera);
				}
			} catch (final Exception exe) {
				throw new LorvolorClientException(
						LorvolorClientException.CAMERA_NOT_STARTED,
						"Camera driver failed to open",
						"Camera driver failed to open");
			}

		}
		try {
			// The preview surface is reattached on every call, including when the camera is
			// reused.
			this.camera.setPreviewDisplay(holder);
		} catch (final Exception exe) {
			throw new LorvolorClientException(
					LorvolorClientException.CAMERA_NOT_STARTED,
					"Camera driver failed to open",
					"Camera driver failed to open");
		}

		// initialized is never reset by closeDriver, so a reopened camera does not re-read its
		// parameters.
		if (!this.initialized) {
			this.initialized = true;
			this.configManager.initFromCameraParameters(this.camera,
					cameraConfig);
		}

		// The desired parameters are reapplied on every open.
		this.configManager.setDesiredCameraParameters(this.camera, cameraConfig);
	}

	/**
	 * Closes the camera driver if still in use.
	 */
	public final void closeDriver() {
		if (this.camera != null) {
			// The listener gets code 2 with a Camera that has already been released, so it must
			// not call into that object.
			this.camera.release();
			if (this.cameraEventListener != null) {
				// camera released
				this.cameraEventListener.onCameraEvent(2, this.camera);
			}
			// Clearing the field makes the next openDriver open a fresh camera.
			this.camera = null;
		}
	}

	/**
	 * Asks the camera hardware to begin drawing preview frames to the screen.
	 */
	public final void startPreview() {
		// Repeated calls do nothing. previewing becomes true only if startPreview did not throw.
		// Listener code 3 means preview started.
		if (this.camera != null && !this.previewing) {
			try {
				this.camera.startPreview();
				if (this.cameraEventListener != null) {
					// preview started
					this.cameraEventListener.onCameraEvent(3, this.camera);
				}

			} catch (final Exception exe) {
				throw new LorvolorClientException(
						LorvolorClientException.CAMERA_START_PREVIEW_ERROR,
						"Camera preview initialization failed.",
						"Camera preview initialization failed.");
			}
			this.previewing = true;
		}
	}

	/**
	 * Tells the camera to stop drawing preview frames.
	 */
	public final void stopPreview() {
		if (this.camera != null && this.previewing) {
			// The preview callback is cleared before stopping, so no further frames reach
			// previewCallback. Listener code 4 means preview stopped.
			this.camera.setPreviewCallback(null);
			this.camera.stopPreview();
			if (this.cameraEventListener != null) {
				// preview stopped
				this.cameraEventListener.onCameraEvent(4, this.camera);
			}
			this.previewCallback.setHandler(null, 0);
			this.autoFocusCallback.setHandler(null, 0);

			this.previewing = false;
		}
	}

	/**
	 * Asks the camera hardware to send us the next frame via a one-shot callback message. The
	 * camera will stop after sending one message, so this must be called again for each frame
	 * thereafter.
	 * 
	 * @param handler
	 *            the handler
	 * @param message
	 *            the message
	 */
	public final void requestPreviewFrame(final Handler handler,
			final int message) {
		// Requests are ignored unless the preview is running. The handler is set before the
		// callback is registered.
		if ((this.camera != null) && this.previewing) {
			this.previewCallback.setHandler(handler, message);
			// A one-shot callback delivers a single frame, so the caller must request again for
			// each frame.
			if (this.useoneShotPreviewCallback) {
				this.camera.setOneShotPreviewCallback(this.previewCallback);
			} else {
				this.camera.setPreviewCallback(this.previewCallback);
			}

		}
	}

	/**
	 * Asks the camera hardware to perform an autofocus.
	 * 
	 * @param handler
	 *            The Handler to notify when the autofocus completes.
	 * @param message
	 *            The message to deliver.
	 */
	public final void requestAutoFocus(final Handler handler,
			final int message) {
		// Camera.autoFocus is valid only between startPreview and stopPreview, hence the
		// previewing check.
		if (this.camera != null && this.previewing) {
			this.autoFocusCallback.setHandler(handler, message);
			this.camera.autoFocus(this.autoFocusCallback);
		}
	}

	/**
	 * Calculates the framing rect for the camera view.
	 * 
	 * @return the framing rect
	 */
	public final Rect getFramingRect() {
		final Point screenResolution = this.configManager.getScreenResolution();
		// The rect is computed once and then cached. While no camera is open the method returns
		// null without caching, so a later call still computes it.
		if (this.framingRect == null) {
			if (this.camera == null) {
				return null;
			}

			// A width of 0 means unset and takes the maximum. Example: a requested width of 100
			// with a minimum of 180 becomes 180.
			if (CameraManager.frameWidth == 0
					|| CameraManager.frameWidth > CameraManager.maxFrameWidth) {
				CameraManager.frameWidth = CameraManager.maxFrameWidth;

			} else if (CameraManager.frameWidth < CameraManager.minFrameWidth) {
				CameraManager.frameWidth = CameraManager.minFrameWidth;
			}

			if (CameraManager.frameHeight == 0
					|| CameraManager.frameHeight > CameraManager.maxFrameHeight) {
				CameraManager.frameHeight = CameraManager.maxFrameHeight;
			} else if (CameraManager.frameHeight < CameraManager.minFrameHeight) {
				CameraManager.frameHeight = CameraManager.minFrameHeight;
			}

			// The offsets recentre on the clamped frame. Example: a width of 900 on a 1080-wide
			// screen gives a leftOffset of 90.
			CameraManager.leftOffset = (screenResolution.x - CameraManager.frameWidth) / 2;
			CameraManager.topOffset = (screenResolution.y - CameraManager.frameHeight) / 2;

			// A start of 0 counts as unset, so an explicit 0 is replaced by the centred offset.
			if (CameraManager.startX == 0) {
				CameraManager.startX = CameraManager.leftOffset;
			}

			if (CameraManager.startY == 0) {
				CameraManager.startY = CameraManager.topOffset;
			}

			this.framingRect = new Rect(CameraManager.startX,
					CameraManager.startY, CameraManager.startX
							+ CameraManager.frameWidth, CameraManager.startY
							+ CameraManager.frameHeight);

			new StringBuilder("Calculated framing rect: ")
					.append(this.framingRect);
		}

		return this.framingRect;
	}

	/**
	 * Like {@link #getFramingRect} but coordinates are in terms of the preview frame, not UI.
	 * 
	 * @return the framing rect in preview
	 */
	public final Rect getFramingRectInPreview() {
		// This rect is cached too, so later changes to the framing rect are not reflected here.
		if (this.framingRectInPreview == null) {
			final Rect framingRect = this.getFramingRect();

			final Rect rect = new Rect(framingRect);
			final Point cameraResolution = this.configManager
					.getCameraResolution();
			final Point screenResolution = this.configManager
					.getScreenResolution();
			// Each edge is scaled from screen to preview pixels, multiplying before dividing to
			// limit rounding. Example: screen 1080x1920, preview 720x1280, rect (90,320,990,1600)
			// becomes (60,213,660,1066).
			rect.left = (rect.left * cameraResolution.x)
					/ screenResolution.x;
			rect.right = (rect.right * cameraResolution.x) / screenResolution.x;
			rect.top = (rect.top * cameraResolution.y)
					/ screenResolution.y;
			rect.bottom = (rect.bottom * cameraResolution.y) / screenResolution.y;
			this.framingRectInPreview = rect;
		}
		return this.framingRectInPreview;
	}

	/**
	 * Converts the image captured by camera in form of a byte array to Planar Y luminance format
	 * which can be later subjected to decoders.
	 * 
	 * @param data
	 *            : byte array containing image data captured by camera.
	 * @param width
	 *            : width of the image
	 * @param height
	 *            : height of the image
	 * @return a PlanarYUVLuminanceSource instance
	 */
	public final PlanarYUVLuminanceSource buildLuminanceSource(
			final byte[] data, final int width, final int height) {
		final Rect rect = this.getFramingRectInPreview();
		final int previewFormat = this.configManager.getPreviewFormat();
		final String previewFormatString = this.configManager
				.getPreviewFormatString();

		PlanarYUVLuminanceSource source = null;
		// Both semi-planar formats and the "yuv420p" string build the same source, cropped to the
		// preview rect.
		switch (previewFormat) {
		case PixelFormat.YCbCr_420_SP:
		case PixelFormat.YCbCr_422_SP:{

					source = new PlanarYUVLuminanceSource(data, width, height,
							rect.left, rect.top, rect.width(), rect.height());
					break;
				}

		default:{
		if ("yuv420p".equals(previewFormatString)) {
					source = new PlanarYUVLuminanceSource(data, width, height,
							rect.left, rect.top, rect.width(), rect.height());
				} else {
					// Any other format throws, so source is never null when returned.
					throw new IllegalArgumentException(
							"Unsupported picture format: " + previewFormat
									+ '/' + previewFormatString);
				}
			}
		}

		return source;
	}

	/**
	 * Sets the camera event listener. Listen for camera events @see ICameraEventListener.
	 * 
	 * @param cameraEventListener
	 *            implementation of ICameraEventListener
	 */
	public final void setCameraEventListener(
			final ICameraEventListener cameraEventListener) {
		// The listener may be null, because every event call checks for null first.
		this.cameraEventListener = cameraEventListener;
	}

}

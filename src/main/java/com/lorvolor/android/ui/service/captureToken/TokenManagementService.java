/*
 * Runs a camera preview session through the shared CameraManager and, separately, obtains or
 * releases checkout tokens off the main thread. Starting a session either opens the camera at once
 * or waits for surfaceCreated, which opens the driver and, when a listener is set, builds a
 * CaptureServiceHandler. Token requests are packed into a Payload and run by TokenManagerTask
 * through the QR code facade; an obtained token value is also drawn into a QR bitmap. Results
 * reach the listener in onPostExecute, which also clears the inherited operationInProgress flag
 * and runs doCleanup when serviceDestroying is set.
 */
package com.lorvolor.android.ui.service.captureToken;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.lorvolor.android.core.domain.CheckoutToken;
import com.lorvolor.android.core.enums.LorvolorLoggingEventType;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.QRCodeManagerFacade;
import com.lorvolor.android.core.service.QRCodeService;
import com.lorvolor.android.logging.ISDKLoggingUtility;
import com.lorvolor.android.logging.SDKLoggingHelper;
import com.lorvolor.android.ui.service.AbstractUIService;
import com.lorvolor.android.ui.service.captureToken.camera.CameraConfigParameters;
import com.lorvolor.android.ui.service.captureToken.camera.CameraManager;
import com.lorvolor.android.ui.service.captureToken.view.ViewfinderView;

public class TokenManagementService extends AbstractUIService implements SurfaceHolder.Callback, ITokenManagementService {

	/**
	 * Task codes stored in Payload.taskType; doInBackground uses them to pick the facade call and
	 * onPostExecute to pick the listener callback.
	 */
	final private int OBTAIN_CHECKOUT_TOKEN_TASK = 1000;
	final private int RELEASE_CHECKOUT_TOKEN_TASK = 1001;
	
	/**
	 * True between surfaceCreated and surfaceDestroyed; startCameraSession uses it to choose
	 * between opening the camera now and waiting for the callback.
	 */
	private boolean hasSurface;
	/**
	 * Built in initCamera only while null and only when a listener exists, then reused until
	 * stopCameraSession quits and clears it.
	 */
	private CaptureServiceHandler handler;
	
	private ITokenManagementListener listener;

	/**
	 * Stays null until set or until either startCameraSession fills in a default
	 * CameraConfigParameters.
	 */
	private CameraConfigParameters camaraConfigparms;
	private SurfaceView surfaceView;
	private ViewfinderView viewfinderView;
	private QRCodeManagerFacade qrCodeManagerFacade = null;
	private QRCodeService qrCodeService = null;
	/**
	 * Holder of the last surface given to startCameraSession; surfaceDestroyed and the failure
	 * paths remove this service's callback from it.
	 */
	private SurfaceHolder surfaceHolder = null;
	
	
	/**
	 * Fallback QR size in pixels, used by obtainCheckoutToken when a passed size is zero or
	 * negative.
	 */
	private int defaultHeight = 250;
	private int defaultWidth = 250;

	/**
	 * Leaves the camera manager and facade uninitialised; onCreate performs that setup.
	 */
	public TokenManagementService() {
		super();
	}

	/**
	 * Does the same setup as onCreate, but initialises CameraManager with the given context.
	 */
	public TokenManagementService(final Context context) {
		super();
		hasSurface = false;
		CameraManager.init(context);
		this.qrCodeService = new QRCodeService();

		this.qrCodeManagerFacade = new QRCodeManagerFacade(qrCodeService);
		
	}

	@Override
	public void onCreate() {
		super.onCreate();
		CameraManager.init(this);
		hasSurface = false;
		this.qrCodeService = new QRCodeService();

		this.qrCodeManagerFacade = new QRCodeManagerFacade(qrCodeService);
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see com.lorvolor.android.ui.service.captureToken.ITokenManagementService#changeViewFinderFrameDimension(int, int, int, int)
	 */
	public boolean changeViewFinderFrameDimension(final int centerY,
			final int centerX, final int edgeLength, final int heightScale) {
		// Returns true on failure and false on success; on failure the listener is told, the
		// driver closed, the surface callback removed and the viewfinder redrawn.
		boolean cameraInitError = false;

		try {
			CameraManager.get().changeViewFinderFrameDimension(centerY,
					centerX, edgeLength, heightScale);
		} catch (LorvolorClientException e) {
			// The failure is logged only when a listener is set.
			if (this.listener != null) {
				this.listener.onCaptureException(e);
				this.addFailedLogMessage(LorvolorLoggingEventType.SCAN_FAIL, e);
			}
			CameraManager.get().closeDriver();
			if (surfaceHolder != null) {
				surfaceHolder.removeCallback(this);
			}
			if (this.viewfinderView != null) {
				this.viewfinderView.drawViewfinder();
			}
			cameraInitError = true;
		}
		return cameraInitError;

	}

	public CameraConfigParameters getCamaraConfigparms() {
		return camaraConfigparms;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lorvolor.android.ui.service.captureToken.ITokenManagementService#setCamaraConfigparms(com.lorvolor.android.ui.service.captureToken.camera.CameraConfigParameters)
	 */
	public void setCamaraConfigparms(
			final CameraConfigParameters camaraConfigparms) {
		this.camaraConfigparms = camaraConfigparms;

	}

	/*
	 * (non-Javadoc)
	 * @see com.lorvolor.android.ui.service.captureToken.ITokenManagementService#startCameraSession(com.lorvolor.android.ui.service.captureToken.view.ViewfinderView, android.view.SurfaceView)
	 */
	public void startCameraSession(final ViewfinderView viewfinderView,
			final SurfaceView surfaceView) {
		if (surfaceView == null) {
			throw new LorvolorClientException(
					LorvolorClientException.VIEW_DOESNOT_EXIST,
					"SurfaceView is null", "surfaceView does not exist.");
		}
		if (viewfinderView == null) {
			throw new LorvolorClientException(
					LorvolorClientException.VIEW_DOESNOT_EXIST,
					"ViewfinderView is null", "viewfinderView does not exist.");
		}
		this.surfaceView = surfaceView;
		this.viewfinderView = viewfinderView;

		
		if (camaraConfigparms == null) {
			camaraConfigparms = new CameraConfigParameters();
		}

		
		// The viewfinder is shown before the camera opens so it can be drawn over the preview once
		// frames arrive.
		this.viewfinderView.setVisibility(View.VISIBLE);	
		surfaceHolder = this.surfaceView.getHolder();
		// With a live surface the camera opens now; otherwise surfaceCreated opens it once the
		// holder reports a surface.
		if (hasSurface) {
			initCamera(surfaceHolder, this, this.viewfinderView, camaraConfigparms);
		} else {
			surfaceHolder.addCallback(this);
			// Older Android versions require this type for a camera preview surface; newer ones
			// set it on their own.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.lorvolor.android.ui.service.captureToken.ITokenManagementService#startCameraSession(android.view.SurfaceView)
	 */
	public void startCameraSession(final SurfaceView surfaceView) {
		if (surfaceView == null) {
			throw new LorvolorClientException(
					LorvolorClientException.VIEW_DOESNOT_EXIST,
					"SurfaceView is null", "surfaceView does not exist.");
		}
	
		this.surfaceView = surfaceView;

		// Default parameters are set
		if (camaraConfigparms == null) {
			camaraConfigparms = new CameraConfigParameters();
		}

		
		surfaceHolder = this.surfaceView.getHolder();
		if (hasSurface) {
			// This variant has no viewfinder, so null goes to initCamera and on to the capture
			// handler.
			initCamera(surfaceHolder, this, null, camaraConfigparms);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.lorvolor.android.ui.service.captureToken.ITokenManagementService#setListener(com.lorvolor.android.ui.service.captureToken.ITokenManagementListener)
	 */
	public void setListener(final ITokenManagementListener listener) {
		this.listener = listener;
	}



	void initCamera(final SurfaceHolder surfaceHolder, ITokenManagementService service,
			final ViewfinderView viewfinderView,
			final CameraConfigParameters camaraConfigparms) {

		try {
			// A failed open is reported to the listener and undone here rather than rethrown, and
			// the method goes on to the handler step.
			CameraManager.get().openDriver(surfaceHolder, camaraConfigparms);

		} catch (LorvolorClientException e) {
			if (this.listener != null) {
				this.listener.onCaptureException(e);
				this.addFailedLogMessage(LorvolorLoggingEventType.SCAN_FAIL, e);
			}
			CameraManager.get().closeDriver();
			if (surfaceHolder != null) {
				surfaceHolder.removeCallback(this);
			}
			if (viewfinderView != null) {
				viewfinderView.drawViewfinder();
			}

		}

		try {
			// Only one handler exists at a time; with no listener none is created.
			if (handler == null) {
				if (this.listener != null) {
					handler = new CaptureServiceHandler(viewfinderView,
							listener);
				}
			}
		} catch (Exception e) {
			throw new LorvolorClientException(
					LorvolorClientException.CAMERA_AUTO_FOCUS_ERROR,
					"Camera auto focus failed.", "Camera auto focus failed.");
		}

	}

	/*
	 * (non-Javadoc)
	 * @see com.lorvolor.android.ui.service.captureToken.ITokenManagementService#stopCameraSession()
	 */
	public void stopCameraSession() {

		// The handler is quit and cleared before the driver closes, so the next initCamera builds
		// a fresh one.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}

		CameraManager.get().closeDriver();

	}

	public void surfaceCreated(final SurfaceHolder holder) {
		// Guards against a repeated callback opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;

			try {
				initCamera(holder, this, viewfinderView, camaraConfigparms);
			} catch (LorvolorClientException e) {
				listener.onCaptureException(e);
				this.addFailedLogMessage(LorvolorLoggingEventType.SCAN_FAIL, e);
			}
		}

	}

	public void surfaceChanged(final SurfaceHolder holder, final int format,
			final int width, final int height) {
		// do nothing
	}

	public void surfaceDestroyed(final SurfaceHolder holder) {
		// Clearing the flag makes the next startCameraSession register the callback again instead
		// of opening at once.
		hasSurface = false;
		surfaceHolder.removeCallback(this);
	}

	/*
	 * (non-Javadoc)
	 * @see com.lorvolor.android.ui.service.captureToken.ITokenManagementService#removeCaptureTokenListener()
	 */
	public void removeCaptureTokenListener() {
		this.listener = null;
	}
	
	private Bitmap getBitmap(String contents, int width, int height) {
		MultiFormatWriter writer = new MultiFormatWriter();
		BitMatrix bitMatrix = null;
		try {			
			// ZXing's WriterException is turned into a client exception with the QR error code.
			bitMatrix = writer.encode(contents,
					BarcodeFormat.QR_CODE, width, height);
		} catch (WriterException e) {
			throw new LorvolorClientException(
					LorvolorClientException.QR_ENCRYPTION_ERROR_OCCURRED,
					"QR writer failed", "QR writer failed");
		}
		// The bitmap takes the matrix's own size, while the loop below walks the requested width
		// and height.
		Bitmap bitmap = Bitmap.createBitmap(bitMatrix.getWidth(), bitMatrix.getHeight(), Bitmap.Config.ARGB_8888);

		// a set matrix bit marks a dark module
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {

				bitmap.setPixel(x, y,
						bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}

		return bitmap;
	}
	
	/* (non-Javadoc)
	 * @see com.lorvolor.android.ui.service.captureToken.ITokenManagementService#obtainCheckoutToken(java.lang.String, int, int)
	 */
	public void obtainCheckoutToken(final String checkoutTokenType, int heightOfCode, int widthOfCode) {

		
		
		if (this.listener == null) {
			throw new LorvolorClientException(
					LorvolorClientException.LISTENER_NOT_FOUND,
					"Listener null",
					"payment account Listener not set");
		}
		else {
		
			
			// A height of 0 or -5 becomes 250; positive sizes pass through unchanged.
			if (heightOfCode <= 0){
				heightOfCode = defaultHeight;
			}
			if (widthOfCode <= 0){
				widthOfCode = defaultWidth;	
			}
	
			
			// Marked busy until onPostExecute clears it.
			operationInProgress = true;
			
			Payload payload = new Payload(OBTAIN_CHECKOUT_TOKEN_TASK);
			payload.setCheckoutTokenType(checkoutTokenType);
			payload.setQRheight(heightOfCode);
			payload.setQRwidth(widthOfCode);

			// AsyncTask runs doInBackground on a worker thread and onPostExecute on the UI thread.
			new TokenManagerTask().execute(payload);
			
		}	
	}
	
	/* (non-Javadoc)
	 * @see com.lorvolor.android.ui.service.captureToken.ITokenManagementService#releaseCheckoutToken(java.lang.String)
	 */
	public void releaseCheckoutToken(final String checkoutTokenValue) {
		
		
			
		if (this.listener == null) {
			throw new LorvolorClientException(
					LorvolorClientException.LISTENER_NOT_FOUND,
					"Listener null",
					"payment account Listener not set");
		}
		else {
			
			// Same busy marking as obtainCheckoutToken; no size defaults apply to a release.
			operationInProgress = true;
			Payload payload = new Payload(RELEASE_CHECKOUT_TOKEN_TASK);
			payload.setCheckoutTokenValue(checkoutTokenValue);
			
			new TokenManagerTask().execute(payload);
			
		}	
		
	}
	

	@Override
	protected void doCleanup() {
		// A task that starts after this sees a null facade and returns null, so the listener gets
		// nothing.
		this.listener = null;
		this.qrCodeManagerFacade = null;
		this.qrCodeService = null;
	}
	
	public void setQrCodeManagerFacade(
			final QRCodeManagerFacade qrCodeManagerFacade) {
		this.qrCodeManagerFacade = qrCodeManagerFacade;
	}
	
	public QRCodeManagerFacade getQrCodeManagerFacade() {
		return this.qrCodeManagerFacade;
	}

	class TokenManagerTask extends AsyncTask<Payload, Void, Payload> {
		@Override
		protected Payload doInBackground(Payload... parameters) {

			Payload payload = null;

			// The facade is read once; doCleanup nulling it later does not affect this run.
			final QRCodeManagerFacade qrCodeManagerFacade = TokenManagementService.this.qrCodeManagerFacade;
			if (qrCodeManagerFacade == null) {
				return null;
			}
			payload = parameters[0];
			
			try {
				switch (payload.taskType) {
					case OBTAIN_CHECKOUT_TOKEN_TASK:
						
						CheckoutToken checkoutToken;
						checkoutToken = qrCodeManagerFacade
								.obtainCheckoutToken(payload
										.getCheckoutTokenType());
						// The value is kept in the payload so the success callback receives both
						// the value and the image.
						payload.setCheckoutTokenValue(checkoutToken
								.getCheckoutTokenValue());

						// getBitmap takes width before height, which is why the getters appear in
						// this order.
						Bitmap bitmap = getBitmap(
								checkoutToken.getCheckoutTokenValue(),
								payload.getQRwidth(), payload.getQRheight());

						payload.setQRImage(bitmap);
						payload.setError(false);
						break;
					// A successful release leaves error at its default false.
					case RELEASE_CHECKOUT_TOKEN_TASK:
						qrCodeManagerFacade.releaseCheckoutToken(payload
								.getCheckoutTokenValue());						
						break;				
				}
			} catch (LorvolorException e) {
				// Only LorvolorException is turned into an error result; any other exception from
				// the facade or from building the image is not caught here.
				payload.lorvolorException = e;
				// Marks the payload so onPostExecute calls the listener's error callback with the
				// stored exception.
				payload.setError(true);
			}
			return payload;
		}

		protected void onProgressUpdate(Void... values) {
			// NOOP
		}

		protected void onPostExecute(Payload payload) {
			// The listener is read at delivery time; if it was removed while the task ran, the
			// result is dropped.
			if (payload != null && listener != null) {
				if (payload.taskType == OBTAIN_CHECKOUT_TOKEN_TASK) {
					if (!payload.isError()) {
						listener.onObtainCheckoutSuccess(
								payload.getQRImage(),
								payload.getCheckoutTokenValue());
					} else {
						listener.onObtainCheckoutError(payload.lorvolorException);
					}
				} else if (payload.taskType == RELEASE_CHECKOUT_TOKEN_TASK) {
					if (!payload.isError()) {
						listener.onReleaseCheckoutSuccess();
					} else {
						listener.onReleaseCheckoutError(payload.lorvolorException);
					}
				}				
			}
			
			// Runs even for a null payload, so the busy flag is always cleared before any deferred
			// cleanup.
			operationInProgress = false;
			if (serviceDestroying) {
				doCleanup();
			}
		}
	}
	
	/**
	 * Carries a request's inputs and its result from the calling thread to the worker and back to
	 * the UI thread.
	 */
	private static class Payload {
		private String checkoutTokenType;
		private String checkoutTokenValue;
		private Bitmap QRImage;
		private int QRwidth;
		private int QRheight;
		/**
		 * Set only when doInBackground catches a LorvolorException; handed to the error callbacks.
		 */
		LorvolorException lorvolorException;
		/**
		 * Boxed Boolean starting at false; onPostExecute unboxes it through isError.
		 */
		private Boolean error = false;
		private int taskType;

		public Payload(final int taskType) {
			super();
			this.taskType = taskType;
		}

		public void setCheckoutTokenType(final String checkoutTokenType) {
			this.checkoutTokenType = checkoutTokenType;
		}

		public String getCheckoutTokenType() {
			return checkoutTokenType;
		}

		public Bitmap getQRImage() {
			return QRImage;
		}

		public void setQRImage(Bitmap qRImage) {
			QRImage = qRImage;
		}

		public Boolean isError() {
			return error;
		}

		public void setError(Boolean error) {
			this.error = error;
		}

		public void setCheckoutTokenValue(final String checkoutTokenValue) {
			this.checkoutTokenValue = checkoutTokenValue;
		}

		public String getCheckoutTokenValue() {
			return checkoutTokenValue;
		}

		public void setQRheight(int qRheight) {
			QRheight = qRheight;
		}

		public int getQRheight() {
			return QRheight;
		}

		public void setQRwidth(int qRwidth) {
			QRwidth = qRwidth;
		}

		public int getQRwidth() {
			return QRwidth;
		}		
	}
	
	public void setCameraEventListener(ICameraEventListener cameraEventListener) {
		// Set on the shared CameraManager instance, so it applies to whatever session that manager
		// is running.
		CameraManager.get().setCameraEventListener(cameraEventListener);
	}
	
	/**
	 * Records a failure only when a logging utility is available and custom logging is switched
	 * off.
	 */
	private void addFailedLogMessage(LorvolorLoggingEventType eventType, LorvolorException lorvoLorException) {
		SDKLoggingHelper loggingHelper = SDKLoggingHelper.getInstance();
		ISDKLoggingUtility sdkLoggingUtility = loggingHelper.getSDKLoggingUtility();
		if (sdkLoggingUtility != null) {
			if (!sdkLoggingUtility.isCustomLoggingEnabled()) {
				sdkLoggingUtility.addFailedLogMessage(eventType, "", lorvoLorException);
			}
		}
	}
}

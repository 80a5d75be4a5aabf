/*
 * Runs the camera QR scanner for the payment screens and turns a decoded code into either a fuel
 * check-in or a payment. Scanning starts on resume and on unlock while the host is unlocked. It
 * opens the camera on a worker thread and attaches preview callbacks on the UI thread, stopping on
 * pause, on lock and after a decode; the synchronized scanStarted flag keeps these in step. Each
 * frame is decoded in FrameCallback, and a hit is posted to the main thread as a TitleHolder on
 * the Otto bus, which ScanEvents parses to launch the next step.
 */
package com.garroto.payment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.app.camera.PreviewCallback;
import com.app.camera.CameraController;
import com.garroto.R;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.core.tracking.FuelEvent;
import com.garroto.auth.PasscodeProtectedActivity;
import com.garroto.auth.events.FragmentHolder;
import com.garroto.auth.events.LockEvent;
import com.garroto.base.fragments.ProgressBarFragment;
import com.garroto.base.util.StringUtils;
import com.garroto.fuel.model.StationLocation;
import com.garroto.payment.events.CameraErrorBundle;
import com.garroto.payment.events.TitleHolder;
import com.garroto.payment.service.PaymentService;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.PlanarYUVLuminanceSource;
import com.lorvolor.android.core.exception.LorvolorDecodeException;
import com.lorvolor.android.core.service.QRCodeService;

import roboguice.inject.InjectView;

/**
 * The Pay QR screen's fragment
 */
public class ScanFragment extends ProgressBarFragment {

	@InjectView(R.id.iv_scan_target) View scanTarget;
	@InjectView(R.id.iv_scan_background) View scanBackground;

	@Inject Bus bus;
	/**
	 * When set, onResume hides the bottom container of the fragment layout.
	 */
	boolean bottomHidden;

	/**
	 * Main-thread handler through which ResultRunnable carries a decoded result out of
	 * FrameCallback.
	 */
	final Handler mainHandler = new Handler(Looper.getMainLooper());

	//Runnable to send/post the result back on the UI thread
	final ResultRunnable resultPoster = new ResultRunnable();

	/**
	 * Token from the last decoded code, set by onQrDecoded.
	 */
	String token;
	/**
	 * True once the camera has been started and guarded by the fragment's monitor. It keeps
	 * startScanning from starting a running camera and lets stopScanning release only a started
	 * one.
	 */
	private boolean scanStarted;

	// QR decoding
	final QRCodeService qrDecoder = new QRCodeService();

	// Camera previews
	TextureView cameraPreview;
	@Inject CameraController cameraController;
	final FrameCallback frameCallback = new FrameCallback();

	ScanEvents qrEventHandler = new ScanEvents();
	
	/**
	 * Checks with the activity if this fragment has been unlocked
	 */
	private boolean isUnlocked() {
		// Requires the host to be a PasscodeProtectedActivity; a detached fragment counts as
		// locked.
		return getActivity() != null && !((PasscodeProtectedActivity)getActivity()).locked;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_scan, container, false);
        // The preview TextureView is looked up in the host activity's window, not in this
        // fragment's layout. If the host has no such view it stays null, and stopScanning then
        // does nothing.
        cameraPreview = (TextureView) getActivity().getWindow().getDecorView().findViewById(R.id.camera_preview);
        return layout;
    }

	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Registered from onStart to onStop, a wider window than scanning, so lock and unlock
		// events still arrive while the camera is off.
		bus.register(qrEventHandler);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if (bottomHidden) {
			getView().findViewById(R.id.scan_bottom_container).setVisibility(View.GONE);
		}
		// Resets the target to the plain frame after a decode switched it to the highlighted one.
		scanTarget.setBackgroundResource(R.drawable.frame);
		
		boolean scanVisible = true;
		// While a ScanShowActivity host shows its code view, the camera stays off. When locked,
		// nothing starts until the unlock event.
		if (isUnlocked()) {
			if (getActivity() instanceof ScanShowActivity) {
				ScanShowActivity act = (ScanShowActivity) getActivity(); 
				if (act.codeView.getVisibility() == View.VISIBLE) {
					scanVisible = false; // If the code view is visible, don't start the preview
				}
			}
			if (scanVisible) {
				startScanning();
			}
		}
		scanBackground.setVisibility(View.GONE);
	}
	
	@Override
	public void onPause() {
	
		super.onPause();
		// Releases the camera whenever the fragment is paused, pairing with the start in onResume.
		stopScanning();
	}

	/**
	 * Starts camera scanning
	 */
	protected final synchronized void startScanning() {
		// Does nothing while the camera is already started. The start runs on a new thread so that
		// opening the camera does not block the caller.
		if (!scanStarted) {
			new Thread(new Runnable() {
				@Override
				public final void run() {
					// Captured once on the worker. A fragment detached by now yields null, and the
					// resulting NullPointerException is handled by the catch below.
					Activity activity = getActivity();

					try {
						// Opened under the fragment's lock, so a pause (stopScanning) waits for it and
						// a fragment paused before it ran opens no camera.
						synchronized (ScanFragment.this) {
							if (!isResumed()) {
								return;
							}
							cameraController.start();
							scanStarted = true;
						}

						activity.runOnUiThread(new Runnable() {
							@Override
							public final void run() {
								// A fragment paused meanwhile leaves the camera to the one resumed.
								if (!isResumed()) {
									return;
								}
								cameraController
								.setCallback(frameCallback)
								.startPreviewCallbacks()
								.setPreviewTexture(cameraPreview);

								scanStarted = true;
							}
						});
					} catch(NullPointerException npe) {
						// A NullPointerException anywhere in the start sequence is reported on the
						// bus as a CameraErrorBundle instead of ending the worker thread.
						bus.post(new CameraErrorBundle(getActivity()));
					}
				}
			}).start();
		}
	}

	/**
	 * Stops camera scanning
	 */
	synchronized void stopScanning() {
		// Releases only a started camera with a preview view, in the order requester, surface,
		// then the camera itself.
		if (scanStarted && cameraPreview != null) {
			try {
				cameraController.clearRequester().releaseSurface().release();
			} catch (NullPointerException npe) {
				// ignore
			}

			// Cleared even when release threw, so the next startScanning can open the camera
			// again.
			scanStarted = false;
		}
	}
	
	@Override
	public void onStop() {
	
		bus.unregister(qrEventHandler);
		
		super.onStop();
		
	}

	/**
	 * QR code callback frame processor
	 *
	 */
	private final class FrameCallback implements PreviewCallback {

		@Override
		public final void onFrame(byte[] data, int width, int height) {
			// The whole frame, from 0,0 at full width and height, is given to the decoder as a
			// luminance source.
			PlanarYUVLuminanceSource src = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height);
			String result;
			try {
				result = qrDecoder.decode(src);
			} catch (LorvolorDecodeException e) {
				// After a failed decode, startPreviewCallbacks is called again only while
				// unlocked, so the next frame is tried; when locked, decoding waits for scanning
				// to restart.
				if (isUnlocked()) {
					cameraController.startPreviewCallbacks();
				}
				return; // no result
			}
			// The single ResultRunnable is reused: its result is overwritten and it is posted to
			// the main thread, where it becomes a TitleHolder on the bus.
			resultPoster.result = result;
			mainHandler.post(resultPoster);
		}

	}

	/**
	 * Code to run on the UI thread when QR is decoded
	 *
	 */
	private final class ResultRunnable implements Runnable {
		String result = "";

		private ResultRunnable() {
		}

		@Override
		public final void run() {
			bus.post(new TitleHolder(result));
		}
	}
	
	/**
	 * The event handler for this fragment
	 *
	 */
    final class ScanEvents {
    
		@Subscribe public final void onQrDecoded(TitleHolder title) {
	        String value = title.value;
	
	        // The decoded text is tried as a URI first. A com.garroto.token query parameter wins;
	        // otherwise the whole text is the token. For example, "M.123" has no query, so the
	        // token is "M.123". Opaque URIs make getQueryParameter throw, which falls through to
	        // the same fallback.
	        Uri uri = Uri.parse(value);
	        // preemptive
	        try {
	            token = uri.getQueryParameter("com.garroto.token");
	        } catch(UnsupportedOperationException uoe) {
	            token = null;
	        } catch (NullPointerException npe) {
	            token = null;
	        }
	
	        // maybe the uri was the token
	        if(StringUtils.isEmpty(token)) {
	            token = value;
	        }
	
	        String stationId = "";
	        String pumpNumber = "";
	        
	        String pathLastParam = uri.getLastPathSegment();
	        if (StringUtils.hasText(pathLastParam)) {
	        	// Check for "?param=1111, 22"
		        int idxIdsStart = pathLastParam.indexOf("=");
		        
		        // An "=" at index 0, or none at all, clears both ids, so the code is handled as a
		        // payment token.
		        if (idxIdsStart > 0) {
		        	String allIds = pathLastParam.substring(idxIdsStart+1);
	        		String[] idParts = allIds.split(",", -1);
	        		stationId = idParts[0];
	        		if (allIds.contains(",")) {
	        			pumpNumber = idParts[1];
	        		} else {
	        			pumpNumber = null;
	        		}
	        		
		            boolean isFuelUri = false;
		            String[] fuelUrlPrefixes = {"http://pump.example/detect/&param=",
		                    "http://www.station.example/QR/detect/&param="};
		            for (String prefix: fuelUrlPrefixes) {
			        	if (uri.toString().startsWith(prefix)) {
			 	            isFuelUri = true;
			 	            break;
			 			}
		            }
		            // stationId is kept only for the listed fuel URL prefixes. Any other URL keeps
		            // pumpNumber but loses stationId, which sends it down the payment path.
		            if (!isFuelUri) {
		            	stationId = null;
		            }
		        } else {
		        	stationId = null;
		        	pumpNumber = null;
		        }
	        } else {
	        	stationId = null;
	        	pumpNumber = null;
	        }
	
	        scanTarget.setBackgroundResource(R.drawable.frame_hl);
	        Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
	        v.vibrate(500);
	        // Scanning stops before the next screen is launched, so no further frames are decoded.
	        // scanBackground stays visible until onResume or onUnlock hides it.
	        stopScanning();
	        scanBackground.setVisibility(View.VISIBLE);
			AnalyticsManager.recordAttribute(
	                getActivity(),
	                new FuelEvent("Scanned Code", "Yes"));
			
	        FragmentActivity activity = getActivity();
	        if (StringUtils.hasText(stationId)) {
	        	// A station id becomes a store id with a fixed prefix, so "1111" gives
	        	// "mcxgfpos11111". The pump number passed along may be null or empty.
	        	String storeId = "mcxgfpos1" + stationId;
	            StationLocation station = new StationLocation(storeId);
	    		PaymentService.beginFuelCheckInWithStaticToken(activity, station, pumpNumber, false);
	        } else {
	            PaymentActivity.PaymentLauncher.startPayment(activity, token, false);
	        }
			showProgress();
        }
        
        /**
         * Unlocking starts scanning directly, without onResume's code-view check, and hides the
         * background shown after a decode.
         */
        @Subscribe public final void onUnlock(FragmentHolder event) {
			startScanning();
			scanBackground.setVisibility(View.GONE);
        }
        
        @Subscribe public final void onLock(LockEvent event) {
			stopScanning();
        }
        
    }

}

package com.garroto.payment;

import android.os.Bundle;
import android.view.View;

import com.garroto.R;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.ui.ScanShowView;
import com.garroto.base.ui.TutorialView;

/**
 * Payment screen that either scans a merchant's code with the camera or shows the wallet's own
 * code. The camera preview sits behind the window content; the scan and show fragments take turns
 * in R.id.container.
 */
public abstract class ScanShowActivity extends PaymentActivity implements ScanShowView.ScanShowListener {

	/**
	 * Mode ids are switch case labels, so they must stay compile-time constants.
	 */
	public static final class Mode {
		public static final int SCAN = 1;
		/**
		 * SCAN + 1 is still a constant expression, so the two ids stay distinct case labels.
		 */
		public static final int SHOW = SCAN + 1;

		protected Mode() {}
	}

	/**
	 * The tutorial that covers the camera; while it is visible the scan fragment does not start
	 * the camera.
	 */
	View codeView;

	/**
	 * The scan fragment while scan mode is on, otherwise null.
	 */
	ScanFragment scanHelper;

	/**
	 * The screen starts in scan mode, so showHelp picks the scan tutorial until a switch happens.
	 */
	int mode = Mode.SCAN;

	private TutorialView tutorialView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_show);
		addCameraPreview();
		tutorialView = createTutorialView();
		// codeView and tutorialView are the same object.
		codeView = tutorialView;
		getScanShowView().setScanShowListener(this);
	}

	@Override
	protected final int getScreenTag() {
		return getScreenTagResId();
	}

	protected abstract int getScreenTagResId();

	protected abstract TutorialView createTutorialView();

	protected abstract ScanShowView getScanShowView();

	/**
	 * Adds the camera preview TextureView, with id R.id.camera_preview, behind the content.
	 */
	protected abstract void addCameraPreview();

	@Override
	public void onScan() {
		startScanMode(false);
	}

	@Override
	public void onShow() {
		showScanFragment();
	}

	/**
	 * Switches to show mode: the wallet code fragment replaces the camera, and the show tutorial
	 * appears the first time.
	 */
	protected final void showScanFragment() {
		// The camera must stop before scanHelper is cleared, since afterwards this screen can no
		// longer reach the scan fragment.
		stopScanning();
		mode = Mode.SHOW;
		// A null scanHelper makes stopScanning do nothing while show mode is on.
		scanHelper = null;
		getSupportFragmentManager().beginTransaction().replace(R.id.container, new ShowFragment()).commit();
		getScanShowView().updateSelection(true);
		DefaultAccountPrefs.setLastUsedPayModeScan(this, false);
		if (FirstLaunchPrefs.isFirstLoadShowTutorial(this)) {
			// The flag is set before the tutorial shows, so it appears only once even if the
			// screen is left straight away.
			FirstLaunchPrefs.markShowTutorialShown(this);
			showHelp();
		}
	}

	/**
	 * Switches to scan mode. A scan-only screen hides the scan fragment's bottom bar. The scan
	 * tutorial appears the first time, and the camera waits until it is dismissed.
	 */
	protected final void startScanMode(boolean scanOnly) {
		mode = Mode.SCAN;
		scanHelper = new ScanFragment();
		// This is set before the commit, so the fragment has it when it starts.
		scanHelper.bottomHidden = scanOnly;
		getSupportFragmentManager().beginTransaction().replace(R.id.container, scanHelper).commit();
		getScanShowView().updateSelection(false);
		DefaultAccountPrefs.setLastUsedPayModeScan(this, true);
		if (FirstLaunchPrefs.isFirstLoadScanTutorial(this)) {
			FirstLaunchPrefs.markScanTutorialShown(this);
			// showHelp reads mode, which must already be SCAN here to pick the scan tutorial.
			showHelp();
		}
	}

	/**
	 * Shows the tutorial of the current mode; the camera is stopped while it covers the screen.
	 */
	protected final void showHelp() {
		stopScanning();
		// mode decides the tutorial, so callers set it before calling here.
		if (mode == Mode.SHOW) {
			analyticsInterface.tagErrorCount(R.string.screen_tag_show_help);
			tutorialView.show(R.drawable.callout_bubble_pay, R.string.pay_show_tutorial);
		} else {
			analyticsInterface.tagErrorCount(R.string.screen_tag_scan_help);
			tutorialView.show(R.drawable.frame, R.string.pay_scan_tutorial);
		}
	}

	protected final void stopScanning() {
		if (scanHelper != null) {
			scanHelper.stopScanning();
		}
	}
}

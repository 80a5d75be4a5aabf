/*
 * Payment screen that shows the user's default account and either scans or shows a code, based on
 * launch extras and a stored last-used mode. It supplies its account to PaymentLauncher through
 * AccountProvider. That account stays null until a result with request code 900 arrives; until
 * then the summary falls back to values in DefaultAccountPrefs. The static launchers set the
 * scan_only or show_only extras that onResume reads. A fuel subscriber, registered only while
 * resumed, routes static-token fuel receipts to the trouble or fuel-options screen, and both back
 * paths stop scanning and go home unless scan_only was set.
 */
package com.garroto.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.accounts.models.AccountInfo;
import com.garroto.accounts.models.AccountType;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.payments.TransactionEvent;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.activities.IntentBuilder;
import com.garroto.base.ui.AnimationFactory;
import com.garroto.base.ui.ImageLoader;
import com.garroto.base.ui.ScanShowView;
import com.garroto.base.ui.TutorialView;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.ble.annotations.BleActivity;
import com.garroto.home.HomeScreenActivity;
import com.garroto.payment.events.FuelReceiptBundle;
import com.garroto.resources.StringResources;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

@BleActivity
public class UseWalletActivity extends ScanShowActivity implements AccountProvider {

	/**
	 * Name of the SharedPreferences file that onResume reads for the last used pay mode.
	 */
	private static final String PREFERENCES = "com.garroto.PREFERENCE_DEFAULT_ACCOUNT_KEY";

	@Inject
	ImageLoader imageLoaderProvider;

	@Inject
	StringResources textSetter;

	private boolean EXPERIMENT_SCAN_ONLY;

	private boolean showOnly;

	FuelOptionsSubscriber fuelOptionsSubscriber = new FuelOptionsSubscriber();

	/**
	 * Null until onActivityResult receives a changed default; while null, onResume reads the
	 * display values from DefaultAccountPrefs and getAccount returns null.
	 */
	private AccountInfo defaultAccount;

	@Inject
	AnimationFactory animationFactory;

	public static void launchFromActivity(Activity activity) {
		Intent intent = new Intent(activity, UseWalletActivity.class);
		activity.startActivity(intent);
		// Unlike the other launchers, this one applies a back transition and adds no intent flags.
		ActivityTransitions.applyBackTransition(activity);
	}

	public static void launchWithFlags(Context activity) {
		Intent intent = new Intent(activity, UseWalletActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses a running instance of this screen and removes any
		// screens above it instead of stacking a new copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	public static void launchScanOnly(Context context) {
		Intent intent = new Intent(context, UseWalletActivity.class);
		intent.putExtra("scan_only", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	public static void launchShowOnly(Context context) {
		Intent intent = new Intent(context, UseWalletActivity.class);
		intent.putExtra("show_only", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		findViewById(R.id.use_wallet_help).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showHelp();
			}
		});

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishIfAllowed();
			}
		});

		findViewById(R.id.actionbar_title).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishIfAllowed();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Called on every resume and paired with bus.unregister in onPause, so the fuel subscriber is only
		// attached while the screen is in the foreground.
		bus.register(fuelOptionsSubscriber);

		// Both mode flags are reread from the intent on every resume, with a missing extra read as
		// false.
		EXPERIMENT_SCAN_ONLY = getIntent().getBooleanExtra("scan_only", false);
		showOnly = getIntent().getBooleanExtra("show_only", false);
		if (EXPERIMENT_SCAN_ONLY || showOnly) {
			findViewById(R.id.scan_show_buttons).setVisibility(View.GONE);
		}

		// pick the mode from the extras, falling back to the last used pay mode
		boolean prefLastUsedPayModeScan = getSharedPreferences(PREFERENCES, MODE_PRIVATE).getBoolean(
				"KEY_LAST_USED_PAY_MODE_SCAN", true);
		// Because && binds before ||, show mode is chosen when show_only is set, or when scan_only
		// is unset and the stored preference says the last mode was not scan. With no extras and
		// no stored value (default true), this calls startScanMode(false); with scan_only set, it
		// calls startScanMode(true).
		if (!EXPERIMENT_SCAN_ONLY && !prefLastUsedPayModeScan || showOnly) {
			showScanFragment();
		} else {
			startScanMode(EXPERIMENT_SCAN_ONLY);
		}

		refreshDetails();
		refreshScreen();
		TextView tv = (TextView) findViewById(R.id.change_default);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SetupDefaultPaymentAccountActivity.startSetupForResult(UseWalletActivity.this);
			}
		});

		// A default picked in this session takes priority; the no-default message appears only
		// when neither that field nor the stored preferences have an account.
		boolean haveDefaultAccount = defaultAccount != null;
		// if no default account
		if (!haveDefaultAccount && !DefaultAccountPrefs.hasDefaultAccount(this)) {
			findViewById(R.id.payment_info_container).setVisibility(View.INVISIBLE);
			findViewById(R.id.setup_default_message).setVisibility(View.VISIBLE);
			findViewById(R.id.bim_notice_container).setVisibility(View.GONE);
			tv.setText(textSetter.lookupString(R.string.pay_select));

		} else {
			// default view
			findViewById(R.id.payment_info_container).setVisibility(View.VISIBLE);
			findViewById(R.id.setup_default_message).setVisibility(View.GONE);
			String defaultNickname = (haveDefaultAccount) ? defaultAccount.getDisplayName()
					: DefaultAccountPrefs.getPrivateValue(this, "KEY_NICKNAME");
			String maskedNumber = (haveDefaultAccount) ? defaultAccount.getMaskedNumber()
					: DefaultAccountPrefs.getPrivateValue(this, "KEY_MASKED_NUMBER");
			String logoUrl = (haveDefaultAccount) ? defaultAccount.getPaymentAccountUri()
					: DefaultAccountPrefs.getLogoUrl(this);
			AccountType accountType = (haveDefaultAccount) ? defaultAccount.getAccountType()
					: DefaultAccountPrefs.getAccountType(this);

			((TextView) findViewById(R.id.tv_payment_title)).setText(defaultNickname);
			((TextView) findViewById(R.id.tv_payment_detail)).setText(maskedNumber);
			tv.setText(textSetter.lookupString(R.string.pay_select));

			ImageView ivPaymentLogo = (ImageView) findViewById(R.id.iv_payment_logo);
			// The placeholder drawable is passed along with logoUrl, which comes from the picked
			// account or from the stored preferences.
			imageLoaderProvider.loadWithPlaceholder(this, logoUrl, R.drawable.card_logo_placeholder, ivPaymentLogo);

			// show BIM notice for eligible accounts and hide for ineligible accounts
			if (accountType == AccountType.BIM_ACCOUNT) {
				findViewById(R.id.bim_notice_container).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.bim_notice_container).setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onPause() {
		bus.unregister(fuelOptionsSubscriber);
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
			case 900:
				if (resultCode == RESULT_OK) {
					// Only request code 900 with RESULT_OK is handled. The new account is read
					// from the returned extras and is shown by the onResume that follows the
					// result.
					defaultAccount = (AccountInfo) intent.getExtras().getSerializable(
							"KEY_CHANGED_DEFAULT_TENDER_BUNDLE_ACCOUNT");
				}
				break;
		}
	}

	@Override
	protected final int getScreenTagResId() {
		// Any mode other than SHOW, scan included, is tagged as the scan screen.
		switch (mode) {
			case Mode.SHOW:
				return R.string.screen_tag_use_wallet_show;
			default:
				return R.string.screen_tag_use_wallet_scan;
		}
	}

	@Override
	public final AccountInfo getAccount() {
		return defaultAccount;
	}

	@Override
	protected final TutorialView createTutorialView() {
		TutorialView tutorial = (TutorialView) findViewById(R.id.pay_tutorial);
		tutorial.setAnimationFactory(animationFactory);
		tutorial.setOnTutorialViewDismissedListener(new TutorialView.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Scanning restarts after the tutorial closes only if the container holds a
				// ScanFragment, so show mode does not start the camera.
				if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof ScanFragment) {
					scanHelper.startScanning();
				}
			}
		});
		return tutorial;
	}

	@Override
	protected final ScanShowView getScanShowView() {
		return (ScanShowView) findViewById(R.id.scan_show_buttons);
	}

	@Override
	protected final void addCameraPreview() {
		// create the camera preview view and add it behind the window content
		FrameLayout container = (FrameLayout) getWindow().getDecorView();
		TextureView textureView = new TextureView(this);
		textureView.setId(R.id.camera_preview);
		// Index 0 puts the preview beneath every existing child of the decor view, and
		// MATCH_PARENT makes it fill the window.
		container.addView(textureView, 0,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onBackPressed() {
		// Records the same analytics attribute and stops scanning before finishing. Home is
		// started only when the launch intent lacked scan_only.
		AnalyticsManager.recordAttribute(this, new TransactionEvent("Clicked Back Arrow", "Yes"));
		stopScanning();
		super.onBackPressed();
		if (!getIntent().getBooleanExtra("scan_only", false)) {
			HomeScreenActivity.startClearTask(this);
		}
	}

	@Override
	protected final void finishIfAllowed() {
		// Same steps as onBackPressed, reached from the toolbar back button and the title.
		AnalyticsManager.recordAttribute(this, new TransactionEvent("Clicked Back Arrow", "Yes"));
		stopScanning();
		super.finishIfAllowed();
		if (!getIntent().getBooleanExtra("scan_only", false)) {
			HomeScreenActivity.startClearTask(this);
		}
	}

	/**
	 * Handles fuel option events.
	 */
	final class FuelOptionsSubscriber {
		@Subscribe
		public final void onSelectFuelOptionsEvent(FuelReceiptBundle bundleHolder) {
			Bundle args = bundleHolder.bundle;
			// Only receipts flagged as static-token are handled here, and the rest are ignored.
			// printRequested picks the having-trouble screen, launched singleTop, over the fuel
			// options screen.
			if (args.getBoolean("FUEL_IS_STATIC_TOKEN")) {
				if (bundleHolder.printRequested) {
					IntentBuilder builder = new IntentBuilder(UseWalletActivity.this);
					builder.activityClass = HavingTroubleFuelActivity.class;
					builder.withExtras(args).singleTop().start();
				} else {
					IntentBuilder builder = new IntentBuilder(UseWalletActivity.this);
					builder.activityClass = SelectFuelOptionsActivity.class;
					builder.withExtras(args).start();
				}
			}
		}
	}

}

/*
 * Shows a BLE payment or refund request for the token passed in TOKEN_KEY and lets the user accept
 * or decline it. onCreate hides the merchant details and buttons. onResume then asks
 * PaymentService for the token's details, unless the screen is locked or the details are already
 * shown. A MerchantBundle posted on the Otto bus reaches PaymentEvents, which fills in the
 * merchant, total and refund state and reveals the buttons. onResume also shows the account to be
 * used, preferring one just picked on the default-account screen over the saved default; accepting
 * records analytics and calls acceptBleToken.
 */
package com.garroto.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.accounts.models.AccountInfo;
import com.garroto.accounts.models.AccountType;
import com.garroto.analytics.AnalyticsBuckets;
import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.analytics.EventRegistry;
import com.garroto.payments.BleTransactionEvent;
import com.garroto.auth.events.FragmentHolder;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.ui.ImageLoader;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.util.StringUtils;
import com.garroto.payment.events.MerchantBundle;
import com.garroto.payment.service.PaymentService;
import com.garroto.payment.service.PaymentType;
import com.garroto.resources.StringResources;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

/**
 * The Pay/Refund BLE screen
 * The merchant and total of a BLE token are displayed.
 * User can review them and confirm or cancel.
 */
public class PaymentRequestActivity extends PaymentActivity implements OnClickListener, AccountProvider {
	/**
	 * Token from the TOKEN_KEY extra. Its "D." or "M." prefix selects the drive-thru or in-store
	 * wording, and setupHeader calls startsWith on it, so it must not be null.
	 */
	private String token;

	/**
	 * Set once the user opens the default-account picker. It is reported as the Change Default
	 * Payment analytics attribute on both accept and decline.
	 */
	boolean defaultChanged=false;

	/**
	 * Bus subscriber registered only between onResume and onPause, so MerchantBundle and unlock
	 * events posted while paused are not handled here.
	 */
	PaymentEvents listener = new PaymentEvents();

	/**
	 * False until a MerchantBundle sets it from IS_REFUND. It drives the header styling, the
	 * sections shown, the positive button label and the payment type chosen on accept.
	 */
	private boolean refund = false;

	@Inject ImageLoader imageLoaderProvider;

	@Inject StringResources textSetter;

	/**
	 * Account returned by the picker in onActivityResult. It stays null until then, and onResume
	 * falls back to the saved default-account preferences; it is also passed to acceptBleToken and
	 * returned by getAccount.
	 */
	private AccountInfo defaultAccount;

	@Inject Bus bus;
	
	/**
	 * Opens the request screen for one token, carried in the TOKEN_KEY extra that onCreate and
	 * trackScreenView read.
	 */
	public static void startWithToken(Context ctx, String token) {
		Intent i = new Intent(ctx, PaymentRequestActivity.class);
		i.putExtra("TOKEN_KEY", token);
		ctx.startActivity(i);
	}

	/**
	 * With CLEAR_TOP and SINGLE_TOP, an existing instance of this screen comes to the top and
	 * receives the intent in onNewIntent, where AUTO_FINISH makes it close. This intent carries no
	 * token.
	 */
	public static void startAutoFinish(Context ctx) {
		Intent i = new Intent(ctx, PaymentRequestActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i.putExtra("AUTO_FINISH", true);
		ctx.startActivity(i);
	}

	@Override protected final int getScreenTag() {
		return R.string.screen_tag_ble_request_payment;
	}

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ble_payment_request);

		token = getIntent().getStringExtra("TOKEN_KEY");

		// refund is still false here, so the header first gets the payment styling. The
		// MerchantBundle handler calls setupHeader again once the refund flag is known.
		setupHeader(token);

		// Hiding the info layout makes addErrorView return false, which is what allows onResume
		// and onUnlock to fetch the token details.
		ViewGroup info = (ViewGroup) findViewById(R.id.payment_info_layout);
		info.setVisibility(View.GONE);
		findViewById(R.id.ll_bottom_buttons).setVisibility(View.GONE);

		onPositive();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The listener is set again on every resume, replacing the previous one.
		TextView def = (TextView) findViewById(R.id.change_default);
		def.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				defaultChanged=true;
				SetupDefaultPaymentAccountActivity.startSetupForResult(PaymentRequestActivity.this);
			}
		});

		// We are coming from the picker screen
		if (defaultAccount != null) {
			findViewById(R.id.payment_info_container).setVisibility(View.VISIBLE);
			findViewById(R.id.setup_default_message).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_payment_title)).setText(defaultAccount.getDisplayName());
			((TextView) findViewById(R.id.tv_payment_detail)).setText(defaultAccount.getMaskedNumber());
			def.setText(textSetter.lookupString(R.string.pay_select));

			ImageView logo = (ImageView) findViewById(R.id.iv_payment_logo);
			imageLoaderProvider.loadWithPlaceholder(this,
				DefaultAccountPrefs.getLogoUrl(this),
				R.drawable.card_logo_placeholder,
				logo);
			
			// The BIM notice shows only when the picked account's type URI resolves to
			// BIM_ACCOUNT; the branch below reads the type from preferences instead.
			if (AccountType.fromUri(defaultAccount.getPaymentAccountTypeUri2()) == AccountType.BIM_ACCOUNT) {
				findViewById(R.id.bim_notice_container).setVisibility(View.VISIBLE);
				
			} else {
				findViewById(R.id.bim_notice_container).setVisibility(View.GONE);
			}
			
		} else if (DefaultAccountPrefs.hasDefaultAccount(this)) {
			// With no picker result, the nickname, masked number and account type come from the
			// stored default-account preferences.
			findViewById(R.id.payment_info_container).setVisibility(View.VISIBLE);
			findViewById(R.id.setup_default_message).setVisibility(View.GONE);

			((TextView) findViewById(R.id.tv_payment_title))
					.setText(DefaultAccountPrefs.getPrivateValue(this, "KEY_NICKNAME"));
			((TextView) findViewById(R.id.tv_payment_detail))
					.setText(DefaultAccountPrefs.getPrivateValue(this, "KEY_MASKED_NUMBER"));
			def.setText(textSetter.lookupString(R.string.pay_select));

			ImageView logo = (ImageView) findViewById(R.id.iv_payment_logo);
			imageLoaderProvider.loadWithPlaceholder(this,
				DefaultAccountPrefs.getLogoUrl(this),
				R.drawable.card_logo_placeholder,
				logo);
			
			if (DefaultAccountPrefs.getAccountType(this) == AccountType.BIM_ACCOUNT) {
				findViewById(R.id.bim_notice_container).setVisibility(View.VISIBLE);
				
			} else {
				findViewById(R.id.bim_notice_container).setVisibility(View.GONE);
			}
		} else {
			// INVISIBLE rather than GONE keeps the account area's space in the layout while the
			// set-up message is shown.
			findViewById(R.id.payment_info_container).setVisibility(View.INVISIBLE);
			findViewById(R.id.setup_default_message).setVisibility(View.VISIBLE);
			findViewById(R.id.bim_notice_container).setVisibility(View.GONE);
			def.setText(textSetter.lookupString(R.string.pay_select));

		}

		// Registered before the fetch below, so a MerchantBundle posted on the bus can reach
		// PaymentEvents.
		bus.register(listener);

		// Fetches only when the lock is off and the details are not yet visible, so returning from
		// the picker after the details appeared makes no second fetch. A locked screen fetches
		// later from PaymentEvents.onUnlock. The request always uses PAY; whether it is a refund
		// comes from IS_REFUND in the MerchantBundle.
		if (!locked && !addErrorView()) {
			PaymentService.fetchBleTokenInfo(this, token, PaymentType.PAY);
		}

	}

	@Override 
	protected void onPause() {
		// Unregistered before super.onPause, keeping registration paired with onResume.
		bus.unregister(listener);
		super.onPause();
	}
	
	@Override 
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only intents from startAutoFinish carry AUTO_FINISH. Any other new intent leaves the
		// screen open, and getIntent still returns the original intent and token.
		if (intent.getBooleanExtra("AUTO_FINISH", false))
			finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request code 900 replaces defaultAccount; a cancelled
		// picker keeps the previous one. onResume runs after this and redraws the account area
		// from it.
		if (requestCode == 900 && resultCode == Activity.RESULT_OK) {
			defaultAccount = (AccountInfo) data.getExtras().getParcelable("KEY_CHANGED_DEFAULT_TENDER_BUNDLE_ACCOUNT");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_positive:
				onPositive();

				EventRegistry.registerPaymentEvents(this, true);
				
				
				AnalyticsManager.recordAttribute(this, new BleTransactionEvent(
					"Payment Request Accepted",
					"Accepted"
				));
				
				AnalyticsManager.recordAttribute(this, new BleTransactionEvent(
					"BLE Payment Request Type",
					trackScreenView()
				));
				AnalyticsManager.recordAttribute(this, new BleTransactionEvent(
					"Change Default Payment",
					AnalyticsBuckets.yesNo(defaultChanged)
				));
				
				AnalyticsManager.recordAttribute(this, new BleTransactionEvent(
					"Is Refund",
					AnalyticsBuckets.yesNo(refund)
				));
				
				// The payment type comes from two flags: a saved default account selects the quick
				// variants, and refund selects the refund ones. For example, a saved default with
				// refund true gives REFUND_QUICK_PAY, and no saved default with refund false gives
				// PAY. defaultAccount is null here when nothing was picked.
				PaymentService.acceptBleToken(this, 
						DefaultAccountPrefs.hasDefaultAccount(this) ? 
								(refund ? PaymentType.REFUND_QUICK_PAY : PaymentType.QUICK_PAY) 
								: 
								(refund ? PaymentType.REFUND : PaymentType.PAY),
						defaultAccount);

				break;
			case R.id.btn_negative:
				// The values are gathered first and recorded between startEvent and sendEvent for
				// the BLE event type. The screen finishes only after the event is sent.
				String requestType = trackScreenView();
				boolean defaultChanged_ = defaultChanged;
				boolean refund_ = refund;
				AnalyticsManager.startEvent(this, AnalyticsEventType.BLE_EVENT);
				AnalyticsManager.recordAttribute(this, new BleTransactionEvent(
					"Payment Request Accepted",
					"Declined"
				));
				AnalyticsManager.recordAttribute(this, new BleTransactionEvent(
					"BLE Payment Request Type",
					requestType
				));
				AnalyticsManager.recordAttribute(this, new BleTransactionEvent(
					"Result",
					"Cancelled"
				));
				AnalyticsManager.recordAttribute(this, new BleTransactionEvent(
					"Change Default Payment",
					AnalyticsBuckets.yesNo(defaultChanged_)
				));
				AnalyticsManager.recordAttribute(this, new BleTransactionEvent(
					"Is Refund",
					AnalyticsBuckets.yesNo(refund_)
				));
				AnalyticsManager.sendEvent(this, AnalyticsEventType.BLE_EVENT);
				finish();
				break;
		}
	}

	/**
	 * Styles the header from refund and the token prefix. A refund gets the mcx_yellow background,
	 * a 20sp title and no subtitle whatever the token. A payment gets the callout background and a
	 * 16sp title, and keeps the subtitle only for a "D." or "M." token. For example, a payment
	 * with token "M.123" shows the in-store qualifier, while "X.123" hides the subtitle.
	 */
	private void setupHeader(String token) {
		View header = findViewById(R.id.header);
		String qualifier = null;
		
		TextView title = (TextView) findViewById(R.id.header_title);
		
		TextView subtitle = (TextView) findViewById(R.id.header_custom_text);
		subtitle.setVisibility(View.VISIBLE);
		
		int padding = ActivityTransitions.dpToPx(20, this);
		String type;
		if (refund) {
			type = textSetter.lookupString(R.string.payment_request_refund);
			subtitle.setVisibility(View.GONE);
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			
			header.setPadding(padding, padding, padding, padding);
			header.setBackgroundColor(getResources().getColor(R.color.mcx_yellow));
		} else {
			type = textSetter.lookupString(R.string.payment_request_payment);
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
			header.setPadding(padding, padding, padding, padding);
			header.setBackgroundDrawable(getResources().getDrawable(R.drawable.callout_bubble_pay));
		}

		if (token.startsWith("D.")) {
			qualifier = textSetter.lookupString(R.string.payment_request_drive_thru);
		} else if (token.startsWith("M.")) {
			qualifier = textSetter.lookupString(R.string.payment_request_in_store);
		} else {
			subtitle.setVisibility(View.GONE);
		}

		subtitle.setText(String.format(textSetter.lookupString(R.string.payment_request_subtitle), qualifier));

		title.setText(String.format(
				textSetter.lookupString(R.string.payment_request_title_format),
				StringUtils.capitalize(type)));
	}

	/**
	 * Maps the token prefix to the analytics request-type label: "D." gives Drive-thru, "M." gives
	 * In-store, and anything else gives Unknown. It re-reads TOKEN_KEY from the launching intent
	 * rather than using the token field.
	 */
	private String trackScreenView() {
		String token = getIntent().getStringExtra("TOKEN_KEY");
		String trackedEvent;
		String reqType;
		if (token.startsWith("D.")) {
			reqType = "Drive-thru";
		} else if (token.startsWith("M.")) {
			reqType = "In-store";
		} else {
			reqType = "Unknown";
		}
		trackedEvent = reqType;
		return trackedEvent;
	}

	/**
	 * Returns true once the token details are visible, which happens after a MerchantBundle is
	 * handled. onResume and onUnlock use it to skip fetching again.
	 */
	private boolean addErrorView() {
		View infoLayout = findViewById(R.id.payment_info_layout);
		boolean error = infoLayout.getVisibility() == View.VISIBLE;
		return error;
	}

	/**
	 * Returns the account picked on the default-account screen, or null if none was picked in this
	 * instance.
	 */
	@Override
	public final AccountInfo getAccount() {
		return defaultAccount;
	}

	/**
	 * Event Handler
	 */
	final class PaymentEvents {

		/**
		 * Handles the token details. It sets refund from IS_REFUND and shows the merchant name,
		 * first address line, logo if present and TOTAL. It then re-runs setupHeader so the header
		 * matches the refund state.
		 */
		@Subscribe public final void onShowPaymentRequestTransactionInfoEvent(MerchantBundle bundle) {
			refund = bundle.bundle.getBoolean("IS_REFUND");
			((TextView) findViewById(R.id.vendor_name)).setText(bundle.bundle.getString("MERCHANT_NAME"));
			((TextView) findViewById(R.id.vendor_address)).setText(bundle.bundle.getString("MERCHANT_ADDRESSLINE1"));
			imageLoaderProvider.loadIfPresent(PaymentRequestActivity.this,
					bundle.bundle.getString("MERCHANT_IMAGEURL"),
					(ImageView) findViewById(R.id.vendor_logo));

			// TOTAL is read as a double and passed to the dollar format string.
			double amount = bundle.bundle.getDouble("TOTAL");

			((TextView) findViewById(R.id.total)).setText(String.format(
							textSetter.lookupString(R.string.dollar_sign_with_string_format), amount));

			String token = getIntent().getStringExtra("TOKEN_KEY");

			// A refund hides the default-account section and payment description and shows the
			// refund information; a payment does the opposite.
			if (refund) {
				findViewById(R.id.default_container).setVisibility(View.GONE);
				findViewById(R.id.payment_description).setVisibility(View.GONE);
				findViewById(R.id.refund_information).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.default_container).setVisibility(View.VISIBLE);
				findViewById(R.id.payment_description).setVisibility(View.VISIBLE);
				findViewById(R.id.refund_information).setVisibility(View.GONE);
			}

			setupHeader(token);

			findViewById(R.id.ll_bottom_buttons).setVisibility(View.VISIBLE);

			TextView negative = (TextView) findViewById(R.id.btn_negative);
			negative.setText(textSetter.lookupString(R.string.general_decline));
			negative.setOnClickListener(PaymentRequestActivity.this);

			TextView positive = (TextView) findViewById(R.id.btn_positive);
			positive.setOnClickListener(PaymentRequestActivity.this);

			if (refund) {
				positive.setText(textSetter.lookupString(R.string.ble_yes_accept));
			} else {
				positive.setText(textSetter.lookupString(R.string.ble_yes_pay_now));
			}

			// Making the info layout visible is what makes addErrorView return true, so later
			// resumes and unlocks do not fetch again.
			ViewGroup info = (ViewGroup) findViewById(R.id.payment_info_layout);
			info.setVisibility(View.VISIBLE);
			onNegative();
		}

		/**
		 * After an unlock, fetches the token details unless they are already shown. This covers an
		 * onResume that skipped the fetch because the screen was locked.
		 */
		@Subscribe public final void onUnlock(FragmentHolder event) {
			if (!addErrorView()) {
				PaymentService.fetchBleTokenInfo(PaymentRequestActivity.this, token, PaymentType.PAY);
			}
		}

	}
}

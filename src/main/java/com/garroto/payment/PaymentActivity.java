/*
 * Base screen for the payment flow that, while in the foreground, listens on the Otto bus through
 * an inner subscriber and turns payment events into screen changes. These include tender
 * selection, tip, offers, fueling, access code, refund receipt and error screens, or a return home
 * with a completed payment. Subscription is tied to onResume and onPause, so this screen does not
 * handle events that arrive while it is paused. PaymentLauncher is the static entry point that
 * sends tokens and cancellations to PaymentService. It chooses quick pay when a default account is
 * stored and takes the account from a host that is an AccountProvider. The cancel dialog helpers
 * store their dialog in one field so onPause can dismiss it.
 */
package com.garroto.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garroto.R;
import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.analytics.EventRegistry;
import com.garroto.payments.MultiTenderEvent;
import com.garroto.payments.NewPayFlowEvent;
import com.garroto.payments.PayAtTableEvent;
import com.garroto.payments.TransactionEvent;
import com.garroto.analytics.paynowduration.PayNowDurationEvent;
import com.garroto.auth.services.LorvolorService;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.activities.BaseRetryActivity;
import com.garroto.base.activities.IntentBuilder;
import com.garroto.base.util.DialogFactory;
import com.garroto.home.HomeScreenActivity;
import com.garroto.payment.events.CheckoutTokenHolder;
import com.garroto.payment.events.DefaultAppliedEvent;
import com.garroto.payment.events.ErrorBundle;
import com.garroto.payment.events.FuelPumpsBundle;
import com.garroto.payment.events.FuelTransactionBundle;
import com.garroto.payment.events.MatchedOffersBundle;
import com.garroto.payment.events.PaymentBundle;
import com.garroto.payment.events.QuickPayCompleteEvent;
import com.garroto.payment.events.ResultHolder;
import com.garroto.payment.events.TotalsBundle;
import com.garroto.payment.service.PaymentService;
import com.garroto.payment.service.PaymentType;
import com.garroto.receipt.SelectRefundReceiptActivity;
import com.garroto.receipt.TransactionSuccessActivity;
import com.garroto.receipt.details.PartnerReceiptArgs;
import com.garroto.receipt.details.PaymentReceiptArgs;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

/**
 * Core activity from which payment takes place.
 *
 * It handles the common triggering events such as tender selection, refunds,
 * receipts and payment errors.
 */
abstract class PaymentActivity extends BaseRetryActivity {

	@Inject
	protected Bus bus;

	PaymentEventSubscriber eventSubscriber = new PaymentEventSubscriber();
	/**
	 * Holds the most recently created cancel dialog; each helper call overwrites it, so onPause
	 * can only dismiss the latest one.
	 */
	protected Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Subscribes on each resume and is paired with bus.unregister in onPause, so events are handled
		// only while the screen is in the foreground.
		bus.register(eventSubscriber);
	}

	@Override
	protected void onPause() {
		bus.unregister(eventSubscriber);
		// close dialog to prevent window leak
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected final void stopServices() {
		// Stopping services here logs the user out of the Lorvolor service.
		LorvolorService.logout(this);
	}

	/**
	 * Left empty, so a retry requested by the base class does nothing on payment screens.
	 */
	@Override
	protected void onRetry() {
	}

	/**
	 * Takes down the progress spinner once the payment flow has answered.
	 */
	protected void refreshScreen() {
		hideProgress();
	}

	/**
	 * Takes down the detailed progress of an earlier payment step.
	 */
	protected void refreshDetails() {
		hideDetailedProgress();
	}

	protected void showExitDialog() {
		// Confirming cancels the transaction through PaymentLauncher first, which records the
		// cancel analytics and calls the service, and only then clears the task back to the home
		// screen.
		dialog = DialogFactory.createCancelPaymentDialog(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PaymentLauncher.stopPayment(PaymentActivity.this);
				HomeScreenActivity.startClearTask(PaymentActivity.this);
			}
		});

		dialog.show();
	}

	/**
	 * Same cancel dialog as showExitDialog but with the confirm action supplied by the caller; it
	 * is stored in dialog so onPause can dismiss it.
	 */
	protected final void showDialog(View.OnClickListener listener) {
		dialog = DialogFactory.createCancelPaymentDialog(this, listener);
		dialog.show();
	}


	/**
	 * Utility class for dispatching core payment requests to PaymentService.
	 */
	public static final class PaymentLauncher {

		/**
		 * Initiate processing of a token.
		 *
		 * @param token             The token to process.
		 * @param isWalkInQuickPay  Passed on to PaymentService with the token.
		 */
		public static void startPayment(Activity activity, String token, boolean isWalkInQuickPay) {
			// The payment type is decided on each call: QUICK_PAY when DefaultAccountPrefs reports
			// a saved default account, PAY otherwise. The account is null unless the activity
			// implements AccountProvider; UseWalletActivity, for example, returns its chosen
			// default, which is null until one is picked.
			PaymentService.processToken(
					activity,
					token,
					(DefaultAccountPrefs.hasDefaultAccount(activity)
								? PaymentType.QUICK_PAY
								: PaymentType.PAY),
					isWalkInQuickPay,
					(activity instanceof AccountProvider) ? ((AccountProvider) activity).getAccount() : null);
		}

		/**
		 * Fire the cancel event and cancel the current transaction.
		 *
		 * @param context Any Context object from which to fire the event.
		 */
		public static void stopPayment(Context context) {
			// The cancel attribute is recorded before the pay-now duration event is sent, so the
			// sent event carries it; a transaction event is started before the service is told to
			// cancel.
			AnalyticsManager.recordAttribute(context, new PayNowDurationEvent.CancelEvent());
			AnalyticsManager.sendEvent(context, AnalyticsEventType.PAY_NOW_DURATION_EVENT);
			EventRegistry.registerTierFive(context);
			AnalyticsManager.startEvent(context, AnalyticsEventType.TRANSACTION_EVENT);
			PaymentService.cancelTransaction(context);
		}
	}

	/**
	 * Its handlers run only between onResume and onPause, and each one acts through
	 * PaymentActivity.this, so every screen launch starts from the enclosing activity.
	 */
	final class PaymentEventSubscriber {
		@Subscribe
		public final void onTokenObtained(CheckoutTokenHolder bundleHolder) {
			refreshScreen();
		}

		@Subscribe
		public final void onSelectTenderEvent(PaymentBundle bundleHolder) {
			// On the tender selection path the pay-now duration event is discarded rather than
			// sent, so no duration is reported when the flow moves to account selection.
			AnalyticsManager.discardEvent(PaymentActivity.this, AnalyticsEventType.PAY_NOW_DURATION_EVENT);
			AnalyticsManager.recordAttribute(PaymentActivity.this, new NewPayFlowEvent.NewPayFlowSupportedAccountsEvent());
			AnalyticsManager.recordAttribute(PaymentActivity.this, new PayAtTableEvent.PayAtTableSupportedAccountsEvent());
			AnalyticsManager.recordAttribute(PaymentActivity.this, new MultiTenderEvent.MultiTenderSupportedAccountsEvent());
			IntentBuilder.launch(SelectPaymentAccountActivity.class, bundleHolder.bundle,
					PaymentActivity.this);
		}

		@Subscribe
		public final void onRefundReceiptEvent(PartnerReceiptArgs data) {
			SelectRefundReceiptActivity.start(PaymentActivity.this, data);
		}

		@Subscribe
		public final void onReceiptAvailableEvent(PaymentReceiptArgs data) {
			AnalyticsManager.recordAttribute(PaymentActivity.this, new PayNowDurationEvent.SuccessEvent());
			AnalyticsManager.sendEvent(PaymentActivity.this, AnalyticsEventType.PAY_NOW_DURATION_EVENT);
			AnalyticsManager.recordAttribute(PaymentActivity.this, new TransactionEvent("Receipt", "Yes"));
			EventRegistry.registerTierFour(PaymentActivity.this);
			Bundle extras = data.bundle;
			// Missing keys read as false, so a receipt bundle without either fuel flag takes the
			// else branch home with a QuickPayCompleteEvent built from the receipt config.
			if (extras.getBoolean("IS_FUEL_CHECK_IN") || extras.getBoolean("IS_FUEL_TRANSACTION")) {
				// launch the transaction summary
				TransactionSuccessActivity.start(PaymentActivity.this, data.config);
			} else {
				QuickPayCompleteEvent qpc = new QuickPayCompleteEvent(data.config);
				HomeScreenActivity.startWithPayment(PaymentActivity.this, qpc);
			}
		}

		@Subscribe
		public final void onQuickPayComplete(QuickPayCompleteEvent data) {
			EventRegistry.registerTierFour(PaymentActivity.this);
			analyticsInterface.tagErrorCount(R.string.screen_tag_transaction_summary);
			HomeScreenActivity.startWithPayment(PaymentActivity.this, data);
		}

		@Subscribe
		public final void onPaymentError(ErrorBundle bundleHolder) {
			// Unlike the success and cancel paths, the duration event is sent here without first
			// recording a result attribute.
			AnalyticsManager.sendEvent(PaymentActivity.this, AnalyticsEventType.PAY_NOW_DURATION_EVENT);
			EventRegistry.registerTierThree(PaymentActivity.this);
			// When the inherited locked flag is set, only the analytics above run and no error
			// screen is opened.
			if (!locked)
				IntentBuilder.launch(PaymentErrorActivity.class, bundleHolder.bundle, PaymentActivity.this);
		}

		/**
		 * Handles a failed token obtain.
		 */
		@Subscribe
		public final void onTokenObtainFailed(ResultHolder resultHandler) {
			EventRegistry.registerTierTwo(PaymentActivity.this);
			refreshScreen();
		}

		@Subscribe
		public final void onBeginFuelingEvent(FuelPumpsBundle bundleHolder) {
			final Bundle data = bundleHolder.bundle;
			IntentBuilder builder = new IntentBuilder(PaymentActivity.this);
			builder.activityClass = BeginFuelingActivity.class;
			// Unlike the tip, offer and access code handlers, this launch goes through
			// singleTop().
			builder.singleTop().withExtras(data).start();
		}

		/**
		 * Handles the display of the Add Tip screen.
		 */
		@Subscribe
		public final void onAddTipEvent(TotalsBundle bundleHolder) {
			IntentBuilder builder = new IntentBuilder(PaymentActivity.this);
			builder.activityClass = AddTipActivity.class;
			builder.withExtras(bundleHolder.bundle).start();
		}

		@Subscribe
		public final void onDefaultAppliedEvent(DefaultAppliedEvent data) {
			// Both progress views are cleared before the switch, so each step replaces the
			// previous message; a status that matches no case leaves no progress shown at all.
			refreshScreen();
			refreshDetails();
			switch (data.status) {
				case DefaultAppliedEvent.Step.PIN_ENTRY:
					showDetailedProgress(R.string.pay_select_debit_enter_pin_message,
							R.drawable.graphic_icon_pin_lock);
					break;
				case DefaultAppliedEvent.Step.PROCESSING:
					showDetailedProgressText(R.string.pay_select_processing_payment);
					break;
				case DefaultAppliedEvent.Step.PLEASE_WAIT:
					showDetailedProgressText(R.string.pay_select_please_wait_message);
					break;
			}
		}

		@Subscribe
		public final void onSelectOfferEvent(MatchedOffersBundle bundleHolder) {
			IntentBuilder builder = new IntentBuilder(PaymentActivity.this);
			builder.activityClass = SelectOffersActivity.class;
			builder.withExtras(bundleHolder.bundle).start();
		}

		@Subscribe
		public final void onAccessCodeGeneratedEvent(FuelTransactionBundle fuelTransactionBundle) {
			IntentBuilder builder = new IntentBuilder(PaymentActivity.this);
			builder.activityClass = PumpAccessCodePromptActivity.class;
			builder.withExtras(fuelTransactionBundle.bundle).start();
		}

	}

}

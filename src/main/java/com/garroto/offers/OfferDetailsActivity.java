/*
 * Shows one Offer, received as a serializable extra, and lets the user save or remove it. onCreate
 * fills the text, image and bottom button. A button tap asks OffersManager to pick or remove the
 * offer, and the result comes back as bus events to OfferEventSubscriber, which replaces the offer
 * with the event's copy and redraws the button. Analytics follow the screen: a usage segment and,
 * for tracked offers, a clip-ratio event start on resume or on unlock, and end in onPause. An
 * expired offer shows a dialog whose action finishes the activity.
 */
package com.garroto.offers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.analytics.offerclip.OfferClipEvent;
import com.garroto.analytics.usage.UsagePercentageEvent;
import com.garroto.auth.PasscodeProtectedActivity;
import com.garroto.auth.events.FragmentHolder;
import com.garroto.base.ui.ImageLoaderImpl;
import com.garroto.base.ui.fontviews.OfferButton;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.util.DialogFactory;
import com.garroto.ble.annotations.BleActivity;
import com.garroto.offers.event.AvailableOfferEvent;
import com.garroto.offers.event.OfferNotRemovedEvent;
import com.garroto.offers.event.PickOfferErrorEvent;
import com.garroto.offers.event.SavedOfferUpdatedEvent;
import com.garroto.offers.manager.OffersManager;
import com.garroto.offers.model.Offer;
import com.garroto.resources.StringResources;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

import java.io.Serializable;
import java.util.Calendar;

import roboguice.inject.InjectView;

@BleActivity
public class OfferDetailsActivity extends PasscodeProtectedActivity implements View.OnClickListener {
	Dialog dialog;
	private Offer offer;
	@Inject
	com.garroto.base.ui.ImageLoader imageLoaderProvider;
	@Inject
	OffersManager offersManager;
	@Inject
	StringResources textSetter;
	@InjectView(R.id.coupon_bottom_button)
	OfferButton offerButton;
	OfferEventSubscriber subscriber = new OfferEventSubscriber();

	/**
	 * The extra key must match the one onCreate reads; the enter transition runs after
	 * startActivity.
	 */
	public static void start(Activity activity, Offer offer) {
		Intent intent = new Intent(activity, OfferDetailsActivity.class);
		intent.putExtra("extra_offer", offer);
		activity.startActivity(intent);
		ActivityTransitions.applyEnterTransition(activity);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.activity_offer_details);
		Serializable extra = this.getIntent().getSerializableExtra("extra_offer");

		// The intent must carry an Offer under extra_offer; without it, offer is null and isNew()
		// below throws.
		this.offer = (Offer)extra;
		View newCoupon = this.findViewById(R.id.coupon_new);
		if (this.offer.isNew()) {
			newCoupon.setVisibility(View.VISIBLE);
		} else {
			newCoupon.setVisibility(View.GONE);
		}
		TextView titleView = (TextView) this.findViewById(R.id.tv_coupon_title);
		titleView.setText(offer.getTitle());
		TextView executionText = (TextView) this.findViewById(R.id.tv_coupon_details);
		executionText.setText(offer.getDetails());
		TextView dateText = (TextView) this.findViewById(R.id.tv_coupon_date);
		String
				dateRange = String.format("%s - %s", offer.getStartDateText(), offer.getEndDateText());
		dateText.setText(dateRange);
		TextView termsAndConditionsView = (TextView) this.findViewById(R.id.tv_tnc_text);
		termsAndConditionsView.setText(offer.getTermsAndConditions());
		this.findViewById(R.id.tv_tnc_title).setOnClickListener(this);
		final ImageView imageView = (ImageView) this.findViewById(R.id.iv_coupon_image);
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		int screenWidth = ActivityTransitions.getScreenSize((Context) this).x;
		// The image height is half the screen width less 10 dp, e.g. a 1080 px screen where 10 dp
		// is 30 px gives 510 px.
		layoutParams.height = screenWidth / 2 - ActivityTransitions.dpToPx(10, this);
		imageView.setLayoutParams(layoutParams);
		this.imageLoaderProvider.loadWithCallback(this, this.offer.getImageUrl(), imageView, new ImageLoaderImpl.LoadCallback() {
			@Override
			public final void onSuccess() {
				// Clears the view's background once the image has loaded; on error the background
				// stays.
				imageView.setBackgroundResource(android.R.color.transparent);
			}

			@Override
			public final void onError() {
			}
		});
		this.refreshSaveButton();
		this.offerButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.bus.register(this.subscriber);
		// locked is inherited from the passcode base class; while it is set, analytics and the
		// expiry check wait for the FragmentHolder event that onUnlock handles.
		if(!this.locked) {
			this.sendViewAnalytics();
			this.trackScreenView();
		}

	}

	/**
	 * Compares the current time with the offer's end date; once that date has passed, it replaces
	 * any showing dialog with the expired-offer dialog, whose action finishes the activity.
	 */
	private void trackScreenView() {
		Calendar now = Calendar.getInstance();
		Calendar endDate = Calendar.getInstance();
		endDate.setTime(this.offer.getEndDate());

		if(now.after(endDate)) {
			if(this.dialog != null && this.dialog.isShowing()) {
				this.dialog.dismiss();
			}
			this.dialog = DialogFactory.createResMessageDialogWithAction(this, R.string.offer_expired_dialog_title, R.string.offer_expired_dialog_message, new View.OnClickListener() {
				@Override
				public final void onClick(View it) {
					OfferDetailsActivity.this.finish();
				}
			});
			this.dialog.show();
		}

	}

	@Override
	protected void onPause() {
		// Unregistering first stops bus events from reaching a paused screen, and the showing
		// dialog is dismissed so none stays up once the activity leaves the foreground.
		this.bus.unregister(this.subscriber);
		if(this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}

		// Closes what sendViewAnalytics opened: the usage segment and the clip-ratio event.
		AnalyticsManager.recordAttribute((Context) this, new UsagePercentageEvent.UsageSegmentEndEvent());
		AnalyticsManager.sendEvent((Context) this, AnalyticsEventType.OFFER_CLIP_RATIO_EVENT);
		super.onPause();
	}

	private void refreshSaveButton() {
		// 0 is View.VISIBLE; every branch except the saved one sets 8, View.GONE, so the
		// coupon_saved marker shows only for saved offers.
		int visibility = 0;
		if(this.offer.isSaved()) {
			this.offerButton.hideAdditionalText();
			if(this.offer.isRedeemed()) {
				this.offerButton.setVisibility(View.GONE);
			} else {
				this.offerButton.setBackgroundResource(R.drawable.btn_grey);
				this.offerButton.setText(R.string.offer_remove);
			}
		} else if(this.offersManager.hasRoomForMoreOffers()) {
			// Clips left, e.g. with a limit of 10, 9 saved gives 1 (singular subtitle) and 7 saved
			// gives 3 (formatted subtitle with 3); 0 or less shows no subtitle.
			int remaining = this.offersManager.getMaxClipCount() - this.offersManager.getSavedOffers().size();
			this.offerButton.setText(R.string.offer_save);
			this.offerButton.setBackgroundResource(R.drawable.btn_blue);
			if(remaining == 1) {
				this.offerButton.showAdditionalText();
				this.offerButton.setAdditionalText(R.string.offer_clip_limit_button_subtitle_singular);
				visibility = 8;
			} else if(remaining > 0) {
				this.offerButton.showAdditionalText();
				this.offerButton.setAdditionalText(this.textSetter.lookupFormattedString(R.string.offer_clip_limit_button_subtitle, new Object[]{Integer.valueOf(remaining)}));
				visibility = 8;
			} else {
				this.offerButton.hideAdditionalText();
				visibility = 8;
			}
		} else {
			// No room left: the button becomes a disabled grey limit notice.
			this.offerButton.setBackgroundResource(R.drawable.btn_grey);
			this.offerButton.setText(R.string.offer_clip_limit_reached_button_title);
			this.offerButton.setAdditionalText(R.string.offer_clip_limit_reached_button_subtitle);
			this.offerButton.setEnabled(false);
			visibility = 8;
		}

		this.findViewById(R.id.coupon_saved).setVisibility(visibility);
		this.invalidateOptionsMenu();
	}

	@Override
	protected final int getScreenTag() {
		return R.string.screen_tag_coupons_details;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ActivityTransitions.applyExitTransition(this);
	}

	@Override
	protected final void finishIfAllowed() {
		// Applies the exit transition after the base class has handled finishing, as onBackPressed
		// does.
		super.finishIfAllowed();
		ActivityTransitions.applyExitTransition(this);
	}

	@Override
	public void onClick(View view) {
		View tncText;

		switch (view.getId()) {
			case R.id.coupon_bottom_button:
				// Both paths only start the request; the outcome arrives later on the bus as a
				// saved, removed or failure event.
				if(!this.offer.isSaved()) {
					this.onPositive();
					new StringBuilder("Saving offer:").append(this.offer.getId());
					this.offersManager.pickOffers(new Offer[]{this.offer});
					// The clipped attribute is recorded only for tracked offers, matching the
					// clicked attribute in sendViewAnalytics.
					if(this.offer.isTracked()) {
						AnalyticsManager.recordAttribute((Context) this, new OfferClipEvent.OfferClippedEvent());
					}
				} else {
					this.onPositive();
					new StringBuilder("Removing offer:").append(this.offer.getId());
					this.offersManager.removeOffers(this.offer);
				}
				break;

			case R.id.tv_tnc_title:
				tncText = this.findViewById(R.id.tv_tnc_text);
				// 8 is View.GONE, so each tap flips the terms text between hidden and shown.
				if(tncText.getVisibility() == 8) {
					tncText.setVisibility(View.VISIBLE);
				} else {
					tncText.setVisibility(View.GONE);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Opens the usage segment for every offer; tracked offers also start the clip-ratio event and
	 * record a click.
	 */
	private void sendViewAnalytics() {
		AnalyticsManager.recordAttribute((Context) this, new UsagePercentageEvent.UsageSegmentStartEvent());
		if(this.offer.isTracked()) {
			AnalyticsManager.startEvent((Context) this, AnalyticsEventType.OFFER_CLIP_RATIO_EVENT);
			AnalyticsManager.recordAttribute((Context) this, new OfferClipEvent.OfferClickedEvent());
		}
	}

	final class OfferEventSubscriber {

		@Subscribe
		public final void onUnlock(FragmentHolder event) {
			// Runs the analytics and expiry check that onResume skipped while the screen was
			// locked.
			OfferDetailsActivity.this.sendViewAnalytics();
			OfferDetailsActivity.this.trackScreenView();
		}

		@Subscribe
		public final void onSavedOfferEvent(SavedOfferUpdatedEvent event) {
			// Replaces the shown offer with a copy of the event's offer before redrawing;
			// onBackPressed then closes the screen with the exit transition.
			OfferDetailsActivity.this.offer = new Offer(event.offer);
			OfferDetailsActivity.this.refreshSaveButton();
			OfferDetailsActivity.this.onNegative();
			OfferDetailsActivity.this.onBackPressed();
		}

		@Subscribe
		public final void onRemovedOfferEvent(AvailableOfferEvent event) {
			// Events without an offer are ignored; unlike a save, a removal keeps the screen open.
			if(event.offer != null) {
				OfferDetailsActivity.this.offer = new Offer(event.offer);
				OfferDetailsActivity.this.refreshSaveButton();
				OfferDetailsActivity.this.onNegative();
			}
		}

		@Subscribe
		public final void onActivateOfferFailedEvent(PickOfferErrorEvent event) {
			// A failure leaves the offer and button as they were and only shows a message dialog.
			OfferDetailsActivity.this.onNegative();
			OfferDetailsActivity.this.dialog = DialogFactory.createResMessageDialog(OfferDetailsActivity.this, R.string.offer_not_saved, R.string.offer_not_saved_message);
			OfferDetailsActivity.this.dialog.show();
		}

		@Subscribe
		public final void onRemoveOfferFailedEvent(OfferNotRemovedEvent event) {
			OfferDetailsActivity.this.onNegative();
			OfferDetailsActivity.this.dialog = DialogFactory.createResMessageDialog(OfferDetailsActivity.this, R.string.offer_not_removed, R.string.offer_not_removed_message);
			OfferDetailsActivity.this.dialog.show();
		}
	}
}

/*
 * Runs the home screen, which holds a main action panel, a pay-mode overlay with store, fuel and
 * restaurant choices, a slide-down menu, a first-launch tutorial and a toast that confirms a
 * finished payment. The static starters put flags, extras or preference values in place, and
 * onNewIntent and onResume read them: a pending payment becomes a toast, the registration-complete
 * flag opens the registration-finished screen once, and the wallet-launch flag opens the wallet
 * once. All taps go through the single onClick switch, and most of them play expandOverlay before
 * another activity starts when the animation ends. Bus events reach BusEventHandler only between
 * onResume and onPause, because it is registered and unregistered there.
 */
package com.garroto.home;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garroto.R;
import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.analytics.EventRegistry;
import com.garroto.analytics.accounts.PaymentEvent;
import com.garroto.a.homescreen.HomeScreenEvent;
import com.garroto.payments.TransactionEvent;
import com.garroto.accounts.models.AccountScreen;
import com.garroto.accounts.ui.AccountsActivity;
import com.garroto.accounts.ui.SelectPaymentAccountTypeActivity;
import com.garroto.auth.AccountLockedActivity;
import com.garroto.auth.DeviceDisabledActivity;
import com.garroto.auth.LoginActivity;
import com.garroto.auth.PasscodeProtectedActivity;
import com.garroto.auth.events.DeviceDisabledEvent;
import com.garroto.auth.events.FragmentHolder;
import com.garroto.auth.events.UserAccountLockedEvent;
import com.garroto.auth.events.UserLoggedOutEvent;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.dialogs.DialogBuilder;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.util.IntentLogger;
import com.garroto.base.ui.AnimationFactory;
import com.garroto.base.ui.CustomToast;
import com.garroto.base.ui.HomeTutorialView;
import com.garroto.ble.annotations.BleActivity;
import com.garroto.common.res.ResourceUtils;
import com.garroto.offers.OffersActivity;
import com.garroto.payment.FirstLaunchPrefs;
import com.garroto.payment.SelectFuelLocationActivity;
import com.garroto.payment.UseWalletActivity;
import com.garroto.payment.events.DefaultAppliedEvent;
import com.garroto.payment.events.QuickPayCompleteEvent;
import com.garroto.receipt.ReceiptListActivity;
import com.garroto.registration.RegistrationFinishedActivity;
import com.garroto.settings.SettingsActivity;
import com.garroto.settings.SupportActivity;
import com.garroto.storelocator.LocationsActivity;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.google.common.base.Optional;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

@BleActivity
public class HomeScreenActivity extends PasscodeProtectedActivity implements View.OnClickListener {

    /**
     * Finishes the caller and then starts this screen as the root of a new task, because NEW_TASK
     * together with CLEAR_TASK wipes every activity below it.
     */
    public static void restart(final Activity activity) {
        activity.finish();
        final Intent homescreenIntent = new Intent(activity, HomeScreenActivity.class);
        homescreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(homescreenIntent);
    }

    /**
     * Sets the registration-complete preference before starting, so onResume launches
     * RegistrationFinishedActivity with the "name" extra and then clears the flag.
     */
    public static void startAfterRegistration(final Activity activity, final String name) {
        final Intent intent = new Intent(activity, HomeScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("name", name);
        DefaultAccountPrefs.setRegistrationComplete(activity, true);
        activity.startActivity(intent);
    }

    /**
     * Sets the registration-complete flag to the opposite of whether accounts exist. With no
     * accounts the flag is true and onResume opens the registration-finished screen; with accounts
     * the flag is false. No "name" extra is added, so that screen receives null.
     */
    public static void startAndToggle(Activity activity) {
        final Intent intent = new Intent(activity, HomeScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        final boolean value = !DefaultAccountPrefs.hasAccountsExist(activity);
        DefaultAccountPrefs.setRegistrationComplete(activity, value);
        activity.startActivity(intent);
    }

    // start activity if it is not in the top of the activity back stack
    public static void startClearTask(final Activity activity) {
        // CLEAR_TOP plus SINGLE_TOP reuses an existing instance, which then gets onNewIntent
        // instead of onCreate.
        Intent intent = new Intent(activity, HomeScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Reaches a running instance through onNewIntent, which stores the payment so that onResume
     * can show the success toast.
     */
    public static void startWithPayment(Activity activity, QuickPayCompleteEvent payment) {
        Intent intent = new Intent(activity, HomeScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("payment_info", payment);
        activity.startActivity(intent);
    }

    /**
     * Starts the screen without a payment extra, so onNewIntent sets pendingPayments to absent and
     * nothing queued earlier is shown.
     */
    public static void startAndClearPending(Activity activity) {
        Intent intent = new Intent(activity, HomeScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        ActivityTransitions.applyTransition(activity);
    }

    /**
     * RoboGuice fills these views once setContentView runs in onCreate, so they are null before
     * that call.
     */
    @InjectView(R.id.v_action_panel_container) View actionPanelContainer;
    @InjectView(R.id.btn_pay) View payButton;
    @InjectView(R.id.btn_pay_img) View payImageButton;
    @InjectView(R.id.btn_offers) View offersButton;
    @InjectView(R.id.btn_locations) View locationsButton;
    @InjectView(R.id.pay_modes_container) View  payModesContainer;
    @InjectView(R.id.btn_store) View storeButton;
    @InjectView(R.id.btn_fuel) View fuelButton;
    @InjectView(R.id.btn_restaurant) View restaurantButton;
    @InjectView(R.id.close_overlay) View closeOverlay;

    @Inject AnimationFactory animationFactory;

    /**
     * Holds at most one finished payment waiting for its toast. onCreate sets it to absent,
     * onNewIntent replaces it, and showPaymentSuccess empties it.
     */
    Optional<QuickPayCompleteEvent> pendingPayments;
    /**
     * Kept so that onPause can cancel a toast that is still on screen.
     */
    protected CustomToast toast;

    /**
     * Built once by showAddAccountDialog and reused on later calls. onPause dismisses it if it is
     * showing.
     */
    public Dialog dialog;
    /**
     * MediaPlayer.create returns null when it fails, so every use checks for null. onDestroy
     * releases it.
     */
    public MediaPlayer successSound;

    private HomeTutorialView tutorialView;
    /**
     * Set from the "launch_use_wallet" extra in onNewIntent and consumed once in onResume. It also
     * keeps the tutorial from showing while it is set.
     */
    private boolean launchUseWallet;
    /**
     * The pay-mode button last tapped. onRequestPermissionsResult reads it later to find the
     * circle that the overlay grows from.
     */
    View pendingView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homescreen);

        payButton.setOnClickListener(this);
        payImageButton.setOnClickListener(this);
        offersButton.setOnClickListener(this);
        locationsButton.setOnClickListener(this);
        findViewById(R.id.action_panel_hamburger).setOnClickListener(this);
        // Only the main panel starts enabled. The pay-mode buttons and the menu stay disabled
        // until their panels are opened.
        setActionPanelEnabled(true);

        storeButton.setOnClickListener(this);
        fuelButton.setOnClickListener(this);
        restaurantButton.setOnClickListener(this);
        closeOverlay.setOnClickListener(this);
        setPayModeButtonsEnabled(false);

        actionPanelContainer.setOnClickListener(this);

        findViewById(R.id.btn_settings).setOnClickListener(this);
        findViewById(R.id.btn_accounts).setOnClickListener(this);
        findViewById(R.id.btn_support).setOnClickListener(this);
        findViewById(R.id.home_action_bar_background).setOnClickListener(this);
        findViewById(R.id.btn_activity).setOnClickListener(this);
        setMenuEnabled(false);

        IntentLogger.logIntent(getIntent());

        successSound = MediaPlayer.create(this, R.raw.final_payment_confirm);
        // Starts absent so that showPaymentSuccess can call isPresent safely before any new intent
        // arrives.
        pendingPayments = Optional.absent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        pendingPayments = Optional.fromNullable((QuickPayCompleteEvent) intent.getSerializableExtra("payment_info"));
        launchUseWallet = intent.getBooleanExtra("launch_use_wallet", false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // expandOverlay leaves both overlays visible when it launches another screen. Hiding them
        // here brings the home screen back into view and lets touches through again.
        findViewById(R.id.expanding_overlay_view).setVisibility(View.GONE);
        findViewById(R.id.block_click_overlay).setVisibility(View.GONE);
        // Paired with unregister in onPause, so bus events are handled only while the screen is in
        // the foreground.
        bus.register(busHandler);

        // While the passcode lock is up, the pending payment stays queued.
        // BusEventHandler.refreshScreen tries again later.
        if(!locked) {
            showPaymentSuccess();
        }

        // The flag is cleared before the launch, so the registration-finished screen opens only
        // once. The tutorial is skipped on that pass.
        if(DefaultAccountPrefs.isRegistrationComplete(this)) {
            DefaultAccountPrefs.setRegistrationComplete(this, false);
            String name = getIntent().getStringExtra("name");
            RegistrationFinishedActivity.start(this, name);
        } else if(shouldShowTutorial()) {
            showTutorial();
        }

        // A pay-mode overlay left open when the user left the screen is closed at once, without
        // the exit animation.
        if (payModesContainer.getVisibility() == View.VISIBLE) {
            findViewById(R.id.pay_modes_container).setOnClickListener(null);
            clearButtonAnimations();

            payModesContainer.setVisibility(View.GONE);
            resetButtons();
        }

        if (launchUseWallet) {
            launchUseWallet = false;
            UseWalletActivity.launchWithFlags(this);
        }

        AnalyticsManager.startEvent(this, AnalyticsEventType.HOME_SCREEN_EVENT);
    }

    /**
     * Example: on a first launch while locked, this returns false, and refreshScreen asks again
     * once the bus event arrives.
     */
    private boolean shouldShowTutorial() {
        return !locked && !launchUseWallet && FirstLaunchPrefs.isFirstLaunch(this);
    }

    private void showTutorial() {
        // The rects are read inside the posted runnable rather than straight away.
        // getGlobalVisibleRect only gives useful bounds for views that are laid out and visible.
        postWhenReady(new Runnable() {
            @Override
            public final void run() {
                List<Rect> keepRects = new ArrayList<Rect>();
                // HomeTutorialView receives five rects. Index 0 stays an empty Rect, and indexes 1
                // to 4 hold the pay image, offers, locations and hamburger bounds in screen
                // coordinates.
                for (int i = 0; i < 5; i++) {
                    keepRects.add(new Rect());
                }

                findViewById(R.id.btn_pay_img).getGlobalVisibleRect(keepRects.get(1));
                findViewById(R.id.btn_offers).getGlobalVisibleRect(keepRects.get(2));
                findViewById(R.id.btn_locations).getGlobalVisibleRect(keepRects.get(3));
                findViewById(R.id.action_panel_hamburger).getGlobalVisibleRect(keepRects.get(4));

                tutorialView = HomeTutorialView.create(getOverlayRoot(), keepRects, animationFactory);
                tutorialView.startTutorial();
            }
        });
    }

    private void showPaymentSuccess() {
        // The payment is cleared before the runnable is posted. onResume and refreshScreen can
        // both call this, and clearing it first means each payment shows one toast.
        if(pendingPayments.isPresent()) {
            final QuickPayCompleteEvent payment = pendingPayments.get();
            pendingPayments = Optional.absent();

            postWhenReady(new Runnable() {
                @Override
                public final void run() {
                    // Closes any detailed progress view left over from the payment before the
                    // toast appears.
                    onNegative();

                    if (successSound != null) {
                        successSound.start();
                    }

                    HomeScreenActivity activity = HomeScreenActivity.this;
                    QuickPayCompleteEvent paymentInfo = payment;

                    final View paymentSuccessView = activity.getLayoutInflater().inflate(R.layout.toast_payment_success, null);
                    String format = null;
                    // A refund formats the amount and the merchant name. A payment fills four
                    // slots: amount, merchant, discount text with a leading space when a discount
                    // or offer applied, and restaurant text, with both of the last two empty when
                    // they do not apply.
                    if (paymentInfo.refund) {
                        format = String.format(ResourceUtils.getString(activity, R.string.receipt_payment_refund), paymentInfo.amount, paymentInfo.merchantName);
                    } else {
                        String specialText = "";
                        if (paymentInfo.discountApplied || paymentInfo.offerApplied) {
                            specialText = " " + ResourceUtils.getString(activity, R.string.pay_success_discount_text);
                        }
                        String twoCourse = "";
                        if (paymentInfo.restaurantPayment) {
                            twoCourse = ResourceUtils.getString(activity, R.string.pay_success_restaurant_text);
                        }
                        format = String.format(ResourceUtils.getString(activity, R.string.pay_success_content), paymentInfo.amount, paymentInfo.merchantName, specialText, twoCourse);
                    }
                    final String successString = format;
                    ((TextView) paymentSuccessView.findViewById(R.id.payment_success_message)).setText(successString);
                    // The application context is used, so the toast does not hold a reference to
                    // the activity.
                    final CustomToast successToast = new CustomToast(activity.getApplicationContext());
                    successToast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
                    successToast.setDuration(Toast.LENGTH_LONG);
                    successToast.setView(paymentSuccessView);
                    activity.toast = successToast;
                    HomeScreenActivity.this.toast.show();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        bus.unregister(busHandler);

        // The toast is cancelled only while its view's window is visible, so a toast that has
        // already gone is left alone.
        if(toast != null && toast.getView().getWindowVisibility() ==  View.VISIBLE) {
            toast.cancel();
        }

        if(dialog != null && dialog.isShowing()) dialog.dismiss();

        // The tutorial view was added to the decor view by HomeTutorialView.create, so it has to
        // be removed from there.
        if(tutorialView != null) getOverlayRoot().removeView(tutorialView);

        // Closes the analytics event that onResume started.
        AnalyticsManager.sendEvent(this, AnalyticsEventType.HOME_SCREEN_EVENT);

        super.onPause();
    }

    @Override
    protected final int getScreenTag() {
        // Returns 0 while the registration-complete flag is set, and the home tag otherwise.
        // onResume clears the flag.
        return DefaultAccountPrefs.isRegistrationComplete(this) ? 0 : R.string.screen_tag_home;
    }

    @Override
    protected void onDestroy() {
        if(successSound != null) successSound.release();
        super.onDestroy();
    }

    /**
     * The hamburger is fetched by id each time because it has no injected field.
     */
    private void setActionPanelEnabled(boolean enabled) {
        payButton.setEnabled(enabled);
        payImageButton.setEnabled(enabled);
        offersButton.setEnabled(enabled);
        locationsButton.setEnabled(enabled);
        findViewById(R.id.action_panel_hamburger).setEnabled(enabled);
    }

    private void setMenuEnabled(boolean enabled) {
        actionPanelContainer.setEnabled(enabled);
        findViewById(R.id.btn_settings).setEnabled(enabled);
        findViewById(R.id.btn_accounts).setEnabled(enabled);
        findViewById(R.id.btn_support).setEnabled(enabled);
        findViewById(R.id.btn_activity).setEnabled(enabled);
        // The menu background is hidden as well as disabled, so it cannot take taps while the menu
        // is closed.
        findViewById(R.id.home_action_bar_background).setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    private void setPayModeButtonsEnabled(boolean enabled) {
        storeButton.setEnabled(enabled);
        fuelButton.setEnabled(enabled);
        restaurantButton.setEnabled(enabled);
        closeOverlay.setEnabled(enabled);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are ignored while the passcode lock is up.
        if(!locked) {
            // Code 100 comes from requestPermission. A grant opens the full wallet flow from the
            // tapped button's circle_view. pendingView must have been set by onClick before the
            // request.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                switch (requestCode) {
                    case 100:
                        final View view1 = pendingView;
                        EventRegistry.registerPaymentEvents(this, false);
                        AnalyticsManager.recordAttribute(this, new TransactionEvent("Source", "Pay Button"));
                        expandOverlay(view1.findViewById(R.id.circle_view), true, new Runnable() {
                            @Override
                            public final void run() {
                                UseWalletActivity.launchFromActivity(HomeScreenActivity.this);
                            }
                        });
                        break;
                }
            }
            // camera permission not granted
            else {
                // This branch runs for any denial or empty result, whatever the request code. It
                // plays the same animation but opens the wallet in show-only mode.
                final View view1 = pendingView;
                EventRegistry.registerPaymentEvents(this, false);
                AnalyticsManager.recordAttribute(this, new TransactionEvent("Source", "Pay Button"));
                expandOverlay(view1.findViewById(R.id.circle_view), true, new Runnable() {
                    @Override
                    public final void run() {
                        UseWalletActivity.launchShowOnly(HomeScreenActivity.this);
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the innermost open layer first: the pay modes, then the menu, and only after
        // that the default back behaviour.
        if (payModesContainer.getVisibility() == View.VISIBLE) {
            hidePayModes();
        } else if (actionPanelContainer.getVisibility() == View.VISIBLE) {
            toggleActionPanel(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens or closes the action panel, and the key is consumed. When locked it
        // falls through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_MENU) && !locked) {
            final boolean closeOverlay = true;
            toggleActionPanel(closeOverlay);
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    //this is a pretty big onClick switch so we suppress
    @SuppressWarnings("OverlyRedundantControlFlow")
    @Override
    public void onClick(final View view) {
        // Every tap is ignored while the tutorial is on screen.
        if(tutorialView == null || !tutorialView.isShown()) {
            switch (view.getId()) {
                case R.id.btn_pay_img:
                case R.id.btn_pay:
                    AnalyticsManager.recordAttribute(this, new HomeScreenEvent("Checkout Button", "Yes"));

                    // With no payment account saved, a dialog offers to add one instead of opening
                    // the pay modes.
                    if (!DefaultAccountPrefs.hasAccountsExist(this)) {
                        showAddAccountDialog();
                    } else {
                        setActionPanelEnabled(false);
                        setMenuEnabled(false);

                        // Makes the dimmed background clickable so that a tap outside the buttons
                        // closes the pay modes.
                        findViewById(R.id.pay_modes_container).setOnClickListener(this);
                        fadeIn(android.R.anim.fade_in, payModesContainer, 0);

                        // The buttons are set to INVISIBLE before animateIntoView measures them,
                        // so each one keeps its position for the offset calculation and does not
                        // flash before its slide starts.
                        storeButton.setVisibility(View.INVISIBLE);
                        fuelButton.setVisibility(View.INVISIBLE);
                        restaurantButton.setVisibility(View.INVISIBLE);

                        animateIntoView(storeButton, closeOverlay);
                        animateIntoView(fuelButton, closeOverlay);
                        animateIntoView(restaurantButton, closeOverlay);
                        // The close control fades in 150 ms after the buttons start, while they
                        // are still sliding out of its position.
                        fadeIn(android.R.anim.fade_in, closeOverlay, 150);

                        setPayModeButtonsEnabled(true);
                    }
                    break;
                case R.id.btn_store:
                    // Store and restaurant both go through the camera permission check.
                    // onRequestPermissionsResult uses this view once the answer arrives.
                    pendingView = view;
                    AnalyticsManager.recordAttribute(this, new HomeScreenEvent("Shop Button", "Yes"));
                    requestPermission(Manifest.permission.CAMERA);
                    break;
                case R.id.btn_fuel:
                    pendingView = view;
                    AnalyticsManager.recordAttribute(this, new HomeScreenEvent("Pump Button", "Yes"));
                    AnalyticsManager.startEvent(this, AnalyticsEventType.FUEL_EVENT);
                    // Fuel needs no permission and grows the black overlay straight from the
                    // button's circle.
                    expandOverlay(view.findViewById(R.id.circle_view), true, new Runnable() {
                        @Override
                        public final void run() {
                            SelectFuelLocationActivity.start(HomeScreenActivity.this);
                        }
                    });
                    break;
                case R.id.btn_restaurant:
                    pendingView = view;
                    AnalyticsManager.recordAttribute(this, new HomeScreenEvent("Dine Button", "Yes"));
                    requestPermission(Manifest.permission.CAMERA);
                    break;
                case R.id.btn_offers:
                    AnalyticsManager.recordAttribute(this, new HomeScreenEvent("Offers Button", "Yes"));
                    // Offers and locations grow a white overlay from the whole button instead of
                    // its circle.
                    expandOverlay(view, false, new Runnable() {
                        @Override
                        public final void run() {
                            OffersActivity.start(HomeScreenActivity.this);
                        }
                    });
                    break;
                case R.id.btn_locations:
                    AnalyticsManager.recordAttribute(this, new HomeScreenEvent("Location Button", "Yes"));
                    expandOverlay(findViewById(R.id.btn_locations), false, new Runnable() {
                        @Override
                        public final void run() {
                            LocationsActivity.start(HomeScreenActivity.this);
                        }
                    });
                    break;
                case R.id.close_overlay:
                    hidePayModes();
                    break;
                case R.id.actionbar_title:
                case R.id.pay_modes_container:
                    hidePayModes();
                    break;
                case R.id.action_panel_hamburger:
                    AnalyticsManager.recordAttribute(this, new HomeScreenEvent("Overflow Menu", "Yes"));
                    toggleActionPanel(true);
                    break;
                case R.id.home_action_bar_background:
                    toggleActionPanel(true);
                    break;
                case R.id.v_action_panel_container:
                    // A tap on the open panel's own container passes false, so a tap during a
                    // running slide is ignored instead of reversing it.
                    toggleActionPanel(false);
                    break;
                case R.id.btn_accounts:
                    AnalyticsManager.recordAttribute(this, new HomeScreenEvent("My Accounts Button", "Yes"));
                    toggleActionPanel(true);
                    // The menu is closed with its animation before the next screen starts.
                    AccountsActivity.start(this, AccountsActivity.AnimationType.ZOOM_FROM_CENTER);
                    break;
                case R.id.btn_activity:
                    AnalyticsManager.recordAttribute(this, new HomeScreenEvent("Activity Button", "Yes"));
                    toggleActionPanel(true);
                    AnalyticsManager.startEvent(this, AnalyticsEventType.ACTIVITY_EVENT);
                    ReceiptListActivity.start(this);
                    break;
                case R.id.btn_support:
                    AnalyticsManager.recordAttribute(this, new HomeScreenEvent("Support Button", "Yes"));
                    AnalyticsManager.startEvent(this, AnalyticsEventType.SUPPORT_EVENT);
                    toggleActionPanel(true);
                    SupportActivity.start(this);
                    break;
                case R.id.btn_settings:
                    AnalyticsManager.recordAttribute(this, new HomeScreenEvent("Settings Button", "Yes"));
                    toggleActionPanel(true);
                    SettingsActivity.start(this);
                    break;
            }
        }
    }

    final void hideActionPanel() {
        if (actionPanelContainer.getVisibility() == View.VISIBLE) {
            actionPanelContainer.setVisibility(View.GONE);
        }
    }

    private void showAddAccountDialog() {
        // The dialog is built only on the first call and kept in the field, so later calls show
        // the same instance.
        if (dialog == null) {
            final DialogBuilder dialogBuilder = new DialogBuilder(this);
            dialogBuilder.setTitle(R.string.home_add_account_dialog_title);
            dialogBuilder.setMessage(R.string.home_add_account_dialog_message);
            dialogBuilder.setLeftButton(R.string.general_cancel, null);
            dialogBuilder.setRightButton(R.string.home_add_account_dialog_positive_button, new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            AnalyticsManager.startEvent(HomeScreenActivity.this, AnalyticsEventType.ADD_PAYMENT_ACCOUNT_EVENT);
                            AnalyticsManager.recordAttribute(HomeScreenActivity.this, new PaymentEvent("Source", "Payment Flow"));
                            SelectPaymentAccountTypeActivity.start(
                                    HomeScreenActivity.this, AccountScreen.GO_TO_HOME);
                        }
                    });
            dialog = dialogBuilder.build();
            // The user can leave only through a button, not by tapping outside the dialog.
            dialog.setCanceledOnTouchOutside(false);
        }

        dialog.show();
    }

    private void hidePayModes() {
        // The container listener is detached first so that taps during the closing animation do
        // not call this method again.
        findViewById(R.id.pay_modes_container).setOnClickListener(null);
        clearButtonAnimations();
        resetButtons();

        // fadeIn plays whatever animation resource it is given. Here it plays fade_out on the
        // container.
        fadeIn(android.R.anim.fade_out, payModesContainer, 0);

        animateOutOfView(storeButton, closeOverlay);
        animateOutOfView(fuelButton, closeOverlay);
        animateOutOfView(restaurantButton, closeOverlay);
        fadeIn(android.R.anim.fade_in, closeOverlay, 150);

        // The container is set to GONE straight away, so the fade that started above does not hold
        // the overlay on screen.
        payModesContainer.setVisibility(View.GONE);
    }

    /**
     * Puts back the closed state: pay-mode buttons gone and disabled, the main panel visible and
     * enabled, and the menu disabled.
     */
    private void resetButtons() {
        storeButton.setVisibility(View.GONE);
        fuelButton.setVisibility(View.GONE);
        restaurantButton.setVisibility(View.GONE);

        payButton.setVisibility(View.VISIBLE);
        offersButton.setVisibility(View.VISIBLE);
        payImageButton.setVisibility(View.VISIBLE);

        setActionPanelEnabled(true);
        setMenuEnabled(false);
        setPayModeButtonsEnabled(false);
    }

    private void clearButtonAnimations() {
        storeButton.clearAnimation();
        fuelButton.clearAnimation();
        restaurantButton.clearAnimation();
    }

    /**
     * After the session restarts, progress is cleared and the add-account dialog is shown, reusing
     * the dialog if it already exists.
     */
    @Override
    protected final void restartSession() {
        super.restartSession();
        onNegative();
        showAddAccountDialog();
    }

    @Override
    public final void showDetailedProgressText(int resId) {
        onPositive();
    }

    @Override
    public final void onNegative() {
        super.onNegative();
        hideDetailedProgress();
    }

    /**
     * Example: close control x = 100, width 60, centre 130; target x = 20, width 80, centre 60; so
     * fromX = 70. With y 500 against 300, fromY = 200. The button starts lined up with the close
     * control and slides to its own place over 150 ms.
     */
    private static void animateIntoView(View targetView, View startingView) {
        float startingCenterX = startingView.getX() + (startingView.getWidth() / 2);
        float startingCenterY = startingView.getY();
        float targetCenterX = targetView.getX() + (targetView.getWidth() / 2);
        float targetCenterY = targetView.getY();
        TranslateAnimation animation = new TranslateAnimation(startingCenterX - targetCenterX, 0, startingCenterY - targetCenterY, 0);
        animation.setDuration(150);
        animation.setStartOffset(0);

        targetView.startAnimation(animation);
        targetView.setVisibility(View.VISIBLE);
    }

    /**
     * This is the reverse of animateIntoView, over 250 ms. The offsets run from the button's own
     * position to the close control's centre and top edge.
     */
    private static void animateOutOfView(View animatingView, View endingView) {
        float startingCenterX = animatingView.getX() + (animatingView.getWidth() / 2);
        float startingCenterY = animatingView.getY();
        float endingCenterX = endingView.getX() + (endingView.getWidth() / 2);
        float endingCenterY = endingView.getY();

        TranslateAnimation animation = new TranslateAnimation(0, endingCenterX - startingCenterX, 0, endingCenterY - startingCenterY);
        animation.setDuration(250);
        animation.setStartOffset(0);

        animatingView.startAnimation(animation);
        animatingView.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the given resource, overrides its duration to 250 ms, delays it by offset milliseconds
     * and makes the view VISIBLE.
     */
    private void fadeIn(int animResId, View view, int offset) {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), animResId);
        animation.setDuration(250);
        animation.setStartOffset(offset);
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }

    // expands an overlay from the target view to the full window, then runs the action
    private void expandOverlay(View targetView, boolean fromBlack, final Runnable action) {
        View overlayView = findViewById(R.id.expanding_overlay_view);
        View blockClicks = findViewById(R.id.block_click_overlay);
        // The empty listener makes the full-window blocker take every tap until onResume hides it,
        // so nothing else can be tapped during the transition.
        blockClicks.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
            }
        });
        blockClicks.setVisibility(View.VISIBLE);

        // fromBlack picks a black GradientDrawable or a plain white colour, and the same flag goes
        // on to animateBounds.
        if(fromBlack) {
            GradientDrawable shape =  new GradientDrawable();
            shape.setColor(getResources().getColor(android.R.color.black));
            overlayView.setBackgroundDrawable(shape);
        } else {
            overlayView.setBackgroundColor(getResources().getColor(android.R.color.white));
        }
        overlayView.setVisibility(View.VISIBLE);

        int[] targetCoordinates = new int[2];
        // getLocationInWindow fills [x, y]. Index 0 becomes the rect's left edge and index 1 its
        // top edge, after the shift worked out below.
        targetView.getLocationInWindow(targetCoordinates);
        int targetTop = targetCoordinates[0];

        View activityLayout = findViewById(R.id.activity_homescreen);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The screen height minus the layout's measured height is the space above the content.
        // Example: 1920 − 1845 = 75, so a window y of 1500 becomes 1425.
        int contentViewTop = displayMetrics.heightPixels - activityLayout.getMeasuredHeight();
        int targetLeft = targetCoordinates[1] - contentViewTop;

        Rect startingBounds = new Rect(targetTop, targetLeft,
                targetTop + targetView.getWidth(),
                targetLeft + targetView.getHeight());

        // The overlay grows from the target's bounds to the whole decor view.
        int newWidth = getWindow().getDecorView().getWidth();
        int newHeight = getWindow().getDecorView().getHeight();
        Rect endingBounds = new Rect(0, 0, newWidth, newHeight);

        animationFactory.animateBounds(overlayView, startingBounds, endingBounds, fromBlack, new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(final Animator animation) {
                    // The action runs only when the animation ends, so the next screen starts once
                    // the overlay covers the window.
                    action.run();
                }
            }
        );
    }

    private void toggleActionPanel(final boolean animate) {
        // Opening the panel: the menu is enabled and the main buttons' listeners are removed, so
        // taps under the menu do nothing until the close animation restores them.
        if (actionPanelContainer.getVisibility() != View.VISIBLE) {
            analyticsInterface.tagErrorCount(R.string.screen_tag_home_menu);
            setMenuEnabled(true);
            payButton.setOnClickListener(null);
            payImageButton.setOnClickListener(null);
            offersButton.setOnClickListener(null);
            locationsButton.setOnClickListener(null);

            Animation slideDown;

            // By default the panel slides from its own height above its resting place. If a slide
            // is still running, it starts from the current offset so that it reverses without a
            // jump.
            float startingY = -1 * actionPanelContainer.getHeight();
            if (actionPanelContainer.getAnimation() != null) {
                if (!animate) {
                    return;
                }

                startingY = getAnimationY((TranslateAnimation) actionPanelContainer.getAnimation());
            }

            slideDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.ABSOLUTE, startingY, Animation.ABSOLUTE, 0.0f);
            slideDown.setDuration(250);
            slideDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public final void onAnimationStart(final Animation animation) { }

                @Override
                public final void onAnimationEnd(final Animation animation) {
                    // Clearing the animation when it ends makes getAnimation null, which later
                    // calls read as the panel being at rest.
                    actionPanelContainer.clearAnimation();
                }

                @Override
                public final void onAnimationRepeat(final Animation animation) { }
            });

            actionPanelContainer.setVisibility(View.VISIBLE);
            actionPanelContainer.startAnimation(slideDown);
            return;
        }

        // Closing the panel: it slides from its resting place, or from the current offset if it is
        // moving, up to minus its height. The menu is disabled when the slide starts.
        float startingY = 0;
        if (actionPanelContainer.getAnimation() != null) {
            if (!animate) {
                return;
            }

            startingY = getAnimationY((TranslateAnimation) actionPanelContainer.getAnimation());
        }

        TranslateAnimation slideUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, startingY, Animation.ABSOLUTE, -1 * actionPanelContainer.getHeight());
        slideUp.setDuration(250);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(final Animation animation) {
            setMenuEnabled(false);
            }

            @Override
            public final void onAnimationEnd(final Animation animation) {
                actionPanelContainer.clearAnimation();
                hideActionPanel();
                // The main buttons get their listeners back only after the panel has gone.
                payButton.setOnClickListener(HomeScreenActivity.this);
                payImageButton.setOnClickListener(HomeScreenActivity.this);
                locationsButton.setOnClickListener(HomeScreenActivity.this);
                offersButton.setOnClickListener(HomeScreenActivity.this);
            }

            @Override
            public final void onAnimationRepeat(final Animation animation) {
            }
        });
        actionPanelContainer.startAnimation(slideUp);
        hideActionPanel();
    }

    /**
     * Samples the running animation at the current animation clock and returns matrix value 5, the
     * Y translation. Example: halfway through a slide from −400 to 0, it returns about −200.
     */
    private static float getAnimationY(TranslateAnimation anim) {
        final Transformation volatileTransformation = new Transformation();
        final float[] inValueArray = new float[9];
        anim.getTransformation(AnimationUtils.currentAnimationTimeMillis(), volatileTransformation);
        volatileTransformation.getMatrix().getValues(inValueArray);
        return inValueArray[5];
    }

    /**
     * The decor view is used as the FrameLayout root for the tutorial overlay, so the overlay
     * covers the whole window.
     */
    private FrameLayout getOverlayRoot() {
        return (FrameLayout) getWindow().getDecorView();
    }

    @TargetApi(23)
    private void requestPermission(String permissionString){
        // If the permission is already granted, the result callback is called directly with a
        // synthetic grant, so both cases follow one path.
        if(ActivityCompat.checkSelfPermission(this, permissionString) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{permissionString}, 100);
        } else {
            onRequestPermissionsResult(100, new String[] {permissionString}, new int[] {PackageManager.PERMISSION_GRANTED});
        }
    }

    @Inject
    Bus bus;

    BusEventHandler busHandler = new BusEventHandler();
    final class BusEventHandler {
        @Subscribe
        public final void refreshScreen(final FragmentHolder event) {
            if(shouldShowTutorial()) showTutorial();
            showPaymentSuccess();
        }

        @Subscribe
        public final void onUserIsLoggedOut(final UserLoggedOutEvent event) {
            LoginActivity.launch(HomeScreenActivity.this);
        }

        @Subscribe
        public final void onDeviceDisabled(final DeviceDisabledEvent event) {
            DeviceDisabledActivity.start(HomeScreenActivity.this);
        }

        @Subscribe
        public final void onUserAccountLocked(final UserAccountLockedEvent event) {
            AccountLockedActivity.start(HomeScreenActivity.this);
        }

        @Subscribe
        public final void onDebitSelected(DefaultAppliedEvent event) {
            // Only a PIN debit default shows the PIN-entry progress. Other types are ignored here.
            if (event.type == DefaultAppliedEvent.AppliedType.PIN_DEBIT) {
                showDetailedProgress(R.string.pay_select_debit_enter_pin_message, R.drawable.graphic_icon_pin_lock);
            }
        }
    }
}

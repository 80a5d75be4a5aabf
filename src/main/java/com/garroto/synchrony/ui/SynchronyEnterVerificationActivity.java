/*
 * Lets the user type the one-time code for a card enrollment and drives the rest of that step
 * through CreditCardAccountService. start opens the screen fresh. resume reopens it from stored
 * additional data and also carries correlation ids, which onResume sends as an
 * UPDATE_SESSION_STORE request. Submit sends VERIFY_OTP and cancelling sends CANCEL_ENROLLMENT;
 * results come back as bus events handled by BusSubscriber, which is registered in onResume and
 * unregistered in onPause. pendingIntent holds the last verify or cancel request, so a retry can
 * resend it and back or finish can tell that a cancel is under way.
 */
package com.garroto.synchrony.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.accounts.models.Tender;
import com.garroto.base.facade.CorrelationIds;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.util.DialogFactory;
import com.garroto.base.util.StringUtils;
import com.garroto.bim.core.errors.bundles.ErrorBundle;
import com.garroto.form.views.FormValueStore;
import com.garroto.resources.StringResources;
import com.garroto.settings.BaseConfirmExitActivity;
import com.garroto.synchrony.core.events.CancelResult;
import com.garroto.synchrony.core.events.EmptyResponse;
import com.garroto.synchrony.core.events.OtpVerificationDetails;
import com.garroto.synchrony.core.events.SynchronyError;
import com.garroto.synchrony.core.events.UpdateFailure;
import com.garroto.synchrony.core.models.OtpRequest;
import com.garroto.synchrony.core.service.CreditCardAccountService;
import com.garroto.synchrony.util.SynchronyUtils;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.transactionflow.AdditionalData;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;

import roboguice.inject.InjectView;

@SuppressWarnings({"UnusedDeclaration"})
public class SynchronyEnterVerificationActivity extends BaseConfirmExitActivity implements View.OnClickListener {

    Tender tender;

    @InjectView(R.id.synchrony_verification_answer)
    EditText answerInput;

    @Inject
    FormValueStore formInputManager;

    @Inject
    StringResources textSetter;

    @InjectView(R.id.btn_positive)
    Button submitButton;

    MenuItem helpItem;

    @Inject
    Bus bus;

    // nextStepId and customData come from the launching intent and are echoed back in every
    // OtpRequest. fallbackClassName names the activity opened through
    // SynchronyUtils.startActivityByName when enrollment is cancelled.
    String nextStepId, customData, fallbackClassName;
    // Holds the last VERIFY_OTP or CANCEL_ENROLLMENT intent sent to the service. It is null after
    // a successful verification or a SynchronyError, and session-store updates are never stored
    // here.
    Intent pendingIntent;

    BusSubscriber eventSubscriber;

    // A separate object, so that exactly this instance can be registered on the Otto bus and
    // removed again; each @Subscribe method receives events of its parameter type.
    final class BusSubscriber {

        @Subscribe
        public final void onVerifyOtpEvent(OtpVerificationDetails details) {
            // Clearing pendingIntent first means a later retry or back press no longer treats the
            // finished verification as outstanding.
            pendingIntent = null;
            formInputManager.clearAll();

            hideProgress();
            // A missing first name or missing wallet data falls back to an empty string through
            // or(""); the completion screen then shows its generic title.
            AddCreditCardCompleteActivity.launch(SynchronyEnterVerificationActivity.this, details.firstName.or(""), details.customData.or(""), tender);

            finish();
        }

        @Subscribe
        public final void onCancelEnrollmentEvent(CancelResult result) {
            SynchronyUtils.startActivityByName(SynchronyEnterVerificationActivity.this, fallbackClassName);
        }

        @Subscribe
        public final void onSynchronyErrorEvent(SynchronyError synchronyError) {
            pendingIntent = null;

            // A retryable error only shows a banner and leaves the user on this screen; any other
            // kind shows an error offering to start over.
            if (synchronyError.errorKind == SynchronyError.ErrorKind.RETRYABLE) {
                showErrorBanner(synchronyError.message);
            } else {
                showErrorStartOver(synchronyError.title, synchronyError.message);
            }

            hideProgress();
        }

        @Subscribe
        public final void onErrorEvent(ErrorBundle errorBundle) {
            final Bundle bundle = errorBundle.getBundle();
            // pendingIntent is kept, so retrying from this error resends the same request.
            showError(bundle.getString("ERROR_TITLE"), bundle.getString("ERROR_DESCRIPTION"));
            hideProgress();
        }

        /**
         * Arrives after an UPDATE_SESSION_STORE request succeeds and only ends the progress shown
         * in onResume.
         */
        @Subscribe
        public final void onUpdateSessionStoreEvent(EmptyResponse response) {
            hideProgress();
        }

        @Subscribe
        public final void onUpdateSessionStoreFailedEvent(UpdateFailure updateFailure) {
            final Bundle bundle = updateFailure.getBundle();
            showError(bundle.getString("ERROR_TITLE"), bundle.getString("ERROR_DESCRIPTION"));
            hideProgress();
        }
    }

    // Built by createSyncCodeDialog on the first try-again tap and reused afterwards; onPause
    // dismisses it.
    public Dialog progressDialog;

    // A fresh start puts no ENROLLMENT_IDS extra, so onResume sends no session-store update.
    public static void start(Activity callingActivity, Tender tender, String nextStepId, String customWalletData, String fallbackActivityName) {
        final Intent intent = new Intent(callingActivity, SynchronyEnterVerificationActivity.class);
        intent.putExtra("RESUME_KEY", false);
        intent.putExtra("TENDER_KEY", tender);
        intent.putExtra("NEXTSTEPID_KEY", nextStepId);
        intent.putExtra("CUSTOMDATA_KEY", customWalletData);
        intent.putExtra("FALLBACK_CLASSNAME_KEY", fallbackActivityName);
        callingActivity.startActivity(intent);
        ActivityTransitions.applyTransition(callingActivity);
    }

    public static void resume(Activity callingActivity, Tender tender, List<AdditionalData> additionalDatas, CorrelationIds correlationIds, String fallbackActivityName) {
        final Intent intent = new Intent(callingActivity, SynchronyEnterVerificationActivity.class);
        // The cast requires toAdditionalDataMap to return a HashMap; a key missing from the data
        // leaves its extra null.
        final HashMap<String, String> additionalDataMap = (HashMap<String, String>) SynchronyUtils.toAdditionalDataMap(additionalDatas);
        final String customWalletData = additionalDataMap.get("WALLET_CUSTOM_DATA");
        final String nextStepId = additionalDataMap.get("LORVOLOR_NEXT_STEP_IDENTIFIER");

        intent.putExtra("TENDER_KEY", tender);
        intent.putExtra("RESUME_KEY", true);
        intent.putExtra("NEXTSTEPID_KEY", nextStepId);
        intent.putExtra("CUSTOMDATA_KEY", customWalletData);
        intent.putExtra("FALLBACK_CLASSNAME_KEY", fallbackActivityName);
        intent.putExtra("ENROLLMENT_IDS", correlationIds);

        callingActivity.startActivity(intent);
        ActivityTransitions.applyTransition(callingActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synchrony_enter_verification);

        eventSubscriber = new BusSubscriber();

        // The tender extra is required, because its display name is read without a null check a
        // few lines below.
        tender = (Tender) getIntent().getSerializableExtra("TENDER_KEY");
        nextStepId = getIntent().getStringExtra("NEXTSTEPID_KEY");
        customData = getIntent().getStringExtra("CUSTOMDATA_KEY");
        fallbackClassName = getIntent().getStringExtra("FALLBACK_CLASSNAME_KEY");

        submitButton.setText(textSetter.lookupString(R.string.general_submit));
        submitButton.setOnClickListener(this);

        findViewById(R.id.btn_negative).setOnClickListener(this);

        setActionBarTitle(tender.getDisplayName());
        ((TextView) findViewById(R.id.card_name)).setText(tender.getDisplayName());

        answerInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // clear any previous errors
                hideBanner();
            }
        });

        findViewById(R.id.synchrony_try_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (progressDialog == null) {
                    progressDialog = DialogFactory.createSyncCodeDialog(SynchronyEnterVerificationActivity.this, new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // Confirming cancels the enrollment on the service and starts
                            // SynchronyInformationActivity through startNewTask without waiting
                            // for the cancel result.
                            startService(CreditCardAccountService.cancelEnrollmentIntent(SynchronyEnterVerificationActivity.this));
                            SynchronyInformationActivity.startNewTask(SynchronyEnterVerificationActivity.this, tender, fallbackClassName);
                        }
                    });
                }
                // The error count is tagged each time the dialog is shown, not only when it is
                // first built.
                analyticsInterface.tagErrorCount(R.string.screen_tag_synchrony_enter);
                progressDialog.show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.activity_add_account, menu);
        // Retitles the first item of the inflated menu, then looks up the help item by id.
        // showError and showErrorStartOver hide it through helpItem, so they depend on the menu
        // having been created.
        menu.getItem(0).setTitle(textSetter.lookupString(R.string.pay_help_menu_item));

        helpItem = menu.findItem(R.id.action_help);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        boolean handled = false;
        if (id == R.id.action_help) {
            final Intent intent = SynchronyHelpActivity.createIntent(this, SynchronyHelpActivity.HelpType.SUBMIT_CODE_HELP);
            startActivity(intent);
            handled = true;
        }

        return handled;
    }

    @Override
    protected final int getScreenTag() {
        return R.string.screen_tag_synchrony_enter;
    }

    @Override
    protected final void confirmExit() {
        // Once leaving is confirmed, stored form values are cleared and the cancel request is kept
        // in pendingIntent. While it runs, back or finish opens the fallback activity, and a retry
        // resends the cancel.
        formInputManager.clearAll();

        pendingIntent = CreditCardAccountService.cancelEnrollmentIntent(this);
        startService(pendingIntent);
        showProgress();
    }

    @Override
    protected final boolean hasUnsavedChanges() {
        return true;
    }

    @Override
    protected final int addErrorView() {
        return R.string.screen_tag_synchrony_enter;
    }

    @Override
    protected final void showError(String errorTitle, String errorDescription) {
        super.showRetryError(errorTitle, errorDescription);
        // The help item stays hidden while an error shows; onRetry makes it visible again when it
        // resends a request.
        helpItem.setVisible(false);
    }

    @Override
    protected final void showErrorStartOver(String errorTitle, String errorDescription) {
        super.showErrorWithButtonLabel(errorTitle, errorDescription, R.string.pay_error_start_over);
        helpItem.setVisible(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handlers receive events only between onResume and onPause.
        bus.register(eventSubscriber);

        // The extra stays in the launching intent, so a resumed enrollment repeats the
        // session-store update on every onResume, not just the first.
        if (getIntent().getSerializableExtra("ENROLLMENT_IDS")!=null) {
            startService(CreditCardAccountService.updateSessionStoreIntent(this, (CorrelationIds) getIntent().getSerializableExtra("ENROLLMENT_IDS")));
            showProgress();
        }
    }

    @Override
    protected void onPause() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        super.onPause();
        bus.unregister(eventSubscriber);
    }

    @SuppressWarnings({"SuspiciousMethodCalls"})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_positive:
                ActivityTransitions.hideKeyboard(this);
                hideBanner();
                // An empty code shows a banner and sends nothing to the service.
                if (StringUtils.isEmpty(answerInput.getText())) {
                    showBannerMessageRes(R.string.account_synchrony_please_enter_code, null);
                    break;
                }

                // The typed code, next-step id and wallet data become the OTP_CODE,
                // NEXT_STEP_IDENTIFIER and CUSTOM_DATA extras.
                pendingIntent = CreditCardAccountService.verifyOtpIntent(this, new OtpRequest(answerInput.getText().toString(), nextStepId, customData));
                startService(pendingIntent);
                showProgress();
                break;
            case R.id.btn_negative:
                onBackPressed();
                break;
        }
    }

    @Override
    protected final void finishIfAllowed() {
        // While the last request is a cancel, finishing opens the fallback activity instead of
        // using the base behaviour.
        if (pendingIntent!=null) {
            if (CreditCardAccountService.Action.valueOf(pendingIntent.getStringExtra("ACTION")).equals(CreditCardAccountService.Action.CANCEL_ENROLLMENT)) {
                SynchronyUtils.startActivityByName(this, fallbackClassName);
            } else {
                super.finishIfAllowed();
            }
        } else {
            super.finishIfAllowed();
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as finishIfAllowed: with a cancel outstanding, back goes to the fallback
        // activity.
        if (pendingIntent!=null) {
            if (CreditCardAccountService.Action.valueOf(pendingIntent.getStringExtra("ACTION"))
                    .equals(CreditCardAccountService.Action.CANCEL_ENROLLMENT)) {
                SynchronyUtils.startActivityByName(this, fallbackClassName);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected final void onRetry() {
        // With a request outstanding, the same intent is sent again, whether it was a verify or a
        // cancel.
        if (pendingIntent != null) {
            helpItem.setVisible(true);
            startService(pendingIntent);
            showProgress();
        } else {
            // With nothing pending, as after a SynchronyError, retry cancels the enrollment,
            // starts SynchronyInformationActivity through startNewTask and finishes this screen.
            pendingIntent = CreditCardAccountService.cancelEnrollmentIntent(SynchronyEnterVerificationActivity.this);
            startService(pendingIntent);
            SynchronyInformationActivity.startNewTask(SynchronyEnterVerificationActivity.this, tender, fallbackClassName);
            finish();
        }
    }
}

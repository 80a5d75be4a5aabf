/*
 * Lets the user choose a phone number and delivery method for a verification code, then requests
 * the code. The screen is entered either through start, with numbers from the previous screen, or
 * through startWithEnrollment. startWithEnrollment parses the numbers from additional data and
 * adds correlation ids, and onResume keeps sending a session-store update until its success event
 * removes those ids. Tapping a row records that row's view and position on the adapter. Next shows
 * a consent dialog whose agree button starts the request, and an OtpResponse on the bus opens
 * SynchronyEnterVerificationActivity. serviceIntent holds the last request, and its ACTION extra
 * steers retry, back and finish, with cancellation ending in the fallback activity.
 */
package com.garroto.synchrony.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.accounts.models.Tender;
import com.garroto.base.dialogs.DialogBuilder;
import com.garroto.base.facade.CorrelationIds;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.bim.core.errors.bundles.ErrorBundle;
import com.garroto.resources.StringResources;
import com.garroto.settings.BaseConfirmExitActivity;
import com.garroto.synchrony.core.events.CancelResult;
import com.garroto.synchrony.core.events.EmptyResponse;
import com.garroto.synchrony.core.events.OtpResponse;
import com.garroto.synchrony.core.events.SynchronyError;
import com.garroto.synchrony.core.events.UpdateFailure;
import com.garroto.synchrony.core.models.NotificationRequest;
import com.garroto.synchrony.core.service.CreditCardAccountService;
import com.garroto.synchrony.util.SynchronyUtils;
import com.squareup.otto.Subscribe;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.gson.GsonBuilder;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.transactionflow.AdditionalData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

public class SynchronySelectVerificationActivity extends BaseConfirmExitActivity implements View.OnClickListener {

    @Inject
    StringResources textSetter;

    VerificationOptionAdapter phoneAdapter;

    @InjectView(R.id.btn_positive)
    Button positiveButton;

    @InjectView(R.id.btn_negative)
    Button negativeButton;

    @InjectView(R.id.verification_options_list)
    ListView optionsList;

    /**
     * Registered on the bus in onResume and unregistered in onPause, so events reach it only while
     * the screen is in front.
     */
    SynchronySelectVerificationActivity.SelectVerificationBusHandler busHandler;

    private Tender tender;

    /**
     * Starts from the intent, is sent with the notification request, and is replaced by the value
     * in OtpResponse before the next screen opens.
     */
    String nextStepId;

    /**
     * True when the intent's phone list is empty. It switches the layout to a customer-service
     * message and turns the negative button into start over.
     */
    private boolean noPhoneNumbers;

    private String fallbackClassName;

    String customData;

    /**
     * Last service request started. It is set to null after a Synchrony error and to a cancel
     * request by confirmExit or onRetry. When it holds a cancel, back and finish open the fallback
     * activity.
     */
    Intent serviceIntent;

    MenuItem helpMenuItem;

    /**
     * Dismissed in onPause if it is still showing.
     */
    private Dialog consentDialog;

    public static void start(Activity parent, final Tender tender, List<String> phoneNumbers, String nextStep,
            String customData, String fallBackClass) {
        Intent selectIntent = new Intent(parent, SynchronySelectVerificationActivity.class);
        selectIntent.putExtra("TENDER_KEY", tender);
        // Copied because putStringArrayListExtra takes an ArrayList.
        selectIntent.putStringArrayListExtra("PHONENUMBERS_KEY", new ArrayList<>(phoneNumbers));
        selectIntent.putExtra("NEXTSTEPID_KEY", nextStep);
        selectIntent.putExtra("CUSTOMDATA_KEY", customData);
        selectIntent.putExtra("FALLBACK_CLASSNAME_KEY", fallBackClass);
        parent.startActivity(selectIntent);
        ActivityTransitions.slideForward(parent);
    }

    public static void startWithEnrollment(Activity activity, final Tender tender,
            List<AdditionalData> additionalData, CorrelationIds enrollmentIdentifiers, String fallBackClass) {
        Intent selectIntent = new Intent(activity, SynchronySelectVerificationActivity.class);
        Map<String, String> additionalDataMap = SynchronyUtils.toAdditionalDataMap(additionalData);
        String customData = additionalDataMap.get("WALLET_CUSTOM_DATA");
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The PHONE_NUM value is JSON of the form {"phoneDetails":{"phone_num":[...]}}. Parsed
        // with Map.class, it becomes nested maps, and the inner list is taken as the phone
        // numbers.
        Map<String, Map<String, List<String>>> phoneDetails = gsonBuilder.create().fromJson(
                additionalDataMap.get("PHONE_NUM"), Map.class);
        List<String> phoneNumbers = phoneDetails.get("phoneDetails").get("phone_num");
        String nextStep = additionalDataMap.get("LORVOLOR_NEXT_STEP_IDENTIFIER");
        selectIntent.putExtra("TENDER_KEY", tender);
        selectIntent.putStringArrayListExtra("PHONENUMBERS_KEY", Lists.newArrayList(phoneNumbers));
        selectIntent.putExtra("NEXTSTEPID_KEY", nextStep);
        selectIntent.putExtra("CUSTOMDATA_KEY", customData);
        selectIntent.putExtra("FALLBACK_CLASSNAME_KEY", fallBackClass);
        // Unlike start, this adds the correlation ids that onResume uses for the session-store
        // update, and it applies no slide transition.
        selectIntent.putExtra("ENROLLMENT_IDS", enrollmentIdentifiers);
        activity.startActivity(selectIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synchrony_select_verification);

        busHandler = new SelectVerificationBusHandler();

        Intent intent = getIntent();
        tender = (Tender) intent.getSerializableExtra("TENDER_KEY");
        nextStepId = intent.getStringExtra("NEXTSTEPID_KEY");
        customData = intent.getStringExtra("CUSTOMDATA_KEY");
        fallbackClassName = intent.getStringExtra("FALLBACK_CLASSNAME_KEY");
        List<String> phoneNumbersList = intent.getStringArrayListExtra("PHONENUMBERS_KEY");
        // Both start methods always put this extra, so the list is present here.
        noPhoneNumbers = phoneNumbersList.size() == 0;
        optionsList.setVisibility(noPhoneNumbers ? View.INVISIBLE : View.VISIBLE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View header = inflater.inflate(R.layout.options_list_header, null, false);
        // The header is added as not selectable, and it shifts every list position by one, which
        // the click handler subtracts.
        optionsList.addHeaderView(header, null, false);

        setActionBarTitle(tender.getDisplayName());
        ((TextView) findViewById(R.id.card_name_header)).setText(tender.getDisplayName());
        findViewById(R.id.call_customer_service).setVisibility(noPhoneNumbers ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.please_select)).setVisibility(noPhoneNumbers ? View.GONE : View.VISIBLE);
        positiveButton.setVisibility(noPhoneNumbers ? View.GONE : View.VISIBLE);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        positiveButton.setText(textSetter.lookupString(R.string.general_next));

        ((TextView) findViewById(R.id.card_type_name)).setText(tender.getDisplayName());

        if (noPhoneNumbers) {
            negativeButton.setText(textSetter.lookupString(R.string.pay_error_start_over));
            negativeButton.setBackgroundResource(R.drawable.selector_btn_blue);
        } else {
            negativeButton.setText(textSetter.lookupString(R.string.general_cancel));
            phoneAdapter = new VerificationOptionAdapter(this, phoneNumbersList);
            optionsList.setAdapter(phoneAdapter);
            optionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    hideKeyboard();
                    VerificationOptionAdapter adapter = phoneAdapter;
                    // List positions count the header. For example, with one header, tapping the
                    // third row (position 2) gives adapter index 1.
                    int selectedPosition = position - optionsList.getHeaderViewsCount();
                    // Reset the highlight of the previously selected option
                    if (adapter.selectedView.isPresent()) {
                        adapter.selectedView.get().findViewById(R.id.synchrony_background_view)
                                .setBackgroundDrawable(adapter.context.getResources()
                                .getDrawable(R.drawable.selector_list_item_grey));
                        adapter.selectedView.get().findViewById(R.id.synchrony_check_image)
                                .setVisibility(View.INVISIBLE);
                    }
                    // The tapped view is kept so the next tap can reset its highlight. The index
                    // is read by onClick to pick the number and method.
                    adapter.selectedView = Optional.of(itemView);
                    adapter.selectedPosition = Optional.of(Integer.valueOf(selectedPosition));
                    itemView.findViewById(R.id.synchrony_background_view)
                            .setBackgroundColor(adapter.context.getResources().getColor(R.color.yellow_highlight));
                    itemView.findViewById(R.id.synchrony_check_image).setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.activity_add_account, menu);
        menu.getItem(0).setTitle(textSetter.lookupString(R.string.pay_help_menu_item));
        helpMenuItem = menu.findItem(R.id.action_help);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_help) {
            startActivity(SynchronyHelpActivity.createIntent(this, SynchronyHelpActivity.HelpType.REQUEST_CODE_HELP));
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        bus.register(busHandler);
        // The extra stays until the success event removes it, so every resume before that,
        // including one after a failure, starts the update again.
        Serializable identifiers = getIntent().getSerializableExtra("ENROLLMENT_IDS");
        if (identifiers != null) {
            startService(CreditCardAccountService.updateSessionStoreIntent(this, (CorrelationIds) identifiers));
            showProgress();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        bus.unregister(busHandler);
        if (consentDialog != null && consentDialog.isShowing()) {
            consentDialog.dismiss();
        }
    }

    final class SelectVerificationBusHandler {
        @Subscribe
        public final void onVerificationMethodEvent(final OtpResponse event) {
            hideProgress();
            // Absent values become empty strings for the next screen. Finishing keeps this screen
            // off the back stack.
            nextStepId = event.nextStepIdentifier.or("");
            customData = event.customData.or("");
            SynchronyEnterVerificationActivity.start(SynchronySelectVerificationActivity.this, tender, nextStepId,
                    customData, fallbackClassName);
            finish();
        }

        @Subscribe
        public final void onCancelEnrollmentEvent(CancelResult event) {
            // A completed cancellation opens the fallback activity by name.
            SynchronyUtils.startActivityByName(SynchronySelectVerificationActivity.this, fallbackClassName);
        }

        @Subscribe
        public final void onSynchronyErrorEvent(final SynchronyError errorEvent) {
            serviceIntent = null;
            if (errorEvent.errorKind == SynchronyError.ErrorKind.RETRYABLE) {
                showErrorBanner(errorEvent.message);
            } else {
                showErrorStartOver(errorEvent.title, errorEvent.message);
            }
            hideProgress();
        }

        @Subscribe
        public final void onUpdateSessionStoreEvent(EmptyResponse response) {
            // Removing the extra stops onResume from sending the session update again.
            getIntent().removeExtra("ENROLLMENT_IDS");
            hideProgress();
        }

        @Subscribe
        public final void onUpdateSessionStoreFailedEvent(UpdateFailure response) {
            // The ids stay in the intent. If no other request has been started, serviceIntent is
            // still null, so retry cancels enrollment and returns to the information screen.
            Bundle errorData = response.getBundle();
            showError(errorData.getString("ERROR_TITLE"), errorData.getString("ERROR_DESCRIPTION"));
            hideProgress();
        }

        @Subscribe
        public final void onErrorEvent(ErrorBundle bundle) {
            Bundle errorData = bundle.getBundle();
            showError(errorData.getString("ERROR_TITLE"), errorData.getString("ERROR_DESCRIPTION"));
            hideProgress();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_positive:
            // In the no-phone layout this button is gone and phoneAdapter is never set, so here
            // the adapter always exists.
            ActivityTransitions.prepareForward(this);
            hideKeyboard();
            VerificationOptionAdapter adapter = phoneAdapter;
            final Optional phoneOpt;
            if (adapter.selectedPosition.isPresent()) {
                phoneOpt = Optional.of(adapter.getPhoneNumber(adapter.selectedPosition.get().intValue()));
            } else {
                phoneOpt = Optional.absent();
            }
            // Options alternate per number: even positions are SMS, odd positions are voice calls
            final Optional methodOpt;
            if (adapter.selectedPosition.isPresent()) {
                // For example, index 0 gives SMS and index 3 gives a voice call.
                methodOpt = Optional.of(adapter.selectedPosition.get().intValue() % 2 == 0
                        ? NotificationRequest.DeliveryMethod.SMS_MESSAGE
                        : NotificationRequest.DeliveryMethod.VOICE_CALL);
            } else {
                methodOpt = Optional.absent();
            }
            if (phoneOpt.isPresent() && methodOpt.isPresent()) {
                DialogBuilder builder = new DialogBuilder(this).setTitle(R.string.account_synchrony_consent_title)
                        .setMessage(R.string.account_synchrony_consent_text)
                        .setLeftButton(R.string.general_decline, null);
                // Decline only closes the dialog; no request is sent.
                builder.dismissOnLeftClick = true;
                consentDialog = builder.setRightButton(R.string.general_agree, new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Agree sends the current nextStepId and customData with the chosen number
                        // and method, and keeps the intent so onRetry can resend it.
                        serviceIntent = CreditCardAccountService.verificationMethodIntent(
                                SynchronySelectVerificationActivity.this,
                                new NotificationRequest((String) phoneOpt.get(),
                                        (NotificationRequest.DeliveryMethod) methodOpt.get(), nextStepId, customData));
                        startService(serviceIntent);
                        showProgress();
                    }
                }).build();
                consentDialog.show();
            } else {
                showBannerMessageRes(R.string.account_synchrony_please_select_phone, null);
            }
            break;
        case R.id.btn_negative:
            // In the no-phone layout this button means start over: cancellation is requested in
            // the background and the fallback activity opens at once.
            if (noPhoneNumbers) {
                startService(CreditCardAccountService.cancelEnrollmentIntent(this));
                SynchronyUtils.startActivityByName(this, fallbackClassName);
            } else {
                onBackPressed();
            }
            break;
        }
    }

    @Override
    protected final void onRetry() {
        // A kept request is resent and help is shown again. With none (after a Synchrony error, or
        // before any request) enrollment is cancelled, the information screen is reopened through
        // startNewTask, and this screen finishes.
        if (serviceIntent != null) {
            helpMenuItem.setVisible(true);
            startService(serviceIntent);
            showProgress();
        } else {
            serviceIntent = CreditCardAccountService.cancelEnrollmentIntent(this);
            startService(serviceIntent);
            SynchronyInformationActivity.startNewTask(this, tender, fallbackClassName);
            this.finish();
        }
    }

    @Override
    protected final void finishIfAllowed() {
        if (serviceIntent != null) {
            // After a cancel request, the fallback activity opens instead of the base finish.
            // valueOf needs the ACTION extra to name a CreditCardAccountService.Action constant.
            if (CreditCardAccountService.Action.valueOf(serviceIntent.getStringExtra("ACTION"))
                    == CreditCardAccountService.Action.CANCEL_ENROLLMENT) {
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
        if (serviceIntent != null) {
            // Same rule as finishIfAllowed: once a cancel has been requested, back leads to the
            // fallback activity.
            if (CreditCardAccountService.Action.valueOf(serviceIntent.getStringExtra("ACTION"))
                    == CreditCardAccountService.Action.CANCEL_ENROLLMENT) {
                SynchronyUtils.startActivityByName(this, fallbackClassName);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected final int getScreenTag() {
        return R.string.screen_tag_synchrony_select;
    }

    @Override
    protected final void showError(String title, String description) {
        super.showRetryError(title, description);
        // Help stays hidden while an error view is up; onRetry shows it again when it resends a
        // request.
        helpMenuItem.setVisible(false);
    }

    @Override
    protected final void showErrorStartOver(String title, String description) {
        super.showErrorWithButtonLabel(title, description, R.string.pay_error_start_over);
        helpMenuItem.setVisible(false);
    }

    @Override
    protected final void confirmExit() {
        // Stored form values are cleared and cancellation is requested. The CancelResult event
        // then opens the fallback activity, and serviceIntent now marks a cancel for back and
        // finish.
        formInputManager.clearAll();
        serviceIntent = CreditCardAccountService.cancelEnrollmentIntent(this);
        startService(serviceIntent);
        showProgress();
    }

    @Override
    protected final int addErrorView() {
        return R.string.screen_tag_synchrony_select;
    }

    @Override
    protected final boolean hasUnsavedChanges() {
        // Always reports unsaved changes, so the base class treats every exit from this screen as
        // having pending changes.
        return true;
    }
}

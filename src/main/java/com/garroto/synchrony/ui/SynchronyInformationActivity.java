/*
 * Collects card account details on a server-defined form and starts enrollment for a tender.
 * onCreate reads the tender and fallback class from the intent, then either rebuilds a saved form
 * or loads identity. onIdentityId stores the token and requests the form, and onFormLoaded builds
 * it and refills stored values. Next validates the form and starts the enrollment service. Results
 * come back on the Otto bus to InformationBusHandler, which is registered only between onResume
 * and onPause. Success opens SynchronySelectVerificationActivity and finishes, while serviceIntent
 * keeps the last request so onRetry can resend it.
 */
package com.garroto.synchrony.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.garroto.R;
import com.garroto.accounts.models.AccountFactory;
import com.garroto.accounts.models.Tender;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.util.StringUtils;
import com.garroto.bim.core.errors.bundles.ErrorBundle;
import com.garroto.resources.StringResources;
import com.garroto.config.ip.IdentityLoader;
import com.garroto.form.FormBuilder;
import com.garroto.form.views.FormValueStore;
import com.garroto.form.views.FormView;
import com.garroto.e.form.FormDefinition;
import com.garroto.network.MiddlewareClient;
import com.garroto.settings.BaseConfirmExitActivity;
import com.garroto.synchrony.core.events.PhoneNumbersResponse;
import com.garroto.synchrony.core.events.SynchronyError;
import com.garroto.synchrony.core.service.CreditCardAccountService;
import com.garroto.synchrony.util.SynchronyUtils;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

import java.util.ArrayList;

import roboguice.inject.InjectView;

public class SynchronyInformationActivity extends BaseConfirmExitActivity implements View.OnClickListener,
        IdentityLoader.IdentityListener, MiddlewareClient.FormCallback {

    /**
     * Derived in onCreate from the tender's network type URI by StringUtils.suffixAfterHash and
     * passed to loadForm as the form to fetch.
     */
    String maskedAccountNumber;

    @InjectView(R.id.form)
    FormView formView;

    @Inject
    FormBuilder formFactory;

    @Inject
    FormValueStore formInputManager;

    Tender tender;

    @Inject
    MiddlewareClient middlewareManager;

    @InjectView(R.id.btn_positive)
    Button confirmButton;

    /**
     * Null until onFormLoaded runs. It is saved across recreation so the form is rebuilt without a
     * new request, and on submit it is handed to AccountFactory.createWithForm.
     */
    FormDefinition formResponse;

    /**
     * Read by confirmExit: an empty string means plain back navigation, any other value names the
     * activity to open. It is passed on unchanged to the next screen. confirmExit calls isEmpty on
     * it, so it must not be null.
     */
    String fallbackClassName;

    @Inject
    AccountFactory tenderFactory;

    InformationBusHandler busHandler;

    /**
     * Last enrollment request started. While non-null, onRetry resends it. The success and
     * Synchrony-error handlers set it to null, so a later retry reloads the form instead. The
     * generic error handler leaves it set, so a retry after a network error resends the same
     * request.
     */
    Intent serviceIntent;

    @Inject
    StringResources textSetter;

    /**
     * Set in onCreateOptionsMenu. showError and showErrorStartOver hide it, and onRetry shows it
     * again.
     */
    MenuItem helpMenuItem;

    @Inject
    IdentityLoader identityManager;

    @Inject
    com.squareup.otto.Bus bus;

    /**
     * Pushes this screen onto the current task with a forward slide. The extras written here are
     * the ones onCreate reads back by the same keys.
     */
    public static void start(Activity sourceActivity, final Tender tender, final String fallbackClassName) {
        Intent choiceIntent = new Intent(sourceActivity, SynchronyInformationActivity.class);
        choiceIntent.putExtra("TENDER_KEY", tender);
        choiceIntent.putExtra("FALLBACK_CLASSNAME_KEY", fallbackClassName);
        sourceActivity.startActivity(choiceIntent);
        ActivityTransitions.slideForward(sourceActivity);
    }

    public static void startNewTask(Activity sourceActivity, final Tender tender, final String fallbackClassName) {
        Intent informationIntent = new Intent(sourceActivity, SynchronyInformationActivity.class);
        // CLEAR_TOP together with SINGLE_TOP brings an existing instance back to the top,
        // finishing the activities above it, instead of stacking a second copy.
        // SynchronySelectVerificationActivity uses this to start over.
        informationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        informationIntent.putExtra("TENDER_KEY", tender);
        informationIntent.putExtra("FALLBACK_CLASSNAME_KEY", fallbackClassName);
        sourceActivity.startActivity(informationIntent);
        ActivityTransitions.slideBack(sourceActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synchrony_information);

        tender = (Tender) getIntent().getSerializableExtra("TENDER_KEY");
        setActionBarTitle(tender.getDisplayName());
        fallbackClassName = getIntent().getStringExtra("FALLBACK_CLASSNAME_KEY");

        confirmButton.setText(textSetter.lookupString(R.string.general_next));
        confirmButton.setOnClickListener(this);

        findViewById(R.id.btn_negative).setOnClickListener(this);

        busHandler = new InformationBusHandler();

        maskedAccountNumber = StringUtils.suffixAfterHash(tender.getNetworkTypeUri());
        // A fresh start, or a recreation before the form arrived, loads identity and then the form;
        // otherwise the saved form definition is rebuilt without another request.
        if (savedInstanceState != null) {
            formResponse = (FormDefinition) savedInstanceState.getSerializable("FORM_RESPONSE");
        }
        if (formResponse == null) {
            showProgress();
            identityManager.loadIdentity(this);
        } else {
            formFactory.buildForm(formView, formResponse);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores null when the form never loaded, which makes the recreated activity request it
        // again.
        outState.putSerializable("FORM_RESPONSE", formResponse);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.activity_add_account, menu);
        // The first menu item gets a localized title. The help item is looked up by id so error
        // handlers can toggle it.
        menu.getItem(0).setTitle(textSetter.lookupString(R.string.pay_help_menu_item));
        helpMenuItem = menu.findItem(R.id.action_help);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_help) {
            startActivity(SynchronyHelpActivity.createIntent(this, SynchronyHelpActivity.HelpType.CARD_INFO_HELP));
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registering only while resumed means events posted while this screen is paused are not
        // delivered to it.
        bus.unregister(busHandler);
    }

    @Override
    protected void onResume() {
        bus.register(busHandler);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // With an empty field the screen is left at once; otherwise confirmExit decides where to
        // go.
        if (formView.hasEmptyField()) {
            super.onBackPressed();
        } else {
            confirmExit();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_positive:
            if (formView.validate()) {
                ActivityTransitions.prepareForward(this);
                // Values are read by the form's request keys, so the loaded definition must use
                // ACCT_NBR and NICK_NAME for these fields to be found.
                String accountNumber = formView.getRequestKeysAndValues().get("ACCT_NBR");
                String nickname = formView.getRequestKeysAndValues().get("NICK_NAME");
                // A missing or empty nickname defaults to the display name, a dash, and what
                // StringUtils.lastFourDigits returns for the account number.
                if (nickname == null || nickname.length() == 0) {
                    String lastFourDigit = StringUtils.lastFourDigits(accountNumber);
                    nickname = tender.getDisplayName() + "-" + lastFourDigit;
                }

                // The tender is rebuilt from the form definition first, so the entered values are
                // stored under the updated tender's display name.
                tender = AccountFactory.createWithForm(tender, formResponse, accountNumber);
                formInputManager.putValues(tender.getDisplayName(), formView.getRequestKeysAndValues());
                // Kept so onRetry can resend the same request. The outcome arrives on the bus as
                // PhoneNumbersResponse, SynchronyError or ErrorBundle.
                serviceIntent = CreditCardAccountService.createEnrollmentIntent(this, accountNumber, nickname,
                        tender);
                startService(serviceIntent);
                showProgress();
            } else {
                showBannerMessageRes(R.string.account_synchrony_fill_all_fields, null);
            }
            break;
        case R.id.btn_negative:
            onBackPressed();
            break;

        }

    }

    @Override
    protected final void confirmExit() {
        // With an empty fallback name, the screen slides back and the base class finishes it.
        // Otherwise stored form values are discarded and the named activity is opened.
        if (fallbackClassName.isEmpty()) {
            ActivityTransitions.slideBack(this);
            super.confirmExit();
        } else {
            formInputManager.clearAll();
            SynchronyUtils.startActivityByName(this, fallbackClassName);
        }
    }

    @Override
    protected final void onRetry() {
        // A kept enrollment request is resent as is. With none, stored and displayed values are
        // cleared and the whole identity-then-form load runs again.
        if (serviceIntent != null) {
            startService(serviceIntent);
            showProgress();
        } else {
            showProgress();
            formInputManager.clearAll();
            formView.clearValues();
            identityManager.loadIdentity(this);
        }
        helpMenuItem.setVisible(true);
    }

    final class InformationBusHandler {
        @Subscribe
        public final void onStartEnrollmentEvent(PhoneNumbersResponse response) {
            hideProgress();
            serviceIntent = null;
            SynchronySelectVerificationActivity.start(SynchronyInformationActivity.this, tender,
                    response.phoneNumbers.or(new ArrayList<String>()), response.nextStep.or(""),
                    response.customData.or(""), fallbackClassName);
            finish();
        }

        @Subscribe
        public final void onSynchronyErrorEvent(final SynchronyError errorEvent) {
            serviceIntent = null;
            // Retryable errors keep the form and show a banner; any other kind offers a start-over
            // error view.
            if (errorEvent.errorKind == SynchronyError.ErrorKind.RETRYABLE) {
                showErrorBanner(errorEvent.message);
            } else {
                showErrorStartOver(errorEvent.title, errorEvent.message);
            }
            hideProgress();
        }

        @Subscribe
        public final void onErrorEvent(ErrorBundle bundle) {
            // Title and description come from the bundle's ERROR_TITLE and ERROR_DESCRIPTION keys
            // and are shown in the retry error view.
            Bundle errorData = bundle.getBundle();
            showError(errorData.getString("ERROR_TITLE"), errorData.getString("ERROR_DESCRIPTION"));
            hideProgress();
        }
    }

    @Override
    protected final void showError(String title, String description) {
        super.showRetryError(title, description);
        helpMenuItem.setVisible(false);
    }

    @Override
    protected final void showErrorStartOver(String title, String description) {
        super.showErrorWithButtonLabel(title, description, R.string.pay_error_start_over);
        helpMenuItem.setVisible(false);
    }

    @Override
    protected final int getScreenTag() {
        return R.string.screen_tag_synchrony_information;
    }

    @Override
    protected final int addErrorView() {
        return R.string.screen_tag_synchrony_information;
    }

    @Override
    public final void onIdentityId(String id) {
        // The identity id is written to a static field on MiddlewareClient before the form
        // request, so it is already in place when loadForm runs.
        MiddlewareClient.accessToken = id;
        middlewareManager.loadForm(this, maskedAccountNumber);
    }

    @Override
    public final void onIdentityError() {
        hideProgress();
        showRetryError(textSetter.lookupString(R.string.form_generation_error_title),
                textSetter.lookupString(R.string.form_generation_error_message));
    }

    @Override
    public final void onFormLoaded(FormDefinition formDefinition, String action) {
        // Existing views are removed before building, so a reload after retry does not add a
        // second copy of the fields. applyValues then receives the returned action to refill
        // earlier values.
        hideProgress();
        formResponse = formDefinition;
        formView.removeAllViews();
        formFactory.buildForm(formView, formDefinition);
        formInputManager.applyValues(formView, action);

        // Tapping the form background hides the soft keyboard.
        formView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

    }

    @Override
    public final void onFormFailed() {
        hideProgress();
        // Stored values are dropped so the retried load starts from an empty form.
        formInputManager.clearAll();
        showRetryError(textSetter.lookupString(R.string.form_generation_error_title),
                textSetter.lookupString(R.string.form_generation_error_message));
    }

    @Override
    protected final boolean hasUnsavedChanges() {
        return formView.hasEmptyField();
    }
}

/*
 * Collects the card details for enrollment in a form loaded through MiddlewareClient, then starts
 * card validation. On create it shows progress and asks IdentityLoader for an identity;
 * onIdentityId then requests the form, and onFormLoaded builds it and refills any values stored
 * earlier under maskedAccountNumber. Next validates the form, rebuilds the tender from it, stores
 * the values and sends a VALIDATE_CARD request to CornAccountService; the resulting ChannelsResult
 * event opens CornSelectVerificationActivity. The loaded form definition is kept in saved state,
 * so a recreated activity rebuilds the form without loading it again. serviceIntent holds the last
 * request so onRetry can resend it.
 */
package com.garroto.corn.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.garroto.R;
import com.garroto.accounts.models.AccountFactory;
import com.garroto.accounts.models.Tender;
import com.garroto.e.form.FormDefinition;
import com.garroto.auth.events.FragmentHolder;
import com.garroto.base.event.UnauthorizedEvent;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.util.StringUtils;
import com.garroto.bim.core.errors.bundles.ErrorBundle;
import com.garroto.config.ip.IdentityLoader;
import com.garroto.corn.core.result.ChannelsResult;
import com.garroto.corn.core.model.CornCardData;
import com.garroto.corn.core.service.CornAccountService;
import com.garroto.form.FormBuilder;
import com.garroto.form.views.FormView;
import com.garroto.network.MiddlewareClient;
import com.garroto.settings.BaseConfirmExitActivity;
import com.garroto.synchrony.core.events.SynchronyError;
import com.garroto.synchrony.util.SynchronyUtils;
import com.garroto.resources.StringResources;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Map;

import roboguice.inject.InjectView;

/**
 * Collects the card details needed to enroll a card.
 *
 */
public class CornInformationActivity extends BaseConfirmExitActivity implements View.OnClickListener, IdentityLoader.IdentityListener, MiddlewareClient.FormCallback
{
    private static final String TENDER_KEY = "TENDER_KEY";
    private static final String FALLBACK_CLASSNAME_KEY = "FALLBACK_CLASSNAME_KEY";

    @InjectView(R.id.v_corn_scrollview)
    ScrollView scrollView;
    @InjectView(R.id.form)
    FormView formView;
    @InjectView(R.id.btn_positive)
    Button btnNext;

    @Inject
    IdentityLoader identityManager;
    @Inject
    MiddlewareClient middlewareManager;
    @Inject StringResources textSetter;
    @Inject
    AccountFactory tenderFactory;
    @Inject
    FormBuilder formFactory;
    @Inject com.squareup.otto.Bus bus;


    /**
     * Replaced by the form-enriched tender when Next passes validation; that version is sent with
     * the request and passed on to the next screen.
     */
    Tender tender;
    /**
     * Key under which form values are stored and restored in formInputManager; the same suffix is
     * the identifier requested from MiddlewareClient in onIdentityId.
     */
    String maskedAccountNumber;
    Intent serviceIntent;
    /**
     * Last loaded form definition. It is saved in onSaveInstanceState and is needed to rebuild the
     * tender on Next.
     */
    FormDefinition formResponse;
    /**
     * Set by an UnauthorizedEvent and acted on when a FragmentHolder event arrives.
     */
    boolean sessionExpired = false;
    /**
     * Name of the activity to open when the user leaves; an empty value makes confirmExit use the
     * normal back transition instead.
     */
    String fallbackClassName;

    BusSubscriber subscriber;

    /**
     * Call this to launch Corn
     *
     * @param parent The activity waiting for the enrollment result
     * @param account   The currently synched tender
     * @param fallbackClassName   The fallback class name to return the user after clearing completed
     */
    public static void start(Activity parent, Tender account, String fallbackClassName)
    {
        Intent intent = (new Intent(parent, CornInformationActivity.class));
        intent.putExtra(TENDER_KEY, account);
        intent.putExtra(FALLBACK_CLASSNAME_KEY, fallbackClassName);
        parent.startActivity(intent);
        ActivityTransitions.slideNext(parent);
    }

    /**
     * Like start, but adds CLEAR_TOP and SINGLE_TOP, so activities above an existing instance,
     * such as the verification screens, are removed. It also uses the back slide transition.
     */
    public static void startClearingTask(Activity parent, Tender account, String fallbackClassName)
    {
        Intent intent = (new Intent(parent, CornInformationActivity.class));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        //enrollment parameters
        intent.putExtra(TENDER_KEY, account);
        intent.putExtra(FALLBACK_CLASSNAME_KEY, fallbackClassName);
        parent.startActivity(intent);
        ActivityTransitions.slideBack(parent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_corn_information);

        // The launch intent must carry the tender; its display name and network type URI are used
        // right away.
        tender = (Tender) getIntent().getSerializableExtra(TENDER_KEY);
        setActionBarTitle(tender.getDisplayName());
        fallbackClassName = getIntent().getStringExtra(FALLBACK_CLASSNAME_KEY);


        btnNext.setText(textSetter.lookupString(R.string.general_next));
        btnNext.setOnClickListener(this);
        findViewById(R.id.btn_negative).setOnClickListener(this);
        subscriber = new BusSubscriber();

        maskedAccountNumber = StringUtils.suffixAfterHash(tender.getNetworkTypeUri());

        //don't reload the form on rotation once it has loaded
        if (savedInstanceState == null || savedInstanceState.getSerializable("FORM_RESPONSE") == null)
        {
            // Reached on a first start, and also when the saved form is null because
            // onSaveInstanceState ran before the form had loaded.
            showProgress();
            identityManager.loadIdentity(this);
        }
        else
        {
            // Rebuilds the form views from the saved definition without a network load.
            formResponse = (FormDefinition) savedInstanceState.getSerializable("FORM_RESPONSE");
            formFactory.buildForm(formView, formResponse);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Saved even when null; onCreate treats a null value like a first start.
        outState.putSerializable("FORM_RESPONSE", formResponse);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause()
    {
        // Events posted while the screen is paused, including a ChannelsResult, are not handled by
        // this screen.
        bus.unregister(subscriber);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        bus.register(subscriber);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_negative:
                onBackPressed();
                break;
            case R.id.btn_positive:
                if(formView.validate())
                {
                    //Advance to the Message Screen when the Data is validated properly
                    ActivityTransitions.hideKeyboard(this);
                    // The tender is rebuilt first because showExitConfirmation uses its display
                    // name for the default nickname, and the rebuilt tender is what goes into the
                    // request.
                    tender = AccountFactory.createWithForm(
                            tender,
                            formResponse,
                            formView.getRequestKeysAndValues().get("account_nbr"));

                    //store the values into the accountmap
                    formInputManager.putValues(maskedAccountNumber, formView.getRequestKeysAndValues());

                    //Get the card credentials from the form data
                    serviceIntent = CornAccountService.createValidateCardIntent(this, showExitConfirmation(), tender);

                    // The intent is kept so onRetry can resend it after an error that leaves it
                    // set.
                    startService(serviceIntent);
                    showProgress();
                }
                else
                {
                    View validatable = formView.getFirstInvalid();
                    // Scrolls to the first invalid field, rounding its float X and Y offsets to
                    // whole pixels.
                    scrollView.smoothScrollTo(Math.round(validatable.getX()), Math.round(validatable.getY()));
                    showBannerMessageRes(R.string.account_corn_form_has_errors, null);
                }
                break;
            default:
                hideBanner();
                break;
        }
    }

    /**
     * Builds the card data from the current form values by key, so each call reflects what the
     * fields hold at that moment; a missing key gives a null field. A missing or whitespace-only
     * nickname is replaced by the tender's display name, a hyphen and StringUtils.lastFourDigits
     * of the account number.
     */
    protected final CornCardData showExitConfirmation()
    {
        Map<String, String> formData = formView.getRequestKeysAndValues();

        //take the Form Data and use it to populate the revelant fields
        String accountNumber = formData.get("account_nbr");
        String cvv2 = formData.get("cvc2_code");
        String nickName = formData.get("NICK_NAME");

        if (nickName == null || nickName.trim().length() == 0)
        {
            String lastDigits = StringUtils.lastFourDigits(accountNumber);
            nickName = tender.getDisplayName() + "-" + lastDigits;
        }

        String firstName = formData.get("name");
        String zipCode = formData.get("zip_code");
        String ssn4 = formData.get("ssn4");


        return new CornCardData(accountNumber,
                firstName, zipCode,
                ssn4, cvv2, nickName);
    }

    @Override
    public void onBackPressed()
    {
        // While any field is still empty the default back runs; once every field is filled,
        // confirmExit runs directly.
        if(formView.hasEmptyField())
        {
            super.onBackPressed();
        }
        else
        {
            confirmExit();
        }
    }

    @Override
    protected final void confirmExit()
    {
        // An empty fallback name means the normal back slide and base exit. Otherwise stored
        // values are wiped and the named fallback activity opens. fallbackClassName must be
        // non-null here.
        if(fallbackClassName.isEmpty())
        {
            ActivityTransitions.slideBack(this);
            super.confirmExit();
        }
        else
        {
            formInputManager.clearAll();
            SynchronyUtils.startActivityByName(this, fallbackClassName);
        }
    }

    @Override
    protected final void onRetry()
    {
        // Resends the last card-validation request if one is pending. Otherwise the form load
        // failed or a request was cleared, so stored and typed values are wiped and loading
        // restarts from the identity step.
        if (serviceIntent != null)
        {
            startService(serviceIntent);
            showProgress();
        }
        else
        {
            showProgress();
            formInputManager.clearAll();
            formView.clearValues();
            identityManager.loadIdentity(this);
        }
    }

    @Override
    protected final boolean hasUnsavedChanges()
    {
        // Uses the same test as onBackPressed: any empty field counts as unsaved changes.
        return formView.hasEmptyField();
    }

    @Override
    protected final int getScreenTag()
    {
        return R.string.screen_tag_corn_information;
    }

    @Override
    public final void onIdentityId(String identityId)
    {
        // The identity id is not used; the form is requested for the same suffix that serves as
        // maskedAccountNumber.
        middlewareManager.loadForm(this, StringUtils.suffixAfterHash(tender.getNetworkTypeUri()));
    }

    @Override
    public final void onIdentityError()
    {
        hideProgress();
        showRetryError(textSetter.lookupString(R.string.form_generation_error_title), textSetter.lookupString(R.string.form_generation_error_message));
    }

    @Override
    public final void onFormLoaded(FormDefinition response, String identity)
    {
        formResponse = response;
        hideProgress();
        // Old views are removed before building, so a reload after a retry does not add a second
        // copy of the form; stored values are then applied on top.
        formView.removeAllViews();
        formFactory.buildForm(formView, response);
        formInputManager.applyValues(formView, maskedAccountNumber);
        formView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                hideBanner();
            }
        });
    }

    @Override
    public final void onFormFailed()
    {
        hideProgress();
        // Stored values are wiped so that a retry starts with an empty form.
        formInputManager.clearAll();
        showRetryError(textSetter.lookupString(R.string.form_generation_error_title), textSetter.lookupString(R.string.form_generation_error_message));
    }

    @Override
    protected final int addErrorView()
    {
        return R.string.screen_tag_corn_information;
    }


    /**
     * Otto handlers for CornAccountService results, active only between onResume and onPause.
     */
    final class BusSubscriber
    {
        @Subscribe
        @SuppressWarnings("unused")
        public final void onValidateCardResponseEvent(ChannelsResult event)
        {
            hideProgress();
            serviceIntent = null;
            // If the channels, step id or custom data are absent, they become an empty list or
            // empty strings. The card data is rebuilt from the form, which still holds the
            // submitted values, and finish keeps this screen out of the back stack.
            CornSelectVerificationActivity.startVerification(
                    CornInformationActivity.this,
                    tender,
                    event.channels.or(new ArrayList()),
                    event.nextStepIdentifier.or(""),
                    event.customData.or(""),
                    fallbackClassName,
                    showExitConfirmation()
            );
            finish();
        }

        @Subscribe
        @SuppressWarnings("unused")
        public final void onSynchronyErrorEvent(SynchronyError event)
        {
            // Clearing the request makes onRetry reload the form instead of resending. Retryable
            // errors only show a banner.
            serviceIntent = null;

            if (event.errorKind == SynchronyError.ErrorKind.RETRYABLE)
            {
                showErrorBanner(event.message);
            }
            else //non-retryable
            {
                showErrorStartOver(event.title, event.message);
            }
            hideProgress();
        }

        @Subscribe
        @SuppressWarnings("unused")
        public final void onErrorEvent(ErrorBundle errorBundle)
        {
            // serviceIntent is kept here, so onRetry resends the same request.
            Bundle data = errorBundle.getBundle();
            showError(data.getString("ERROR_TITLE"),
                    data.getString("ERROR_DESCRIPTION"));
            hideProgress();
        }

        @Subscribe
        @SuppressWarnings("unused")
        public final void onSessionExpired(UnauthorizedEvent empty)
        {
            sessionExpired = true;
        }

        @Subscribe
        @SuppressWarnings("unused")
        public final void onUnlock(FragmentHolder empty)
        {
            // An unlock leaves for the fallback activity and closes this screen only after an
            // UnauthorizedEvent has arrived.
            if(sessionExpired)
            {
                SynchronyUtils.startActivityByName(CornInformationActivity.this, fallbackClassName);
                finish();
            }
        }
    }
}

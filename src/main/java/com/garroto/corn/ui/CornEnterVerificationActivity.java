/*
 * Runs the access-code step of card enrollment. When the user taps Submit, the screen sends a
 * VALIDATE_OTP request to CornAccountService, together with the next-step id and custom data it
 * received at launch. The answer arrives later as an Otto event and is handled by BusSubscriber,
 * which is registered only between onResume and onPause, so results are handled only while this
 * screen is in front. serviceIntent holds the last request sent, so onRetry can resend it and back
 * and finish can detect a pending cancel. On the resume path, the enrollment ids are sent to the
 * session store on every resume until that update succeeds.
 */
package com.garroto.corn.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.accounts.models.Tender;
import com.garroto.accounts.ui.AccountsActivity;
import com.garroto.base.event.UnauthorizedEvent;
import com.garroto.base.facade.CorrelationIds;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.util.DialogFactory;
import com.garroto.base.util.StringUtils;
import com.garroto.bim.core.errors.bundles.ErrorBundle;
import com.garroto.corn.core.result.CancelResult;
import com.garroto.corn.core.result.DetailsResult;
import com.garroto.corn.core.result.EmptyResult;
import com.garroto.corn.core.result.MessageResult;
import com.garroto.corn.core.model.CornCardData;
import com.garroto.corn.core.model.DetailsRequest;
import com.garroto.corn.core.service.CornAccountService;
import com.garroto.form.views.FormValueStore;
import com.garroto.settings.BaseConfirmExitActivity;
import com.garroto.synchrony.core.events.SynchronyError;
import com.garroto.synchrony.core.models.ServiceResult;
import com.garroto.synchrony.ui.AddCreditCardCompleteActivity;
import com.garroto.synchrony.util.SynchronyUtils;
import com.garroto.resources.StringResources;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.transactionflow.AdditionalData;

import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

/**
 * The page where the user enters the access code, or requests another one if it is not available.
 * <p/>
 *
 */
public class CornEnterVerificationActivity extends BaseConfirmExitActivity implements View.OnClickListener
{
  /**
   * Both launchers write this flag, false for a new enrollment and true for a resumed one; nothing
   * in this class reads it back.
   */
  public static final String RESUME_KEY = "RESUME_KEY";

  private static final String NEXTSTEPID_KEY = "NEXTSTEPID_KEY";
  private static final String CUSTOMDATA_KEY = "CUSTOMDATA_KEY";
  private static final String FALLBACK_CLASSNAME_KEY = "FALLBACK_CLASSNAME_KEY";
  static final String CARD_DATA_KEY = "CARD_DATA_KEY";
  private static final String TENDER_KEY = "TENDER_KEY";
  /**
   * Present only when the screen is launched through resumeEnrollment. Its presence drives the
   * session-store update in onResume, and it is removed once that update succeeds.
   */
  private static final String ENROLLMENT_IDS = "ENROLLMENT_IDS";

  @InjectView(R.id.synchrony_verification_answer) EditText answerField;
  @InjectView(R.id.btn_positive) Button btnNext;

  @Inject com.squareup.otto.Bus bus;
  @Inject FormValueStore formInputManager;
  @Inject StringResources textSetter;

  protected CornCardData cardData;
  Tender tender;
  String fallbackClassName;

  String nextStepId;
  String customData;

  /**
   * Last request sent to CornAccountService. onRetry resends it, back and finish check it for a
   * pending cancel, and it is cleared only when a DetailsResult or SynchronyError arrives.
   */
  Intent serviceIntent;
  BusSubscriber mSubscriber;
  /**
   * Set by an UnauthorizedEvent and acted on in onUnlocked.
   */
  boolean sessionExpired;
  /**
   * Created on the first try-again tap and reused afterwards; dismissed in onPause.
   */
  public Dialog dialog;

  /**
   * Launches the screen for a new enrollment with the card data collected earlier. No enrollment
   * ids are passed, so onResume skips the session-store update.
   */
  public static void startEnrollment (Activity fromActivity,
                                      Tender tender,
                                      String nextStepId,
                                      String customData,
                                      String fallbackClassName, CornCardData cardData)
  {
    Intent intent = new Intent(fromActivity, CornEnterVerificationActivity.class);
    intent.putExtra(RESUME_KEY, false);
    intent.putExtra(TENDER_KEY, tender);
    intent.putExtra(NEXTSTEPID_KEY, nextStepId);
    intent.putExtra(CUSTOMDATA_KEY, customData);
    intent.putExtra(FALLBACK_CLASSNAME_KEY, fallbackClassName);
    intent.putExtra(CARD_DATA_KEY, cardData);

    fromActivity.startActivity(intent);
    ActivityTransitions.slideNext(fromActivity);
  }

  /**
   * Launches the screen for an enrollment resumed from stored additional data. The list is turned
   * into a map and wrapped in a DetailsResult only to read its next-step identifier and custom
   * data. No card data is passed, so cardData stays null on this path, and the enrollment ids make
   * onResume update the session store.
   */
  public static void resumeEnrollment (Activity fromActivity,
                                       Tender tender,
                                       List<AdditionalData> additionalDataList,
                                       CorrelationIds enrollmentIds, String fallbackClassName)
  {
    Map<String, String> dataMap = SynchronyUtils.toAdditionalDataMap(additionalDataList);
    DetailsResult result = new DetailsResult(new ServiceResult(dataMap));

    Intent intent = new Intent(fromActivity, CornEnterVerificationActivity.class);

    intent.putExtra(RESUME_KEY, true);
    intent.putExtra(TENDER_KEY, tender);
    intent.putExtra(NEXTSTEPID_KEY, result.nextStepIdentifier.get());
    intent.putExtra(CUSTOMDATA_KEY, result.customData.get());
    intent.putExtra(FALLBACK_CLASSNAME_KEY, fallbackClassName);
    intent.putExtra(ENROLLMENT_IDS, enrollmentIds);
    fromActivity.startActivity(intent);
  }

  @Override
  protected void onCreate (Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_corn_enter_verification);
    // Created here so that onResume can register it on the bus.
    mSubscriber = new BusSubscriber();
    //unpack intents
    cardData = (CornCardData) getIntent().getSerializableExtra(CARD_DATA_KEY);
    tender = (Tender) getIntent().getSerializableExtra(TENDER_KEY);
    nextStepId = getIntent().getStringExtra(NEXTSTEPID_KEY);
    customData = getIntent().getStringExtra(CUSTOMDATA_KEY);
    fallbackClassName = getIntent().getStringExtra(FALLBACK_CLASSNAME_KEY);

    //set up click handling
    btnNext.setText(textSetter.lookupString(R.string.general_submit));
    btnNext.setOnClickListener(this);
    findViewById(R.id.btn_negative).setOnClickListener(this);

    //populate the card name
    TextView cardName = (TextView) findViewById(R.id.card_name);
    // The launch intent must carry the tender; its display name is shown here and again as the
    // action bar title.
    cardName.setText(tender.getDisplayName());

    //hide the banner when the answer field is touched
    answerField.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick (View view)
      {
        hideBanner();
      }
    });

    findViewById(R.id.synchrony_try_again).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick (View v)
      {
          // The dialog is built once. Its confirm action cancels the session on the service side
          // and returns to the card-information screen with the same tender and fallback.
          if(dialog==null)
          {
              dialog = DialogFactory.createSyncCodeDialog(CornEnterVerificationActivity.this, new View.OnClickListener()
              {
                  @Override
                  public void onClick(View view)
                  {
                      startService(CornAccountService.createCancelEnrollmentIntent(CornEnterVerificationActivity.this));
                      // startClearingTask sets CLEAR_TOP and SINGLE_TOP, so an existing
                      // CornInformationActivity in the task is brought back instead of a new one
                      // being stacked.
                      CornInformationActivity.startClearingTask(CornEnterVerificationActivity.this, tender, fallbackClassName);
                  }
              });
          }
          analyticsInterface.tagErrorCount(R.string.screen_tag_corn_enter);
          dialog.show();
      }
    });

    setActionBarTitle(tender.getDisplayName());
  }

  @Override
  protected void onResume ()
  {
    super.onResume();
    // Registered before the request below is sent, so the session-store result can reach this
    // screen; Otto delivers events only to registered subscribers.
    bus.register(mSubscriber);

    // This runs on every resume while the extra remains. onUpdateSessionStoreEvent removes it, but
    // a MessageResult failure leaves it, so the next resume tries again.
    if (getIntent().getSerializableExtra(ENROLLMENT_IDS) != null)
    {
      startService(CornAccountService.createUpdateSessionStoreIntent(this, (CorrelationIds) getIntent().getSerializableExtra(ENROLLMENT_IDS)));
      showProgress();
    }
  }

  @Override
  protected void onPause ()
  {
      // The dialog closes whenever the screen leaves the foreground; the same instance is shown
      // again on the next tap.
      if(dialog!=null)
      {
          dialog.dismiss();
      }
    super.onPause();
    // Events posted while the screen is paused are not handled here.
    bus.unregister(mSubscriber);
  }

    @Override
    public final void onUnlocked()
    {
        super.onUnlocked();
        // After an unauthorized event, unlocking returns to AccountsActivity. CLEAR_TOP with
        // SINGLE_TOP removes the activities above an existing instance instead of creating a
        // second one.
        if(sessionExpired)
        {
            Intent intent = new Intent(this, AccountsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

  @Override
  public void onClick (View v)
  {
    switch (v.getId())
    {
      case R.id.btn_positive:
        ActivityTransitions.hideKeyboard(this);
        hideBanner();
        // An empty code is rejected locally with a banner, and no request is sent.
        if (StringUtils.isEmpty(answerField.getText()))
        {
          showBannerMessageRes(R.string.account_synchrony_please_enter_code, null);
          return;
        }
        // The code is paired with the next-step id and custom data from the launch intent. The
        // intent is kept so onRetry can resend the same request.
        serviceIntent = CornAccountService.createValidateOtpIntent(this, new DetailsRequest(
                answerField.getText().toString(),
                nextStepId,
                customData));
        startService(serviceIntent);
        showProgress();
        break;
      case R.id.btn_negative:
        onBackPressed();
        break;
    }
  }

    @Override
    protected final void finishIfAllowed()
    {
        if(serviceIntent!=null)
        {
            // The action is read under the literal key "ACTION", which must match the key
            // CornAccountService writes. If the last request was a cancel, the user is sent to the
            // fallback activity instead of finishing normally.
            CornAccountService.ServiceAction action = CornAccountService.ServiceAction.valueOf(serviceIntent.getStringExtra("ACTION"));
            if(action==CornAccountService.ServiceAction.CANCEL_ENROLLMENT)
            {
                SynchronyUtils.startActivityByName(this, fallbackClassName);
            }
            else
            {
                super.finishIfAllowed();
            }
        }
        else
        {
            super.finishIfAllowed();
        }
    }

    @Override
    public void onBackPressed()
    {
        if(serviceIntent!=null)
        {
            // Same rule as finishIfAllowed: once a cancel has been sent, back opens the fallback
            // activity rather than running the default back behaviour.
            CornAccountService.ServiceAction action = CornAccountService.ServiceAction.valueOf(serviceIntent.getStringExtra("ACTION"));
            if(action==CornAccountService.ServiceAction.CANCEL_ENROLLMENT)
            {
                SynchronyUtils.startActivityByName(this, fallbackClassName);
            }
            else
            {
                super.onBackPressed();
            }
        }
        else
        {
            super.onBackPressed();
        }
    }

  @Override
  protected final void onRetry ()
  {
    // If a previous request exists, retry simply resends it. If none exists, because nothing was
    // sent yet or a result or SynchronyError cleared it, the enrollment is cancelled and the user
    // returns to the card-information screen; serviceIntent then holds the cancel.
    if (serviceIntent != null)
    {
      startService(serviceIntent);
      showProgress();
    }
    //if we have no previous attempt to validate the card, then go back to the beginning
    else
    {
      serviceIntent = CornAccountService.createCancelEnrollmentIntent(this);
      startService(serviceIntent);
      CornInformationActivity.startClearingTask(CornEnterVerificationActivity.this, tender, fallbackClassName);
    }
  }

  @Override
  protected final void confirmExit ()
  {
    // A confirmed exit wipes stored form values and cancels the session. The move to the fallback
    // activity happens when CancelResult arrives, and until then the saved cancel intent changes
    // how back is handled.
    formInputManager.clearAll();
    serviceIntent = CornAccountService.createCancelEnrollmentIntent(this);
    startService(serviceIntent);
    showProgress();
  }

  @Override
  protected final int getScreenTag ()
  {
      return R.string.screen_tag_corn_enter;
  }

  @Override
  protected final boolean hasUnsavedChanges ()
  {
    return true;
  }

    @Override
    protected final int addErrorView()
    {
        // Returns the same string resource as getScreenTag.
        return R.string.screen_tag_corn_enter;
    }

    /**
     * Otto handlers for CornAccountService results; each one runs only while registered, between
     * onResume and onPause.
     */
    final class BusSubscriber
    {
        @Subscribe
        @SuppressWarnings("unused")
        public final void onValidateOtpResponseEvent(DetailsResult result)
        {
            // Cleared first so a later retry cannot resend a code that was already accepted. The
            // completion screen receives the custom data, or an empty string if it is absent.
            serviceIntent = null;

            formInputManager.clearAll();
            hideProgress();
            AddCreditCardCompleteActivity.launch(CornEnterVerificationActivity.this, "", result.customData.or(""), tender);
            finish();
        }

        @Subscribe
        @SuppressWarnings("unused")
        public final void onCancelEnrollmentEvent(CancelResult event)
        {
            // Completes a cancel started by confirmExit, the try-again dialog or onRetry by
            // opening the activity named in fallbackClassName; serviceIntent is left holding the
            // cancel.
            SynchronyUtils.startActivityByName(CornEnterVerificationActivity.this, fallbackClassName);

        }

        @Subscribe
        @SuppressWarnings("unused")
        public final void onSynchronyErrorEvent(SynchronyError event)
        {
            // Clearing the request means onRetry after this error cancels and starts over instead
            // of resending. Retryable errors show only a banner, while other errors offer a
            // start-over.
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
            // Unlike the SynchronyError handler, this one keeps serviceIntent, so onRetry resends
            // the failed request.
            Bundle data = errorBundle.getBundle();
            showError(data.getString("ERROR_TITLE"),
                    data.getString("ERROR_DESCRIPTION"));
            hideProgress();
        }

        @Subscribe
        @SuppressWarnings("unused")
        public final void onUpdateSessionStoreEvent(EmptyResult empty)
        {
            // Removing the extra stops onResume from sending the update again.
            CornEnterVerificationActivity.this.getIntent().removeExtra(ENROLLMENT_IDS);
            hideProgress();
        }

        @Subscribe
        @SuppressWarnings("unused")
        public final void onUpdateSessionStoreFailedEvent(MessageResult result)
        {
            // Failure leaves ENROLLMENT_IDS in the launch intent, so the next onResume resends the
            // update.
            Bundle data = result.getBundle();
            showError(data.getString("ERROR_TITLE"),
                    data.getString("ERROR_DESCRIPTION"));
            hideProgress();
        }

        @Subscribe
        @SuppressWarnings("unused")
        public final void onSessionExpired(UnauthorizedEvent empty)
        {
            // Only records the expiry; navigation waits until onUnlocked.
            sessionExpired = true;
        }
    }
}

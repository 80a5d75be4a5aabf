package com.garroto.corn.core.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.garroto.accounts.models.Tender;
import com.garroto.base.facade.CorrelationIds;
import com.garroto.corn.core.model.CornCardData;
import com.garroto.corn.core.model.CornRequest;
import com.garroto.corn.core.model.DetailsRequest;
import com.garroto.corn.core.task.CornTask;
import com.garroto.corn.core.task.DetailsTask;
import com.garroto.corn.core.task.NextStepTask;
import com.garroto.corn.core.task.OtpTask;
import com.garroto.corn.core.task.SessionTask;
import com.garroto.corn.core.task.SubmitTask;
import com.garroto.payment.service.TaskExecutor;
import com.google.inject.Inject;

import roboguice.service.RoboService;

/**
 * The background service that is in charge of doing the bulk of the workload for Corn
 * <p/>
 * Never initiate this class directly.  Implementations should use the pre-made Intent generators
 * <p/>
 *
 */
public class CornAccountService extends RoboService
{

  /**
   * Each key names one extra in the launch intent. The "ACTION" value is also read by name in
   * CornEnterVerificationActivity, so renaming it breaks that screen.
   */
  private static final String ACTION_KEY        = "ACTION";
  private static final String CARD_DATA_KEY     = "CARD_DATA";
  private static final String TENDER_KEY        = "TENDER";
  private static final String ENROLLMENT_IDS    = "ENROLLMENT_IDS";
  private static final String OTPMETHOD_DATA    = "OTPMETHOD_DATA";
  private static final String OTP_DATA          = "OTP_DATA";

  /**
   * Every task built in onStartCommand is handed to this executor, so the work runs on its threads
   * and not on the main thread.
   */
  @Inject TaskExecutor executor;

  /**
   * The current known actions of this service. Each action resolves to a particular subclass
   * of {@link CornTask} that is executed inside of the background services worker-thread.
   * <p/>
   */
  public enum ServiceAction
  {
    /**
     * Validates the card with the given credentials, then retrieves a list of available channels to
     * communicate the access code.
     */
    VALIDATE_CARD,

    /**
     * Delivers the Otp through the chosen communication channel.
     */
    DELIVER_OTP,

    /**
     * Validates the access code that was provided by the user.
     */
    VALIDATE_OTP,
    /**
     * Cancels the current enrollment session.
     */
    CANCEL_ENROLLMENT,
    /**
     * Updates the session store with the given enrollment ids.
     */
    UPDATE_SESSION_STORE
  }

  /**
   * Generate an intent to validate the card in the realm.
   * <p/>
   * After validating the card data the next step is to select a communication channel for the access
   * code.
   *
   * @param context    For the Intents requirements to send a proper Intent
   * @param credential The debit card number  and other user provided data
   * @param account         The tender being enrolled
   * @return An actionable intent to send to the service class
   */
  public static Intent createValidateCardIntent (Context context,
                                                 CornCardData credential,
                                                 Tender account)
  {
    // The intent carries both the card data and the tender as serializable extras. onStartCommand
    // reads them back with the same keys, so the keys must match.
    Intent launchIntent = new Intent(context, CornAccountService.class);

    launchIntent.putExtra(ACTION_KEY, ServiceAction.VALIDATE_CARD.toString());
    launchIntent.putExtra(CARD_DATA_KEY, credential);
    launchIntent.putExtra(TENDER_KEY, account);

    return launchIntent;
  }

  /**
   * Builds the intent that delivers the access code through the chosen channel. The request is
   * stored under OTPMETHOD_DATA and later becomes a NextStepTask.
   */
  public static Intent createDeliverOtpIntent (Context context, CornRequest request)
  {
    Intent launchIntent = new Intent(context, CornAccountService.class);

    launchIntent.putExtra(ACTION_KEY, ServiceAction.DELIVER_OTP.toString());
    launchIntent.putExtra(OTPMETHOD_DATA, request);

    return launchIntent;
  }

  /**
   * Creates the intent to validate the access code
   * <p/>
   * Validate the access code that was provided by the user.
   *
   * @param context For the Intent requirements to send a proper Intent
   * @param code    The access code provided by the user.
   * @return An actionable intent to launch this service
   */
  public static Intent createValidateOtpIntent (Context context, DetailsRequest code)
  {
    Intent launchIntent = new Intent(context, CornAccountService.class);

    launchIntent.putExtra(ACTION_KEY, ServiceAction.VALIDATE_OTP.toString());
    launchIntent.putExtra(OTP_DATA, code);

    return launchIntent;
  }

  /**
   * Creates the intent to cancel this enrollment session
   *
   * @param context For the Intent requirements to send a proper Intent
   */
  public static Intent createCancelEnrollmentIntent (Context context)
  {
    // Only the action is set here. The SessionTask that cancels the enrollment needs no other
    // data.
    Intent launchIntent = new Intent(context, CornAccountService.class);

    launchIntent.putExtra(ACTION_KEY, ServiceAction.CANCEL_ENROLLMENT.toString());

    return launchIntent;
  }

  /**
   * Creates the intent to update the session store with the enrollment ids
   *
   * @param context The current app context
   * @param ids     The enrollment ids to store
   */
  public static Intent createUpdateSessionStoreIntent (Context context, CorrelationIds ids)
  {
    Intent launchIntent = new Intent(context, CornAccountService.class);

    launchIntent.putExtra(ACTION_KEY, ServiceAction.UPDATE_SESSION_STORE.toString());
    launchIntent.putExtra(ENROLLMENT_IDS, ids);

    return launchIntent;
  }

  @Override
  public int onStartCommand (Intent intent, int flags, int startId)
  {
    CornTask task = null;

    // valueOf throws if the action extra is missing or matches no enum constant. Every intent must
    // therefore come from one of the create methods above. A null intent, which the platform can
    // pass on a restart, would also fail here.
    ServiceAction action = ServiceAction.valueOf(intent.getStringExtra(ACTION_KEY));

    switch (action)
    {
      case VALIDATE_CARD:
        //validate card
        CornCardData cardData = (CornCardData) intent.getSerializableExtra(CARD_DATA_KEY);
        Tender account = (Tender) intent.getSerializableExtra(TENDER_KEY);
        // The startId goes into each task, presumably so the task can stop this service itself
        // once it finishes.
        task = new OtpTask.Builder(this, startId)
                .setCredentialData(cardData)
                .setTender(account)
                .build();
        break;

      case DELIVER_OTP:
        //send OTP
        CornRequest request = (CornRequest) intent.getSerializableExtra(OTPMETHOD_DATA);
        task = new NextStepTask.Builder(this, startId)
                .setOtpMethod(request)
                .build();
        break;

      case VALIDATE_OTP:
        //validate access code
        DetailsRequest code = (DetailsRequest) intent.getSerializableExtra(OTP_DATA);
        // Unlike the card and delivery steps, the access-code check and the two session steps
        // build their tasks directly instead of through a Builder.
        task = new DetailsTask(this, startId, code);
        break;

      case CANCEL_ENROLLMENT:
        //cancel enrollment
        task = new SessionTask(this, startId);
        break;

      case UPDATE_SESSION_STORE:
        //update session store
        CorrelationIds enrollmentIds =
                (CorrelationIds) intent.getSerializableExtra(ENROLLMENT_IDS);
        task = new SubmitTask(this, startId, enrollmentIds);
        break;
    }

    // The task stays null only for an action with no case in the switch. Such a start is ignored,
    // and nothing stops the service for it.
    if (task != null)
    {
      executor.execute(task);
    }

    //don't automatically restart this service if it is killed
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind (Intent intent)
  {
    // Returning null means no client can bind. The service is driven only through startService
    // intents.
    return null;
  }
}

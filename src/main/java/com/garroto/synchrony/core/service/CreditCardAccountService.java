/*
 * Runs the steps of a card enrollment as background tasks, one task per start request. Callers
 * build an Intent with one of the static factory methods and pass it to startService; each factory
 * tags the Intent with an Action name under "ACTION" plus that step's extras. onStartCommand reads
 * the action back, copies the extras into the matching task's params object, builds the task and
 * hands it to the injected executor. Each factory's extra keys must match the keys its switch
 * branch reads.
 */
package com.garroto.synchrony.core.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.garroto.accounts.models.Tender;
import com.garroto.auth.services.tasks.BaseTask;
import com.garroto.base.facade.CorrelationIds;
import com.garroto.payment.service.TaskExecutor;
import com.garroto.synchrony.core.models.NotificationRequest;
import com.garroto.synchrony.core.models.OtpRequest;
import com.garroto.synchrony.core.tasks.CancelTask;
import com.garroto.synchrony.core.tasks.ConfirmTask;
import com.garroto.synchrony.core.tasks.IncompleteEnrollmentTask;
import com.garroto.synchrony.core.tasks.OtpRequestTask;
import com.garroto.synchrony.core.tasks.OtpVerifyTask;
import com.garroto.synchrony.core.tasks.PhoneNumbersTask;
import com.google.inject.Inject;

import roboguice.service.RoboService;

public class CreditCardAccountService extends RoboService {

    /**
     * Each constant is sent as its name (an enum constant's toString) and parsed back with
     * valueOf. Renaming a constant changes the value carried in the intent, so the factory methods
     * and the switch must change together.
     */
    public enum Action {
        START_ENROLLMENT, VERIFICATION_METHOD, VERIFY_OTP, CANCEL_ENROLLMENT, RETRIEVE_INCOMPLETE_ENROLLMENT, UPDATE_SESSION_STORE
    }

    /**
     * Filled in by RoboGuice injection when the service is created; onStartCommand runs every task
     * it builds through it.
     */
    @Inject
    TaskExecutor executor;

    public CreditCardAccountService() {
    }

    /**
     * The Tender goes in as a Serializable extra, which the START_ENROLLMENT branch reads back
     * with getSerializableExtra and a cast.
     */
    public static Intent createEnrollmentIntent(Context context, String accountNumber, String accountNickname, Tender tender) {
        Intent created = new Intent(context, CreditCardAccountService.class);
        created.putExtra("ACTION", Action.START_ENROLLMENT.toString());
        created.putExtra("ACCOUNT_NUMBER", accountNumber);
        created.putExtra("ACCOUNT_NICKNAME", accountNickname);
        created.putExtra("TENDER", tender);
        return created;
    }

    /**
     * Only the code of the delivery method is sent, not the object itself. The receiving
     * side reads it back as a plain string.
     */
    public static Intent verificationMethodIntent(Context context, NotificationRequest notificationRequest) {
        Intent created = new Intent(context, CreditCardAccountService.class);
        created.putExtra("ACTION", Action.VERIFICATION_METHOD.toString());
        // The VERIFICATION_METHOD branch reads these keys: address under PHONE_NUMBER, name under
        // NEXT_STEP_IDENTIFIER and label under CUSTOM_DATA.
        created.putExtra("PHONE_NUMBER", notificationRequest.address);
        created.putExtra("PREFERRED_DELIVERY", notificationRequest.method.code);
        created.putExtra("NEXT_STEP_IDENTIFIER", notificationRequest.name);
        created.putExtra("CUSTOM_DATA", notificationRequest.label);
        return created;
    }

    /**
     * NEXT_STEP_IDENTIFIER and CUSTOM_DATA reuse the keys of verificationMethodIntent; each
     * action's branch reads them separately.
     */
    public static Intent verifyOtpIntent(Context context, OtpRequest otpRequest) {
        Intent created = new Intent(context, CreditCardAccountService.class);
        created.putExtra("ACTION", Action.VERIFY_OTP.toString());
        created.putExtra("OTP_CODE", otpRequest.code);
        created.putExtra("NEXT_STEP_IDENTIFIER", otpRequest.name);
        created.putExtra("CUSTOM_DATA", otpRequest.label);
        return created;
    }

    /**
     * Carries only the action; the CANCEL_ENROLLMENT branch builds its task from the service and
     * start id alone.
     */
    public static Intent cancelEnrollmentIntent(Context context) {
        Intent created = new Intent(context, CreditCardAccountService.class);
        created.putExtra("ACTION", Action.CANCEL_ENROLLMENT.toString());
        return created;
    }

    public static Intent retrieveIncompleteIntent(Context context) {
        Intent created = new Intent(context, CreditCardAccountService.class);
        created.putExtra("ACTION", Action.RETRIEVE_INCOMPLETE_ENROLLMENT.toString());
        return created;
    }

    /**
     * The correlation ids travel as a Serializable extra under ENROLLMENT_IDS and become the
     * confirmation field of a ConfirmTask.
     */
    public static Intent updateSessionStoreIntent(Context context, CorrelationIds correlationIds) {
        Intent created = new Intent(context, CreditCardAccountService.class);
        created.putExtra("ACTION", Action.UPDATE_SESSION_STORE.toString());
        created.putExtra("ENROLLMENT_IDS", correlationIds);
        return created;
    }

    @Override
    public int onStartCommand(Intent params, int flags, int startId) {
        BaseTask task = null;
        // ACTION must hold the exact name of an Action constant. valueOf throws
        // IllegalArgumentException for any other string, and NullPointerException if the extra is
        // missing, before any task is built.
        Action action = Action.valueOf(params.getStringExtra("ACTION"));
        switch(action) {
        case START_ENROLLMENT:
            {
                // Each params object is seeded with this service and the start id. The task is
                // then built from the params' service and requestCode fields plus the copied
                // extras.
                PhoneNumbersTask.PhoneNumbersParams phoneNumbersParams = new PhoneNumbersTask.PhoneNumbersParams(this, startId);
                phoneNumbersParams.primaryId = params.getStringExtra("ACCOUNT_NUMBER");
                phoneNumbersParams.secondaryId = params.getStringExtra("ACCOUNT_NICKNAME");
                // getSerializableExtra returns null when the extra is absent; any object other
                // than a Tender fails the cast with ClassCastException.
                phoneNumbersParams.account = (Tender)params.getSerializableExtra("TENDER");
                // The constructor that takes a phone number is used only when the params object
                // holds one; otherwise the shorter overload is chosen.
                task = phoneNumbersParams.phoneNumber == null?
                        new PhoneNumbersTask(phoneNumbersParams.service, phoneNumbersParams.requestCode,
                                phoneNumbersParams.primaryId, phoneNumbersParams.secondaryId, phoneNumbersParams.account, (byte) 0):
                        new PhoneNumbersTask(phoneNumbersParams.service, phoneNumbersParams.requestCode,
                                phoneNumbersParams.phoneNumber,
                                phoneNumbersParams.primaryId, phoneNumbersParams.secondaryId, phoneNumbersParams.account, (byte) 0);
                break;
            }
        case VERIFICATION_METHOD:
            {
                OtpRequestTask.OtpRequestParams otpRequestParams = new OtpRequestTask.OtpRequestParams(this, startId);
                otpRequestParams.customerId = params.getStringExtra("PHONE_NUMBER");
                otpRequestParams.otpCode = params.getStringExtra("PREFERRED_DELIVERY");
                otpRequestParams.otpDesc = params.getStringExtra("NEXT_STEP_IDENTIFIER");
                otpRequestParams.nextStep = params.getStringExtra("CUSTOM_DATA");
                // Same pattern: the overload taking customData is used only when the params object
                // carries a non-null value for it.
                task = otpRequestParams.customData == null?
                        new OtpRequestTask(otpRequestParams.service, otpRequestParams.requestCode,
                                otpRequestParams.customerId, otpRequestParams.otpCode, otpRequestParams.otpDesc, otpRequestParams.nextStep, (byte) 0):
                        new OtpRequestTask(otpRequestParams.service, otpRequestParams.requestCode, otpRequestParams.customData,
                                otpRequestParams.customerId, otpRequestParams.otpCode, otpRequestParams.otpDesc, otpRequestParams.nextStep, (byte) 0);
                break;
            }
        case VERIFY_OTP:
            {
                OtpVerifyTask.OtpVerifyParams otpVerifyParams = new OtpVerifyTask.OtpVerifyParams(this, startId);
                otpVerifyParams.name = params.getStringExtra("OTP_CODE");
                otpVerifyParams.accountNumber = params.getStringExtra("NEXT_STEP_IDENTIFIER");
                otpVerifyParams.lastName = params.getStringExtra("CUSTOM_DATA");
                task = otpVerifyParams.customerId == null?
                        new OtpVerifyTask(otpVerifyParams.service, otpVerifyParams.requestCode,
                                otpVerifyParams.name, otpVerifyParams.accountNumber, otpVerifyParams.lastName, (byte) 0):
                        new OtpVerifyTask(otpVerifyParams.service, otpVerifyParams.requestCode, otpVerifyParams.customerId,
                                otpVerifyParams.name, otpVerifyParams.accountNumber, otpVerifyParams.lastName, (byte) 0);
                break;
            }
        case CANCEL_ENROLLMENT:
            {
                task = new CancelTask(this, startId);
                break;
            }
        case RETRIEVE_INCOMPLETE_ENROLLMENT:
            {
                IncompleteEnrollmentTask.IncompleteEnrollmentParams incompleteEnrollmentParams =
                        new IncompleteEnrollmentTask.IncompleteEnrollmentParams(this, startId);
                // Built from the params' service and requestCode only; this action reads no
                // extras.
                task = new IncompleteEnrollmentTask(incompleteEnrollmentParams.service, incompleteEnrollmentParams.requestCode);
                break;
            }
        case UPDATE_SESSION_STORE:
            {
                ConfirmTask.ConfirmParams params1 = new ConfirmTask.ConfirmParams(this, startId);
                params1.confirmation = (CorrelationIds)params.getSerializableExtra("ENROLLMENT_IDS");
                task = new ConfirmTask(params1.service, params1.requestCode, params1.confirmation);
                break;
            }
        }

        if (task != null) {
            executor.execute(task);
        }
        // 2 is Service.START_NOT_STICKY: if the process is killed after this returns, the system
        // does not recreate the service to redeliver the intent.
        return 2;
    }

    @Override
    public IBinder onBind(Intent service) {
        return null;
    }
}

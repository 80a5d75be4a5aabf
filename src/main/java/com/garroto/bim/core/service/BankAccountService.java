package com.garroto.bim.core.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.garroto.accounts.models.Tender;
import com.garroto.auth.services.tasks.BaseTask;
import com.garroto.bim.core.enrollment.AccountEnrollTask;
import com.garroto.bim.core.enrollment.BankDetailTask;
import com.garroto.bim.core.enrollment.BankEnrollTask;
import com.garroto.bim.core.enrollment.BankListTask;
import com.garroto.bim.core.enrollment.ConfirmEnrollmentTask;
import com.garroto.bim.core.enrollment.EnrollmentListTask;
import com.garroto.bim.core.enrollment.PendingAccountsTask;
import com.garroto.bim.core.enrollment.PollingEnrollmentTask;
import com.garroto.bim.core.enrollment.ResumeEnrollmentTask;
import com.garroto.bim.core.enrollment.StartEnrollmentByUriTask;
import com.garroto.bim.core.enrollment.StartEnrollmentTask;
import com.garroto.bim.core.enrollment.VerificationRetryTask;
import com.garroto.bim.core.forms.BankPersonalInfo;
import com.garroto.bim.core.forms.Challenge;
import com.garroto.bim.core.forms.Credentials;
import com.garroto.bim.core.forms.FormField;
import com.garroto.bim.core.forms.GeoPoint;
import com.garroto.bim.core.forms.RedirectLinks;
import com.garroto.payment.service.TaskExecutor;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import roboguice.service.RoboService;

/**
 * A service intended to perform bank account enrollment operations for user.
 */
public class BankAccountService extends RoboService {

	/** The task executor. */
	@Inject
	TaskExecutor executor;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * A factory method for creating a start bank account enrollment intent.
	 * 
	 * 
	 * @param context
	 *            the context
	 * @param tender
	 *            the tender holding the provisioned flag, network url, account
	 *            url and nickname
	 * @return the intent
	 */
	public static Intent startEnrollmentIntent(final Context context, final Tender tender) {
		Intent intent = new Intent(context, BankAccountService.class);
		intent.putExtra("ACTION",
				BankAccountService.ServiceAction.START_BANK_ACCOUNT_ENROLLMENT.toString());
		// The extra keys written here must match the keys read back in onStartCommand character
		// for character; a mismatch yields false or null there rather than an error.
		intent.putExtra("IS_PROVISIONED", tender.isProvisioned());
		intent.putExtra("NETWORK_URI", tender.getNetworkTypeUri());
		intent.putExtra("ACCOUNT_URI", tender.getPaymentAccountTypeUri());
		intent.putExtra("NICKNAME", tender.getNickname());
		return intent;
	}

	/**
	 * A factory method for creating a submit bank account info intent.
	 * 
	 * @param context
	 *            the context
	 * @param bankPersonalInfo
	 *            the bank info to submit
	 * 
	 * @return the intent
	 */
	public static Intent submitBankAccountInfoIntent(final Context context,
			final BankPersonalInfo bankPersonalInfo) {
		Intent intent = new Intent(context, BankAccountService.class);
		intent.putExtra("ACTION",
				BankAccountService.ServiceAction.SUBMIT_BANK_ACCOUNT_INFO.toString());
		intent.putExtra("BANK_ACCOUNT_INFO", bankPersonalInfo);
		return intent;
	}

	/**
	 * A factory method which creates an intent for getting the top bank list
	 * 
	 * @param context
	 *            the context
	 * 
	 * @return the intent
	 */
	public static Intent getTopBankListIntent(final Context context) {
		Intent intent = new Intent(context, BankAccountService.class);
		intent.putExtra("ACTION",
				BankAccountService.ServiceAction.GET_TOP_BANK_LIST.toString());
		return intent;
	}

	/**
	 * A factory method which creates an intent for getting the bank list
	 * 
	 * @param context
	 *            the context
	 * 
	 * @return the intent
	 */
	public static Intent getBankListIntent(final Context context) {
		Intent intent = new Intent(context, BankAccountService.class);
		intent.putExtra("ACTION",
				BankAccountService.ServiceAction.GET_BANK_LIST.toString());
		return intent;
	}

	/**
	 * A factory method which creates an intent for getting the CDW bank
	 * description
	 * 
	 * @param context
	 *            the context
	 * 
	 * @return the intent
	 */
	public static Intent getCdwBankDescriptionIntent(final Context context) {
		Intent intent = new Intent(context, BankAccountService.class);
		intent.putExtra("ACTION",
				BankAccountService.ServiceAction.GET_CDW_BANK_DESCRIPTION.toString());
		return intent;
	}

	/**
	 * A factory method which creates an intent which will start the bank select
	 * conversation by posting the bank description
	 * 
	 * @param context
	 *            the context
	 * 
	 * @param challenge
	 *            the challenge to post for bank selection
	 * 
	 * @return the intent
	 */
	public static Intent bankSelectIntent(final Context context, final Challenge challenge) {
		Intent intent = new Intent(context, BankAccountService.class);
		intent.putExtra("ACTION",
				BankAccountService.ServiceAction.BANK_SELECT.toString());
		intent.putExtra("BANK_DESCRIPTION", challenge);
		return intent;
	}

	/**
	 * A factory method which creates an intent for submitting the login info
	 * 
	 * @param context
	 *            the context
	 * 
	 * @param loginInfo
	 *            the login fields with values for posting to the server
	 * @return the intent
	 */
	public static Intent submitBankLoginIntent(final Context context,
			final Map<String, String> loginInfo) {
		Intent intent = new Intent(context, BankAccountService.class);
		intent.putExtra("ACTION",
				BankAccountService.ServiceAction.SUBMIT_BANK_LOGIN.toString());
		// The map is copied into a HashMap because putExtra needs a Serializable value and an
		// arbitrary Map may not be one; onStartCommand then casts the extra back to a Map.
		intent.putExtra("LOGIN_INFO", new HashMap<String, String>(loginInfo));
		return intent;
	}

	/**
	 * A factory method for creating a verify bank intent.
	 * 
	 * @param context
	 *            the context
	 * @param verificationInfo
	 *            the verification info
	 * 
	 * @return the intent
	 */
	public static Intent verifyBankIntent(final Context context,
			final Map<FormField, String> verificationInfo) {
		Intent intent = new Intent(context, BankAccountService.class);
		intent.putExtra("ACTION",
				BankAccountService.ServiceAction.VERIFY_BANK.toString());
		// Copied into a HashMap so the extra is Serializable; the FormField keys must also be
		// serializable for the intent to be delivered.
		intent.putExtra("VERIFICATION_INFO", new HashMap<FormField, String>(
				verificationInfo));

		return intent;
	}

	/**
	 * A factory method for creating a verify bank with direct deposit intent.
	 * 
	 * @param context
	 *            the context
	 * @param credentials
	 *            the credentials for confirming verification via direct deposit
	 * 
	 * @return the intent
	 */
	public static Intent verifyBankWithDirectDepositIntent(final Context context,
			final Credentials credentials) {
		Intent intent = new Intent(context, BankAccountService.class);
		intent.putExtra("ACTION",
				BankAccountService.ServiceAction.VERIFY_BANK_WITH_DIRECT_DEPOSIT.toString());
		intent.putExtra("BANK_DIRECT_DEPOSIT_INFO", credentials);

		return intent;
	}

	/**
	 * A factory method which creates an intent that will complete the bank
	 * enrollment process by selecting a bank account. This intent posts the
	 * bank account as a selection amongst the user's available bank accounts.
	 * 
	 * @param context
	 *            the context
	 * @param enrollmentDescription
	 *            the enrollment links description including the selected bank
	 *            account url
	 * @return the intent
	 */
	public static Intent bankAccountSelectIntent(final Context context,
			final RedirectLinks enrollmentDescription) {
		Intent intent = new Intent(context, BankAccountService.class);
		intent.putExtra("ACTION",
				BankAccountService.ServiceAction.BANK_ACCOUNT_SELECT.toString());
		// The key spelling BANK_ACCOUNT_DESCIPTION is shared with confirmBankDepositWithdrawIntent
		// and with both readers in onStartCommand, so it has to stay identical in all four places.
		intent.putExtra("BANK_ACCOUNT_DESCIPTION", enrollmentDescription);
		return intent;
	}

	/**
	 * A factory method which creates an intent that will complete the bank
	 * enrollment process by confirming the deposit and withdrawal amounts for
	 * the selected bank account.
	 * 
	 * @param context
	 *            the context
	 * @param enrollmentDescription
	 *            the enrollment links description including the selected bank
	 *            account url
	 * @param amounts
	 *            the deposit and withdrawal amounts to confirm
	 * 
	 * @return the intent
	 */
	public static Intent confirmBankDepositWithdrawIntent(final Context context,
			final RedirectLinks enrollmentDescription, final GeoPoint amounts) {
		Intent intent = new Intent(context, BankAccountService.class);
		intent.putExtra("ACTION",
				BankAccountService.ServiceAction.CONFIRM_BANK_DEPOSIT_WITHDRAW.toString());
		intent.putExtra("BANK_ACCOUNT_DESCIPTION", enrollmentDescription);
		intent.putExtra("DEPOSIT_WITHDRAW_AMOUNTS", amounts);
		return intent;
	}

	/**
	 * A factory method for creating a get pending enrollment account list
	 * intent.
	 * 
	 * @param context
	 *            the activity context
	 * 
	 * @return the intent
	 */
	public static Intent getPendingEnrollmentAccountsIntent(final Context context) {
		Intent intent = new Intent(context, BankAccountService.class);
		intent.putExtra("ACTION",
				BankAccountService.ServiceAction.GET_PENDING_ENROLLMENT_ACCOUNTS.toString());
		return intent;
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {

		// The ACTION extra must be the exact name of a ServiceAction constant, as the factory
		// methods write it with toString(); valueOf throws IllegalArgumentException on an unknown
		// name and NullPointerException when the extra is absent, so an intent built without these
		// factories crashes the service.
		String actionString = intent.getStringExtra("ACTION");
		BankAccountService.ServiceAction action = BankAccountService.ServiceAction
				.valueOf(actionString);
		BaseTask task = null;

		switch (action) {
		case START_BANK_ACCOUNT_ENROLLMENT:

			// Defaults to false when the extra is missing, so a tender whose flag was not written
			// is treated as not provisioned.
			boolean isProvisioned = intent.getBooleanExtra("IS_PROVISIONED", false);
			String networkUri = intent.getStringExtra("NETWORK_URI");
			String accountUri = intent.getStringExtra("ACCOUNT_URI");
			String nickname = intent.getStringExtra("NICKNAME");
			// Every task receives startId so the work it does can be tied back to this particular
			// start request.
			task = new StartEnrollmentByUriTask(this, startId, isProvisioned, networkUri, accountUri, nickname);

			break;
		case SUBMIT_BANK_ACCOUNT_INFO:
			BankPersonalInfo bankPersonalInfo = (BankPersonalInfo) intent
					.getSerializableExtra("BANK_ACCOUNT_INFO");
			task = new StartEnrollmentTask(this, startId, bankPersonalInfo);
			break;
		case GET_TOP_BANK_LIST:
			task = new EnrollmentListTask(this, startId);
			break;
		case GET_CDW_BANK_DESCRIPTION:
			task = new BankDetailTask(this, startId);
			break;
		case GET_BANK_LIST:
			task = new BankListTask(this, startId);
			break;
		case BANK_SELECT:
			Challenge challenge = (Challenge) intent
					.getSerializableExtra("BANK_DESCRIPTION");
			task = new BankEnrollTask(this, startId, challenge);
			break;
		case SUBMIT_BANK_LOGIN:
			// The cast is unchecked because the extra only comes back as Serializable; it holds as
			// long as LOGIN_INFO is only written by submitBankLoginIntent.
			@SuppressWarnings("unchecked")
			Map<String, String> loginInfo = (Map<String, String>) intent
					.getSerializableExtra("LOGIN_INFO");
			task = new PollingEnrollmentTask(this, startId, loginInfo);
			break;
		case BANK_ACCOUNT_SELECT:
			RedirectLinks accountSelectLinks = (RedirectLinks) intent
					.getSerializableExtra("BANK_ACCOUNT_DESCIPTION");
			task = new AccountEnrollTask(this, startId, accountSelectLinks);
			break;
		case VERIFY_BANK:
			// Unchecked for the same reason; VERIFICATION_INFO must only be written by
			// verifyBankIntent so the key and value types match.
			@SuppressWarnings("unchecked")
			Map<FormField, String> verificationInfo = (Map<FormField, String>) intent
					.getSerializableExtra("VERIFICATION_INFO");
			task = new VerificationRetryTask(this, startId, verificationInfo);
			break;
		case VERIFY_BANK_WITH_DIRECT_DEPOSIT:
			Credentials credentials = (Credentials) intent
					.getSerializableExtra("BANK_DIRECT_DEPOSIT_INFO");
			task = new ResumeEnrollmentTask(this, startId, credentials);
			break;
		case CONFIRM_BANK_DEPOSIT_WITHDRAW:
			RedirectLinks depositWithdrawLinks = (RedirectLinks) intent
					.getSerializableExtra("BANK_ACCOUNT_DESCIPTION");
			// Both extras are read from the same intent, so confirmBankDepositWithdrawIntent must
			// always set them together; a missing one arrives as null at ConfirmEnrollmentTask.
			GeoPoint amounts = (GeoPoint) intent
					.getSerializableExtra("DEPOSIT_WITHDRAW_AMOUNTS");
			task = new ConfirmEnrollmentTask(this, startId, depositWithdrawLinks, amounts);
			break;
		case GET_PENDING_ENROLLMENT_ACCOUNTS:
			task = new PendingAccountsTask(this, startId);
			break;
		// STATUS has no case, so a STATUS intent leaves the task null and nothing is executed;
		// adding a new enum constant without a case here silently does nothing in the same way.
		default:
			// do nothing
			break;

		}

		// The task is only handed to the executor when an action matched; the service itself is
		// never stopped here, so any stopSelf with the given startId has to come from the task
		// side.
		if (task != null) {
			this.executor.execute(task);
		}

		// START_NOT_STICKY means the system will not recreate the service after it is killed, so a
		// request that was queued but not yet handed to the executor is lost rather than
		// redelivered; the intent is never null here because of this mode, which the unguarded
		// getStringExtra call above relies on.
		return Service.START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(final Intent intent) {
		// Returning null means clients cannot bind; every operation is requested through
		// startService with an intent from the factory methods above.
		return null;
	}

	/**
	 * An enumeration of the action that can be executed.
	 */
	public enum ServiceAction {
		/** The process to enroll a bank account */
		START_BANK_ACCOUNT_ENROLLMENT, /** The status service call */
		/**
		 * The constant names are the wire format of the ACTION extra, so renaming one breaks any
		 * intent already built with the old name.
		 */
		STATUS, SUBMIT_BANK_ACCOUNT_INFO, GET_TOP_BANK_LIST, GET_BANK_LIST, GET_CDW_BANK_DESCRIPTION, BANK_SELECT, SUBMIT_BANK_LOGIN, BANK_ACCOUNT_SELECT, VERIFY_BANK, VERIFY_BANK_WITH_DIRECT_DEPOSIT, CONFIRM_BANK_DEPOSIT_WITHDRAW, GET_PENDING_ENROLLMENT_ACCOUNTS
	}

}

/*
 * Runs loyalty operations on a background thread and reports each result to one registered
 * listener. Every public operation checks that a listener is set, marks the service busy, packs a
 * task code and its inputs into a fresh payload, and starts a new AsyncTask with it. The task
 * calls the matching facade method off the main thread and stores the return value, or the caught
 * LorvolorException, in the same payload. Back on the main thread the task routes the payload to
 * the listener's matching success callback, or to the error callback with an event code. A
 * pending-task counter shared with the task class clears the busy flag once the last task
 * finishes, and runs cleanup at that point if the service is being destroyed.
 */
package com.lorvolor.android.ui.service.loyalty;

import android.content.Intent;
import android.os.AsyncTask;

import com.lorvolor.android.core.domain.loyalty.AccrualActivity;
import com.lorvolor.android.core.domain.loyalty.ExternalActivity;
import com.lorvolor.android.core.domain.loyalty.LoyaltyProfileData;
import com.lorvolor.android.core.domain.loyalty.LoyaltyProgram;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.LoyaltyManagerFacade;
import com.lorvolor.android.ui.service.AbstractUIService;

import java.util.List;

/**
 * This class implements the {@link ILoyaltyManagementService} interface.
 * This service is used for integrating with loyalty in the Lorvolor platform.
 * 
 */
public class LoyaltyManagementService extends AbstractUIService implements ILoyaltyManagementService {

	/**
	 * Task codes select the branch in both doInBackground and onPostExecute, and the codes are
	 * only compared within this class. A new operation therefore needs a distinct code, a branch
	 * in both chains and an event code in the error chain.
	 */
	private final int VALIDATE_LOYALTY_REGISTRATION_TASK = 1000;
	private final int RETRIEVE_LOYALTY_GLOBAL_PROFILE_METADATA_TASK = 1001;
	private final int REGISTER_CUSTOMER_WITH_LOYALTY_TASK = 1002;
	private final int RETRIEVE_MY_LOYALTY_PROGRAMS_TASK = 1003;
	private final int RETRIEVE_AVAILABLE_LOYALTY_PROGRAMS_TASK = 1004;
	private final int REFRESH_LOYALTY_POINTS_BALANCE_TASK = 1005;
	private final int RETRIEVE_LOYALTY_PROGRAM_TASK = 1006;
	private final int RETRIEVE_LOYALTY_POINTS_TRANSACTION_TASK = 1007;
	private final int RECORD_LOYALTY_EXTERNAL_ACTIVITIES_TASK = 1008;
	private final int OPTOUT_LOYALTY_PROGRAM_TASK = 1009;

	/**
	 * This is the listener that new tasks capture when they are created. Every public operation
	 * throws when it is null, which includes any time after doCleanup.
	 */
	private ILoyaltyManagementListener loyaltyManagementListener;
	/**
	 * Each task reads this field when its background work starts rather than capturing it, so
	 * nulling it affects any task that has not yet reached doInBackground.
	 */
	private LoyaltyManagerFacade loyaltyManagerFacade;
	/**
	 * Raised in each task's constructor and lowered at the end of its onPostExecute; zero means no
	 * task is outstanding.
	 */
	private int pendingTaskCount;

	@Override
	public void onCreate() {
		super.onCreate();
		loyaltyManagerFacade = new LoyaltyManagerFacade();
		new StringBuilder("SERVICE CREATED: ").append(TAG);
	}

	/**
	 * Cleans up the resources for the service. The default Android life cycle
	 * of the service will destroy the service immediately, regardless of
	 * whether asynchronous transactions are in progress. This could cause
	 * resources to be leaked and hence there needs to be a process in place to
	 * manage this issue. It is highly probable that API calls in this service
	 * will spawn new threads. Eg: Asynctask threads in this case. In such
	 * instances, the developer will need to provide a mechanism to ensure that
	 * the service is positive that the background threads are complete before
	 * killing them.
	 */
	@Override
	protected void doCleanup() {
		// Once both fields are null, any further operation throws LISTENER_NOT_FOUND before a task
		// is created.
		loyaltyManagerFacade = null;
		loyaltyManagementListener = null;
	}



	@Override
	public boolean onUnbind(Intent intent) {
		new StringBuilder("SERVICE UNBIND: ").append(TAG);
		return super.onUnbind(intent);
	}

	@Override
	public void isRegisteredForLoyalty() {
		// All ten operations follow this pattern. The listener check comes first, so a missing
		// listener throws synchronously and no task is created and no count is added.
		if (null != loyaltyManagementListener) {
			// The flag is set before execute, so it already reads true when this method returns.
			operationInProgress = true;
			LoyaltyManagementPayload taskPayload = new LoyaltyManagementPayload(
					VALIDATE_LOYALTY_REGISTRATION_TASK);
			// The task copies the current listener, so replacing or removing the listener
			// afterwards does not change who receives this result.
			new LoyaltyManagementTask(loyaltyManagementListener)
					.execute(taskPayload);

		} else {
			throw new LorvolorClientException(
					LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
					"Loyalty management Listener not set");
		}

	}

	@Override
	public void retrieveLoyaltyGlobalProfileMetaData() {
		if (null != loyaltyManagementListener) {
			operationInProgress = true;
			LoyaltyManagementPayload taskPayload = new LoyaltyManagementPayload(
					RETRIEVE_LOYALTY_GLOBAL_PROFILE_METADATA_TASK);
			new LoyaltyManagementTask(loyaltyManagementListener)
					.execute(taskPayload);

		} else {
			throw new LorvolorClientException(
					LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
					"Loyalty management Listener not set");
		}
	}

	@Override
	public void registerCustomerForLoyalty(
			List<LoyaltyProfileData> loyaltyProfileDataList) {
		if (null != loyaltyManagementListener) {
			operationInProgress = true;
			LoyaltyManagementPayload taskPayload = new LoyaltyManagementPayload(
					REGISTER_CUSTOMER_WITH_LOYALTY_TASK);
			// The list reaches the background thread only through the payload. The register
			// success callback takes no data, so nothing comes back in this field.
			taskPayload.loyaltyProfileDataList = loyaltyProfileDataList;
			new LoyaltyManagementTask(loyaltyManagementListener)
					.execute(taskPayload);

		} else {
			throw new LorvolorClientException(
					LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
					"Loyalty management Listener not set");
		}
	}

	@Override
	public void retrieveMyLoyaltyPrograms() {
		if (null != loyaltyManagementListener) {
			operationInProgress = true;
			LoyaltyManagementPayload taskPayload = new LoyaltyManagementPayload(
					RETRIEVE_MY_LOYALTY_PROGRAMS_TASK);
			new LoyaltyManagementTask(loyaltyManagementListener)
					.execute(taskPayload);

		} else {
			throw new LorvolorClientException(
					LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
					"Loyalty management Listener not set");
		}
	}

	@Override
	public void retrieveAvailableLoyaltyPrograms() {
		if (null != loyaltyManagementListener) {
			operationInProgress = true;
			LoyaltyManagementPayload taskPayload = new LoyaltyManagementPayload(
					RETRIEVE_AVAILABLE_LOYALTY_PROGRAMS_TASK);
			new LoyaltyManagementTask(loyaltyManagementListener)
					.execute(taskPayload);

		} else {
			throw new LorvolorClientException(
					LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
					"Loyalty management Listener not set");
		}
	}

	@Override
	public void refreshPointsBalance(String loyaltyProgramUri) {
		if (null != loyaltyManagementListener) {
			operationInProgress = true;
			LoyaltyManagementPayload taskPayload = new LoyaltyManagementPayload(
					REFRESH_LOYALTY_POINTS_BALANCE_TASK);
			// The same loyaltyProgramUri field carries the input for the balance refresh, program
			// retrieval and opt-out tasks.
			taskPayload.loyaltyProgramUri = loyaltyProgramUri;
			new LoyaltyManagementTask(loyaltyManagementListener)
					.execute(taskPayload);

		} else {
			throw new LorvolorClientException(
					LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
					"Loyalty management Listener not set");
		}

	}

	@Override
	public void retrieveLoyaltyProgram(String loyaltyProgramUri) {
		if (null != loyaltyManagementListener) {
			operationInProgress = true;
			LoyaltyManagementPayload taskPayload = new LoyaltyManagementPayload(
					RETRIEVE_LOYALTY_PROGRAM_TASK);
			taskPayload.loyaltyProgramUri = loyaltyProgramUri;
			new LoyaltyManagementTask(loyaltyManagementListener)
					.execute(taskPayload);

		} else {
			throw new LorvolorClientException(
					LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
					"Loyalty management Listener not set");
		}

	}

	@Override
	public void retrieveLoyaltyPointsForTransaction(String lorvolorRefId) {
		if (null != loyaltyManagementListener) {
			operationInProgress = true;
			LoyaltyManagementPayload taskPayload = new LoyaltyManagementPayload(
					RETRIEVE_LOYALTY_POINTS_TRANSACTION_TASK);
			taskPayload.lorvolorRefId = lorvolorRefId;
			new LoyaltyManagementTask(loyaltyManagementListener)
					.execute(taskPayload);

		} else {
			throw new LorvolorClientException(
					LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
					"Loyalty management Listener not set");
		}

	}

	@Override
	public void recordExternalActivity(ExternalActivity externalActivity) {
		if (null != loyaltyManagementListener) {
			operationInProgress = true;
			LoyaltyManagementPayload taskPayload = new LoyaltyManagementPayload(
					RECORD_LOYALTY_EXTERNAL_ACTIVITIES_TASK);
			// The activity list returned by the facade comes back in accuralActivityList, the same
			// field the points-for-transaction task uses.
			taskPayload.externalActivity = externalActivity;
			new LoyaltyManagementTask(loyaltyManagementListener)
					.execute(taskPayload);

		} else {
			throw new LorvolorClientException(
					LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
					"Loyalty management Listener not set");
		}
	}

    /**
     *
     * Note: This operation has been deprecated.
     *
     * @param loyaltyProgramUri
     *            to be passed for optout operation
     */
    @Deprecated
	@Override
	public void optoutLoyaltyProgram(String loyaltyProgramUri) {
		if (null != loyaltyManagementListener) {
			operationInProgress = true;
			LoyaltyManagementPayload taskPayload = new LoyaltyManagementPayload(
					OPTOUT_LOYALTY_PROGRAM_TASK);
			taskPayload.loyaltyProgramUri = loyaltyProgramUri;
			new LoyaltyManagementTask(loyaltyManagementListener)
					.execute(taskPayload);

		} else {
			throw new LorvolorClientException(
					LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
					"Loyalty management Listener not set");
		}
	}

	@Override
	public void setLoyaltyManagementListener(
			ILoyaltyManagementListener loyaltyManagementListener) {
		// This only affects operations started after the call. Tasks that already exist keep the
		// listener they captured.
		this.loyaltyManagementListener = loyaltyManagementListener;
	}

	@Override
	public void removeListener() {
		// Later operations throw until a new listener is set, but running tasks still notify the
		// listener they captured.
		this.loyaltyManagementListener = null;
	}

	/**
	 * This private class contains the data that is associated with the
	 * loyalty management service.
	 */
	private static class LoyaltyManagementPayload {

		/**
		 * Each call gets its own payload, which carries the task code and inputs and, after the
		 * background step, either the result or the error. It is built on the calling thread,
		 * filled in doInBackground and read in onPostExecute, so AsyncTask hands it between
		 * threads.
		 */
		int taskType;

		// Standard error payload attributes
		LorvolorException lorvolorException;
		/**
		 * This is set together with lorvolorException. On the main thread, when this is true, that
		 * exception is always non-null.
		 */
		boolean isError;

		// Attributes required for registration operation
		List<LoyaltyProfileData> loyaltyProfileDataList;

		// Attributes required for refreshing points balance
		String loyaltyProgramUri;

		// Attributes required for retrieving points transaction data
		String lorvolorRefId;

		// Attributes required for loyalty programs
		List<LoyaltyProgram> loyaltyPrograms;

		// Attributes required for recording external activity
		ExternalActivity externalActivity;

		// Success payload attributes
		boolean loyaltyRegistrationStatus;
		/**
		 * This stays 0 for every task except REFRESH_LOYALTY_POINTS_BALANCE_TASK, so it means
		 * something only for that task.
		 */
		int loyaltyPointsBalance;
		LoyaltyProgram loyaltyProgram;
		/**
		 * Both the points-for-transaction task and the record-external-activity task fill this
		 * field, and the task code tells which one did.
		 */
		List<AccrualActivity> accuralActivityList;

		LoyaltyManagementPayload(int taskType) {
			this.taskType = taskType;
		}
	}

	/**
	 * An Async Task that offloads processing of the operation to a background
	 * thread.
	 */
	class LoyaltyManagementTask extends
			AsyncTask<LoyaltyManagementPayload, Void, LoyaltyManagementPayload> {
		/**
		 * This shadows the service's own field, so the listener captured at construction is the
		 * one notified even if the service's listener changes meanwhile.
		 */
		ILoyaltyManagementListener loyaltyManagementListener;

		public LoyaltyManagementTask(
				ILoyaltyManagementListener loyaltyManagementListener) {
			this.loyaltyManagementListener = loyaltyManagementListener;
			// The count is raised here rather than in onPreExecute. Each increment is matched by
			// the one decrement at the end of onPostExecute.
			pendingTaskCount++;
		}

		@Override
		protected LoyaltyManagementPayload doInBackground(
			LoyaltyManagementPayload... taskPayloads) {

			// If cleanup has nulled the facade by now, the method returns null, and onPostExecute
			// then only lowers the count.
			if (null != loyaltyManagerFacade) {
				// Each public operation passes exactly one payload, so only the first element is
				// read.
				LoyaltyManagementPayload mPayload = taskPayloads[0];

				try {
					// A code that matches no branch leaves the payload unchanged and not in error,
					// and onPostExecute then calls no listener method.
					if (mPayload.taskType == VALIDATE_LOYALTY_REGISTRATION_TASK) {
						mPayload.loyaltyRegistrationStatus = loyaltyManagerFacade
								.isRegisteredForLoyalty();

					} else if (mPayload.taskType == RETRIEVE_LOYALTY_GLOBAL_PROFILE_METADATA_TASK) {
						// This writes loyaltyProfileDataList, which is also the register task's
						// input field. The two tasks never share a payload, so no input is lost.
						mPayload.loyaltyProfileDataList = loyaltyManagerFacade
								.retrieveLoyaltyGlobalProfileMetaData();

					} else if (mPayload.taskType == REGISTER_CUSTOMER_WITH_LOYALTY_TASK) {
						// No return value is kept, so success is shown only by the absence of an
						// exception; the opt-out branch works the same way.
						loyaltyManagerFacade
						.registerCustomerForLoyalty(mPayload.loyaltyProfileDataList);

					} else if (mPayload.taskType == RETRIEVE_MY_LOYALTY_PROGRAMS_TASK) {
						mPayload.loyaltyPrograms = loyaltyManagerFacade
								.retrieveMyLoyaltyPrograms();

					} else if (mPayload.taskType == RETRIEVE_AVAILABLE_LOYALTY_PROGRAMS_TASK) {
						mPayload.loyaltyPrograms = loyaltyManagerFacade
								.retrieveAvailableLoyaltyPrograms();

					} else if (mPayload.taskType == REFRESH_LOYALTY_POINTS_BALANCE_TASK) {
						mPayload.loyaltyPointsBalance = loyaltyManagerFacade
								.refreshPointsBalance(mPayload.loyaltyProgramUri);

					} else if (mPayload.taskType == RETRIEVE_LOYALTY_PROGRAM_TASK) {
						mPayload.loyaltyProgram = loyaltyManagerFacade
								.retrieveLoyaltyProgram(mPayload.loyaltyProgramUri);

					} else if (mPayload.taskType == RETRIEVE_LOYALTY_POINTS_TRANSACTION_TASK) {
						mPayload.accuralActivityList = loyaltyManagerFacade
								.retrieveLoyaltyPointsForTransaction(mPayload.lorvolorRefId);

					} else if (mPayload.taskType == RECORD_LOYALTY_EXTERNAL_ACTIVITIES_TASK) {
						mPayload.accuralActivityList = loyaltyManagerFacade
								.recordExternalActivity(mPayload.externalActivity);

					} else if (mPayload.taskType == OPTOUT_LOYALTY_PROGRAM_TASK) {
						loyaltyManagerFacade
						.optoutLoyaltyProgram(mPayload.loyaltyProgramUri);

					}
				}  catch (LorvolorException pe) {
					new StringBuilder("Lorvolor Exception thrown : ")
							.append(pe.getStatusCode());
					// Only LorvolorException is turned into an error payload. Any other exception
					// thrown by the facade escapes doInBackground and never reaches the listener.
					mPayload.lorvolorException = pe;
					mPayload.isError = true;
				}
				// The payload is returned on both success and error, and isError tells
				// onPostExecute which branch to take.
				return mPayload;
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected void onPostExecute(LoyaltyManagementPayload result) {

			// This runs on the main thread. Both checks guard only the callbacks; the count and
			// the flag below are updated either way.
			if (null != result && null != loyaltyManagementListener) {
				if (result.isError) {
					// Each event code is the task code minus 999. For example, a failed
					// REFRESH_LOYALTY_POINTS_BALANCE_TASK (1005) reaches the listener with event
					// code 6, and OPTOUT_LOYALTY_PROGRAM_TASK (1009) with event code 10. The code
					// is written into the caught exception object itself before it is passed on.
					if (result.taskType == VALIDATE_LOYALTY_REGISTRATION_TASK) {
						result.lorvolorException.setEventCode(1);
					} else if (result.taskType == RETRIEVE_LOYALTY_GLOBAL_PROFILE_METADATA_TASK) {
						result.lorvolorException.setEventCode(2);
					} else if (result.taskType == REGISTER_CUSTOMER_WITH_LOYALTY_TASK) {
						result.lorvolorException.setEventCode(3);
					} else if (result.taskType == RETRIEVE_MY_LOYALTY_PROGRAMS_TASK) {
						result.lorvolorException.setEventCode(4);
					} else if (result.taskType == RETRIEVE_AVAILABLE_LOYALTY_PROGRAMS_TASK) {
						result.lorvolorException.setEventCode(5);
					} else if (result.taskType == REFRESH_LOYALTY_POINTS_BALANCE_TASK) {
						result.lorvolorException.setEventCode(6);
					} else if (result.taskType == RETRIEVE_LOYALTY_PROGRAM_TASK) {
						result.lorvolorException.setEventCode(7);
					} else if (result.taskType == RETRIEVE_LOYALTY_POINTS_TRANSACTION_TASK) {
						result.lorvolorException.setEventCode(8);
					} else if (result.taskType == RECORD_LOYALTY_EXTERNAL_ACTIVITIES_TASK) {
						result.lorvolorException.setEventCode(9);
					} else if (result.taskType == OPTOUT_LOYALTY_PROGRAM_TASK) {
						result.lorvolorException.setEventCode(10);
					}
					// Every failure goes through this one callback, whatever the task, so the
					// event code is the listener's only way to tell which operation failed.
					loyaltyManagementListener.onLoyaltyManagementError(result.lorvolorException);
				} else {
					// Each success callback reads only the payload field its own task filled.
					// Fields filled by other tasks stay at their defaults here.
					if (result.taskType == VALIDATE_LOYALTY_REGISTRATION_TASK) {
						loyaltyManagementListener
						.onIsRegisteredForLoyaltySuccess(result.loyaltyRegistrationStatus);
					} else if (result.taskType == RETRIEVE_LOYALTY_GLOBAL_PROFILE_METADATA_TASK) {
						loyaltyManagementListener
						.onRetrieveLoyaltyGlobalProfileMetaDataSuccess(result.loyaltyProfileDataList);
					} else if (result.taskType == REGISTER_CUSTOMER_WITH_LOYALTY_TASK) {
						loyaltyManagementListener
						.onRegisterCustomerForLoyaltySuccess();
					} else if (result.taskType == RETRIEVE_MY_LOYALTY_PROGRAMS_TASK) {
						loyaltyManagementListener
						.onRetrieveMyLoyaltyProgramsSuccess(result.loyaltyPrograms);
					} else if (result.taskType == RETRIEVE_AVAILABLE_LOYALTY_PROGRAMS_TASK) {
						loyaltyManagementListener
						.onRetrieveAvailableLoyaltyProgramsSuccess(result.loyaltyPrograms);
					} else if (result.taskType == REFRESH_LOYALTY_POINTS_BALANCE_TASK) {
						loyaltyManagementListener
						.onRefreshLoyaltyPointsBalanceSuccess(result.loyaltyPointsBalance);

					} else if (result.taskType == RETRIEVE_LOYALTY_PROGRAM_TASK) {
						loyaltyManagementListener
						.onRetrieveLoyaltyProgramSuccess(result.loyaltyProgram);

					} else if (result.taskType == RETRIEVE_LOYALTY_POINTS_TRANSACTION_TASK) {
						loyaltyManagementListener
						.onRetrieveLoyaltyPointsForTransactionSuccess(result.accuralActivityList);

					} else if (result.taskType == RECORD_LOYALTY_EXTERNAL_ACTIVITIES_TASK) {
						loyaltyManagementListener
						.onRecordExternalActivitySuccess(result.accuralActivityList);
					} else if (result.taskType == OPTOUT_LOYALTY_PROGRAM_TASK) {
						loyaltyManagementListener
						.onOptoutLoyaltyProgramSuccess();
					}
				}
			}
			// The flag is cleared on the main thread after the listener has been called, including
			// when the result is null. Cleanup is deferred to this point so the facade is not
			// nulled under a running task. If several tasks overlap, the flag is cleared only when
			// the last one finishes.
			pendingTaskCount--;
			if (pendingTaskCount <= 0) {
				// The reset to 0 stops the counter from staying negative if it was ever lowered
				// too far, so the next task counts from 1.
				pendingTaskCount = 0;
				operationInProgress = false;
				// serviceDestroying is an inherited flag. Cleanup runs here only when it is set
				// and no task remains; otherwise the facade and listener stay in place.
				if (serviceDestroying) {
					doCleanup();
				}
			}
		}
	}
}

/*
 * Cancels a transaction off the main thread. cancelTransaction checks both ids and the listener,
 * raises operationInProgress and starts a CancelTransactionTask. That task's doInBackground calls
 * the facade built in onCreate, and its onPostExecute reports success or the caught
 * LorvolorException to the listener. The task keeps the listener it was given, so removeListener
 * or a new listener set after the call does not change who hears about that request. When
 * serviceDestroying is set, doCleanup waits until the end of onPostExecute.
 */
package com.lorvolor.android.ui.service.transaction;

import android.os.AsyncTask;

import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.TransactionManagerFacade;
import com.lorvolor.android.core.service.TransactionManagerService;
import com.lorvolor.android.logging.LorvolorLogger;
import com.lorvolor.android.ui.service.AbstractUIService;

/**
 * This is the cancel transaction service
 * If an error occurs, a LorvolorException corresponding to the reason of error can be obtained from the listener.
 */
public class CancelTransactionService extends AbstractUIService implements ICancelTransactionService {

	private TransactionManagerFacade transactionManagerFacade = null;
	private TransactionManagerService transactionManagerService = null;
	private LorvolorLogger logger = new LorvolorLogger(TAG);
	/**
	 * Listener notified of the result of a cancel transaction request.
	 */
	private ICancelTransactionListener cancelTransactionListener = null;

	@Override
	public void onCreate() {
		super.onCreate();
		transactionManagerService = new TransactionManagerService();
		// The task skips the remote call when this facade is null, so onCreate must run before
		// cancelTransaction is used.
		transactionManagerFacade = new TransactionManagerFacade(transactionManagerService);

		if(logger.isDebug()) logger.debug("SERVICE CREATED: " + TAG);
	}

	@Override
	protected void doCleanup() {
		this.transactionManagerFacade = null;
		this.transactionManagerService = null;
		this.cancelTransactionListener = null;
	}

	@Override
	public void cancelTransaction(String checkoutToken, String transactionRefId) {
		// Every check throws on the caller's thread before operationInProgress is raised, so a
		// rejected call starts no task and leaves the flag as it was.
		if (checkoutToken == null)
			throw new LorvolorClientException(LorvolorClientException.PARAM_REQUIRED, "Parameter null", "Checkout token value should be provided.");
		if (transactionRefId == null)
			throw new LorvolorClientException(LorvolorClientException.PARAM_REQUIRED, "Parameter null", "Lorvolor transaction ref. id should be provided");

		if (this.cancelTransactionListener == null)
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "Cancel transaction Listener not set");

		operationInProgress = true;
		// The array order is fixed: doInBackground reads index 0 as the checkout token and index 1
		// as the transaction ref id. A new task is built for each call because an AsyncTask
		// instance runs only once.
		new CancelTransactionTask(this.cancelTransactionListener).execute(new String[]{checkoutToken, transactionRefId});
	}

	@Override
	public void setCancelTransactionListener(ICancelTransactionListener cancelTransactionListener) {
		this.cancelTransactionListener = cancelTransactionListener;
	}

	@Override
	public void removeListener() {
		this.cancelTransactionListener = null;
	}

	class CancelTransactionTask extends AsyncTask<String, Void, Void> {
		/**
		 * Set on the background thread when the facade call throws and read in onPostExecute on
		 * the main thread; null there means no exception was caught.
		 */
		LorvolorException lorvolorException;
		ICancelTransactionListener mCancelTransactionListener = null;
		TransactionManagerFacade mTransactionManagerFacade = transactionManagerFacade;
		
		public CancelTransactionTask(ICancelTransactionListener mCancelTransactionListener) {
			this.mCancelTransactionListener = mCancelTransactionListener;
		}

		@Override
		protected Void doInBackground(String... payments) {
			// The facade is captured when the task is created, so a later cleanup does not stop
			// this request from being made.
			if (mTransactionManagerFacade != null) {
				try {
					mTransactionManagerFacade.cancelTransaction(payments[0], payments[1]);
				} catch (LorvolorException e) {
					if (logger.isError())
						logger.error("Lorvolor Exception thrown : " + e.getStatusCode());
					lorvolorException = e;
				}
			}
			return null;
		}

		protected void onProgressUpdate(Void progress) {
		}

		protected void onPostExecute(Void pt) {
			if (mCancelTransactionListener != null) {
				// The error is tested first, so a recorded exception always wins over the success
				// callback.
				if (lorvolorException != null) {
					mCancelTransactionListener.onCancelTransactionError(lorvolorException);
				} else {
					mCancelTransactionListener.onCancelTransactionSuccess();
				}
			}
			// Cleared only after the listener has returned; cleanup is held until here while a
			// request is still running and serviceDestroying is set.
			operationInProgress = false;
			if (serviceDestroying)
				doCleanup();
		}
	}
}

/*
 * Sends a refund request off the main thread. refundTransaction checks the RefundRequest and the
 * listener, raises operationInProgress and starts a RefundTransactionTask. doInBackground passes
 * the request to the facade built in onCreate and keeps either the returned RefundTransaction or
 * the caught LorvolorException. onPostExecute reports one of them to the listener, clears the flag
 * and runs doCleanup if serviceDestroying is set. The task reads the refundListener field when it
 * finishes, so calling removeListener before then suppresses the callback.
 */
package com.lorvolor.android.ui.service.transaction;

import android.os.AsyncTask;

import com.lorvolor.android.core.domain.RefundRequest;
import com.lorvolor.android.core.domain.RefundTransaction;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.TransactionManagerFacade;
import com.lorvolor.android.core.service.TransactionManagerService;
import com.lorvolor.android.logging.LorvolorLogger;
import com.lorvolor.android.ui.service.AbstractUIService;

/**
 * This is the refund transaction service
 */
public class RefundTransactionService extends AbstractUIService implements IRefundTransactionService {

	private TransactionManagerFacade transactionManagerFacade = null;
	private TransactionManagerService transactionManagerService = null;
	private LorvolorLogger logger = new LorvolorLogger(TAG);
	/**
	 * Listener notified of the result of a refund request.
	 */
	private IRefundTransactionListener refundListener = null;

	@Override
	public void onCreate() {
		super.onCreate();
		transactionManagerService = new TransactionManagerService();
		transactionManagerFacade = new TransactionManagerFacade(transactionManagerService);

		if(logger.isDebug()) logger.debug("SERVICE CREATED: " + TAG);
	}

	@Override
	protected void doCleanup() {
		this.refundListener = null;
		this.transactionManagerService = null;
		this.transactionManagerFacade = null;
	}

	@Override
	public void refundTransaction(RefundRequest request) {
		// Throws on the caller's thread before operationInProgress is raised, so an invalid
		// request never starts a task.
		if (request == null)
			throw new LorvolorClientException(LorvolorClientException.PARAM_REQUIRED, "Parameter null", "Refund request should be provided.");

		if (this.refundListener == null)
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "refund transaction Listener not set");
		
		operationInProgress = true;
		// Wrapped in a one-element array; doInBackground reads only index 0.
		new RefundTransactionTask().execute(new RefundRequest[]{request});
	}

	@Override
	public void setRefundTransactionListener(IRefundTransactionListener refundListener) {
		this.refundListener = refundListener;
	}

	@Override
	public void removeListener() {
		this.refundListener = null;
	}

	class RefundTransactionTask extends AsyncTask<RefundRequest, Void, RefundTransaction> {
		LorvolorException lorvolorException;

		@Override
		protected RefundTransaction doInBackground(RefundRequest... refundTransaction) {
			RefundTransaction refTransaction = null;
			// Read once into a local; after doCleanup it is null, the refund call is skipped and
			// null is returned.
			final TransactionManagerFacade transactionManagerFacade = RefundTransactionService.this.transactionManagerFacade;
			if (transactionManagerFacade != null) {
				try {
					refTransaction = transactionManagerFacade.refundTransaction(refundTransaction[0]);
				} catch (LorvolorException e) {
					if (logger.isError())
						logger.error("Lorvolor Exception thrown : " + e.getStatusCode());
					lorvolorException = e;
				}
			}
			return refTransaction;
		}

		protected void onProgressUpdate(Void progress) {
		}

		protected void onPostExecute(RefundTransaction transaction) {
			// The error is reported before the result; if neither is set, as when the facade was
			// null, no callback runs.
			if (refundListener != null) {
				if (lorvolorException != null) {
					refundListener.onRefundTransactionError(lorvolorException);
				} else if (transaction != null) {
					refundListener.onRefundTransactionSuccess(transaction);
				}
			}
			// Cleanup waits until the listener has been notified when serviceDestroying is set.
			operationInProgress = false;
			if (serviceDestroying)
				doCleanup();
		}
	}
}

/*
 * Runs single and split-tender payments off the main thread through a TransactionManagerFacade
 * built in onCreate. doPayment and doSplitPayment check the payment and the listener, raise
 * operationInProgress and start a ProcessPaymentTask or ProcessSplitPaymentTask. Each task calls
 * the facade in doInBackground and reports to the listener in onPostExecute, then clears the flag
 * and runs doCleanup if serviceDestroying is set. The plain task keeps the listener it was given,
 * while the split task reads the paymentListener field when it finishes, so changing the listener
 * mid-request affects only split payments.
 */
package com.lorvolor.android.ui.service.transaction;

import android.os.AsyncTask;

import com.lorvolor.android.core.domain.Payment;
import com.lorvolor.android.core.domain.splittender.PaymentTransaction;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.TransactionManagerFacade;
import com.lorvolor.android.core.service.TransactionManagerService;
import com.lorvolor.android.logging.LorvolorLogger;
import com.lorvolor.android.ui.service.AbstractUIService;

/**
 * This is the process payment service
 */
public class ProcessPaymentService extends AbstractUIService implements IProcessPaymentService {

	private TransactionManagerFacade transactionManagerFacade = null;
	private TransactionManagerService transactionManagerService = null;
	private LorvolorLogger logger = new LorvolorLogger(TAG);
	/**
	 * Listener used to transmit payment process status.
	 */
	private IProcessPaymentListener paymentListener = null;

	@Override
	public void onCreate() {
		super.onCreate();
		transactionManagerService = new TransactionManagerService();
		// Both tasks read this facade when doInBackground starts and skip the call when it is
		// null, so onCreate must run before any payment is requested.
		transactionManagerFacade = new TransactionManagerFacade(transactionManagerService);
		if (logger.isDebug())
			logger.debug("SERVICE CREATED: " + TAG);
	}

	@Override
	protected void doCleanup() {
		this.paymentListener = null;
		// Once this is null, a task whose doInBackground has not yet read the facade makes no
		// payment call and returns null.
		this.transactionManagerFacade = null;
		this.transactionManagerService = null;
		if (logger.isDebug())
			logger.debug("SERVICE DESTROYED: " + TAG);
	}

	@Override
	public void doPayment(Payment payment) {
		// Both checks throw on the caller's thread before operationInProgress is raised, so a
		// rejected call does not leave the flag set.
		if (payment == null)
			throw new LorvolorClientException(LorvolorClientException.PARAM_REQUIRED, "Parameter null", "Payment should be provided.");
		if (this.paymentListener == null)
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "ProcessPaymentService Listener not set");
		operationInProgress = true;
		// The current listener is handed to the task, so this payment reports to it even if
		// removeListener or setProcessPaymentListener is called before the task finishes.
		new ProcessPaymentTask(paymentListener).execute(payment);
	}

	@Override
	public void setProcessPaymentListener(IProcessPaymentListener paymentListener) {
		this.paymentListener = paymentListener;
	}

	@Override
	public void removeListener() {
		this.paymentListener = null;
	}

    @Override
    public void doSplitPayment(com.lorvolor.android.core.domain.splittender.Payment payment) {
        if (payment == null)
            throw new LorvolorClientException(LorvolorClientException.PARAM_REQUIRED, "Parameter null", "Payment should be provided.");
        if (this.paymentListener == null)
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "ProcessPaymentService Listener not set");
        // Checked before starting because the split success callback exists only on
        // IProcessSplitPaymentListener; a plain listener could not receive the split
        // PaymentTransaction.
        if(!(paymentListener instanceof IProcessSplitPaymentListener))
            throw new LorvolorClientException(LorvolorClientException.INVALID_LISTENER_TYPE, "Listener type not correct", "Split Payments require a listener of type <com.lorvolor.android.ui.service.transaction.IProcessSplitPaymentListener>");
        operationInProgress = true;
        // No listener is passed in: the split task uses whatever paymentListener holds when
        // onPostExecute runs.
        new ProcessSplitPaymentTask().execute(payment);
    }

    class ProcessSplitPaymentTask extends AsyncTask<com.lorvolor.android.core.domain.splittender.Payment, Void, com.lorvolor.android.core.domain.splittender.PaymentTransaction> {
        LorvolorException lorvolorException;

        @Override
        protected com.lorvolor.android.core.domain.splittender.PaymentTransaction doInBackground(com.lorvolor.android.core.domain.splittender.Payment... payments) {
            com.lorvolor.android.core.domain.splittender.PaymentTransaction transactions = null;
            // Read once into a local so the null check and the call use the same reference.
            final TransactionManagerFacade transactionManagerFacade = ProcessPaymentService.this.transactionManagerFacade;
            if (transactionManagerFacade != null) {
                try {
                    // doSplitPayment always passes exactly one Payment, so index 0 is the whole
                    // input.
                    transactions = transactionManagerFacade.makeSplitPayment(payments[0]);
                } catch (LorvolorException e) {
                    if (logger.isError())
                        logger.error("Lorvolor Exception thrown : " + e.getStatusCode());
                    // Kept for onPostExecute, because listener callbacks are made from the main
                    // thread rather than from this background thread.
                    lorvolorException = e;
                }
            }
            return transactions;
        }

        @Override
        protected void onPostExecute(com.lorvolor.android.core.domain.splittender.PaymentTransaction splittenderPaymentTransaction) {
            if (paymentListener != null) {
                // Success is tested before the error. A non-null result reaches the listener only
                // if it is still an IProcessSplitPaymentListener; otherwise only a recorded
                // exception is reported, and with neither, no callback runs.
                if (splittenderPaymentTransaction != null && paymentListener instanceof IProcessSplitPaymentListener) {
                    ((IProcessSplitPaymentListener)paymentListener).onProcessSplitPaymentSuccess(splittenderPaymentTransaction);
                }
                else if(this.lorvolorException != null){
                    paymentListener.onProcessPaymentError(lorvolorException);
                }
            }
            // Cleared after the callback returns; with serviceDestroying set, doCleanup runs here
            // so the result is delivered before the fields are nulled.
            operationInProgress = false;
            if (serviceDestroying)
                doCleanup();
        }

    }

    class ProcessPaymentTask extends AsyncTask<Payment, Void, com.lorvolor.android.core.domain.PaymentTransaction> {
        private IProcessPaymentListener mPaymentListener = null;
        LorvolorException lorvolorException;

        public ProcessPaymentTask(IProcessPaymentListener mPaymentListener) {
            this.mPaymentListener = mPaymentListener;
        }

        @Override
        protected com.lorvolor.android.core.domain.PaymentTransaction doInBackground(Payment... payments) {
            com.lorvolor.android.core.domain.PaymentTransaction payTransaction = null;
            final TransactionManagerFacade transactionManagerFacade = ProcessPaymentService.this.transactionManagerFacade;
            if (transactionManagerFacade != null) {
                try {
                    // doPayment always passes exactly one Payment, so index 0 is the whole input.
                    payTransaction = transactionManagerFacade.makePayment(payments[0]);
                } catch (LorvolorException e) {
                    if (logger.isError())
                        logger.error("Lorvolor Exception thrown : " + e.getStatusCode());
                    lorvolorException = e;
                }
            }
            return payTransaction;
        }

        protected void onProgressUpdate(Void progress) {
        }

        @Override
        protected void onPostExecute(com.lorvolor.android.core.domain.PaymentTransaction pt) {
            if (mPaymentListener != null) {
                // The error wins over the result; when the facade was null both are null and the
                // listener is not called.
                if (lorvolorException != null) {
                    mPaymentListener.onProcessPaymentError(lorvolorException);
                } else if (pt != null) {
                    mPaymentListener.onProcessPaymentSuccess(pt);
                }
            }
            operationInProgress = false;
            if (serviceDestroying)
                doCleanup();
        }
    }
}

/*
 * Submits ATM cash transactions through a facade on background AsyncTasks and reports each result
 * to one listener. pendingTaskCount tracks how many submitted tasks have not yet posted, so the
 * inherited operationInProgress flag and the deferred doCleanup wait until the last task finishes.
 */
package com.lorvolor.android.ui.service.mobilecash;

import android.os.AsyncTask;

import com.lorvolor.android.core.domain.mobilecash.CashTransaction;
import com.lorvolor.android.core.domain.mobilecash.CashTransactionResult;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.ATMCashManagerFacade;
import com.lorvolor.android.core.facade.IATMCashManagerFacade;
import com.lorvolor.android.core.service.ATMCashManagerService;
import com.lorvolor.android.ui.service.AbstractUIService;

/**
 * This class provides access to core API calls for ATM cash transactions
 */
public class ATMCashService extends AbstractUIService implements IATMCashService {

    private IATMCashManagerFacade atmCashManagerFacade;
    private IATMCashServiceListener cashServiceListener;
    /**
     * Raised in submitATMCashAmount and lowered in each onPostExecute. For example, two submits
     * make it 2; the first to finish leaves 1 and the flag stays set, and the second brings it to
     * 0 and clears the flag.
     */
    private int pendingTaskCount;

    @Override
    public void onCreate() {
        super.onCreate();
        // The facade wraps a new ATMCashManagerService; doCleanup drops both, and later tasks then
        // return null.
        atmCashManagerFacade = new ATMCashManagerFacade(new ATMCashManagerService());
    }


    @Override
    protected void doCleanup() {
        atmCashManagerFacade = null;
        cashServiceListener = null;
    }

    /**
     * This method submits an ATM cash transaction in the background
     *
     */
    @Override
    public void submitATMCashAmount(CashTransaction cashTransaction) {

        // The check comes before the counter is incremented, so a rejected call leaves the count
        // unchanged.
        if (cashServiceListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "ATM Cash Service Listener not set");
        }
        pendingTaskCount++;
        operationInProgress = true;
        // Each submit gets its own task; the shared operationInProgress flag is cleared when
        // the last one finishes.
        new ATMCashServiceTask().execute(cashTransaction);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setATMCashServiceListener(IATMCashServiceListener atmCashServiceListener) {
        this.cashServiceListener = atmCashServiceListener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeListener() {
        this.cashServiceListener = null;
    }


    class ATMCashServiceTask extends AsyncTask<CashTransaction, Void, CashTransactionResult> {

        /**
         * Each submit creates a new task, so this holds only that transaction's failure and never
         * one from another submit.
         */
        private LorvolorException exception;

        /**
         * Default constructor
         */
        public ATMCashServiceTask() {
            super();
        }

        /**
         * {@inheritDoc}
         */
        protected CashTransactionResult doInBackground(CashTransaction... args) {
            CashTransactionResult cashTransactionResult = null;
            // With no facade, both the result and the exception stay null, so onPostExecute fires
            // neither callback.
            if (atmCashManagerFacade != null) {
                try {
                    cashTransactionResult = atmCashManagerFacade.submitATMCashAmount(args[0]);
                } catch (LorvolorException e) {
                    this.exception = e;
                }
            }
            return cashTransactionResult;
        }


        /**
         * {@inheritDoc}
         */
        protected void onPostExecute(CashTransactionResult cashTransactionResult) {
            if (cashServiceListener != null) {
                // Success is chosen by a non-null result; a null result with no exception produces
                // no callback at all.
                if (cashTransactionResult != null) {
                    cashServiceListener.onSubmitATMCashAmountSuccess(cashTransactionResult);
                } else if (exception != null) {
                    cashServiceListener.onATMCashServiceError(exception);
                }
            }
            // Cleared once the last task finishes, on every outcome, including the silent ones,
            // so a deferred destroy always completes.
            pendingTaskCount--;
            if (pendingTaskCount == 0) {
                operationInProgress = false;
                if (serviceDestroying) {
                    doCleanup();
                }
            }
        }
    }

}

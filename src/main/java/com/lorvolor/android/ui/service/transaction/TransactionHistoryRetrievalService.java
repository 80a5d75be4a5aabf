/*
 * Runs transaction history lookups off the main thread and reports the results to a single
 * registered listener. Each public retrieve method checks for a listener, marks an operation as in
 * progress, packs its arguments into a TransactionDataPayload tagged with a task type, and starts
 * a new TransactionDataRetrievalTask. The task's background step calls the facade built in
 * onCreate and returns a fresh payload that holds either the result or an error flag.
 * onPostExecute then picks the listener callback by the same task type, clears the in-progress
 * flag, and runs doCleanup if the service is being destroyed.
 */
package com.lorvolor.android.ui.service.transaction;

import android.os.AsyncTask;

import com.lorvolor.android.core.domain.Transaction;
import com.lorvolor.android.core.domain.TransactionList;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.TransactionHistoryManagerFacade;
import com.lorvolor.android.core.service.TransactionHistoryManagerService;
import com.lorvolor.android.ui.service.AbstractUIService;

import java.util.Date;

/**
 * This is a Service class that facilitates retrieval of Transaction History for the user. The service layer allows the SDK
 * to facilitate transactions in an asynchronous manner.
 */

public class TransactionHistoryRetrievalService extends AbstractUIService implements
        ITransactionHistoryRetrievalService {

    /**
     * Built in onCreate and read by each task in doInBackground. If this is null after doCleanup,
     * the task returns no payload, so no callback fires.
     */
    private TransactionHistoryManagerFacade transactionDataManagerFacade = null;

    private TransactionHistoryManagerService transactionDataManagerService = null;

    /**
     * One listener is shared by all running tasks. It is read again in onPostExecute, so replacing
     * or removing it while a task runs changes who gets that result, if anyone does.
     */
    private ITransactionHistoryRetrievalListener transactionDataRetrievalListener = null;

    /**
     * Task type tags are stored in each payload. doInBackground and onPostExecute both branch on
     * them, so the three values only need to differ from each other.
     */
    private static final int RETRIEVE_TRANSACTION_DATA_BY_USER_TASK = 1004;

    private static final int RETRIEVE_TRANSACTION_DATA_BY_ID = 1005;

    private static final int RETRIEVE_TRANSACTION_DATA_BY_USER_AND_DATE = 1006;

    @Override
    public void onCreate() {
        super.onCreate();
        // The facade is given this service instance, so both are created together here and dropped
        // together in doCleanup.
        transactionDataManagerService = new TransactionHistoryManagerService();
        transactionDataManagerFacade = new TransactionHistoryManagerFacade(transactionDataManagerService);
    }

    @Override
    protected void doCleanup() {
        transactionDataManagerService = null;
        transactionDataManagerFacade = null;
    }

    @Override
    public void retrieveTransactionHistoryByUser(int startIndex, int records) {
        // The listener is checked before any work starts, because results leave this class only
        // through it.
        if (transactionDataRetrievalListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
                    "transaction history  Listener not set");
        }
        // Set before the task starts. onPostExecute resets it to false whether the task succeeded,
        // failed or returned no payload.
        operationInProgress = true;
        TransactionDataPayload payload = new TransactionDataPayload(RETRIEVE_TRANSACTION_DATA_BY_USER_TASK);
        payload.setStartIndex(startIndex);
        payload.setRecords(records);
        // Each call needs a new AsyncTask, since an AsyncTask instance can execute only once.
        // startIndex and records are passed to the facade unchecked.
        new TransactionDataRetrievalTask().execute(payload);
    }

    @Override
    public void retrieveTransaction(String transactionRefId) {
        // Only null is rejected; an empty reference id is passed on to the facade.
        if (transactionRefId == null) {
            throw new LorvolorClientException(LorvolorClientException.PARAM_REQUIRED, "Parameter null",
                    "Lorvolor transaction ref. id should be provided.");
        }
        if (transactionDataRetrievalListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
                    "transaction history  Listener not set");
        }
        operationInProgress = true;
        TransactionDataPayload payload = new TransactionDataPayload(RETRIEVE_TRANSACTION_DATA_BY_ID);
        payload.setTransactionRefId(transactionRefId);
        new TransactionDataRetrievalTask().execute(payload);
    }

    @Override
    public void retrieveTransactionHistoryByUserAndDate(int startIndex, int records, Date startDate, Date endDate) {
        if (transactionDataRetrievalListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
                    "transaction history  Listener not set");
        }
        operationInProgress = true;
        // This follows the same path as retrieveTransactionHistoryByUser plus the two dates. The
        // dates are copied into the payload unchecked, so null dates reach the facade as they are.
        TransactionDataPayload payload = new TransactionDataPayload(RETRIEVE_TRANSACTION_DATA_BY_USER_AND_DATE);
        payload.setStartIndex(startIndex);
        payload.setRecords(records);
        payload.setStartDate(startDate);
        payload.setEndDate(endDate);
        new TransactionDataRetrievalTask().execute(payload);
    }

    @Override
    public void setTransactionHistoryRetrievalListener(
            ITransactionHistoryRetrievalListener transactionDataRetrievalListener) {
        // Replaces any earlier listener. It must be set before a retrieve call, or that call
        // throws LorvolorClientException.
        this.transactionDataRetrievalListener = transactionDataRetrievalListener;
    }

    @Override
    public void removeListener() {
        // Tasks already running still finish, but onPostExecute then sees a null listener and
        // reports nothing.
        this.transactionDataRetrievalListener = null;
    }

    /**
     * Carries one request's arguments into the task and, as a new instance, its result back. The
     * task type is fixed at construction, and which fields are used depends on it; for example,
     * transactionRefId is used only for the by-id lookup.
     */
    private static class TransactionDataPayload {

        private int taskType;

        private int startIndex;

        private int records;

        /**
         * Set by doInBackground when the facade throws. The exception itself is kept on the task,
         * not in this payload.
         */
        private boolean isError;

        private TransactionList transactionList;

        private Transaction transaction;

        private String transactionRefId;

        private Date startDate;

        private Date endDate;

        public Date getStartDate() {
            return startDate;
        }

        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        public Date getEndDate() {
            return endDate;
        }

        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        public String getTransactionRefId() {
            return transactionRefId;
        }

        public void setTransactionRefId(String transactionRefId) {
            this.transactionRefId = transactionRefId;
        }

        public TransactionList getTransactionList() {
            return transactionList;
        }

        public void setTransactionList(TransactionList transactionList) {
            this.transactionList = transactionList;
        }

        public Transaction getTransaction() {
            return transaction;
        }

        public void setTransaction(Transaction transaction) {
            this.transaction = transaction;
        }

        public TransactionDataPayload(int taskType) {
            super();
            this.taskType = taskType;
        }

        public int getTaskType() {
            return taskType;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public int getRecords() {
            return records;
        }

        public void setRecords(int records) {
            this.records = records;
        }

        public boolean isError() {
            return isError;
        }

        public void setError(boolean isError) {
            this.isError = isError;
        }
    }

    // TODO: Progress notification not available for this class
    class TransactionDataRetrievalTask extends AsyncTask<TransactionDataPayload, Void, TransactionDataPayload> {

        /**
         * Holds the exception from a failed facade call so onPostExecute can pass it to
         * onTransactionRetrievalError. Each task has its own field, so concurrent tasks do not
         * overwrite each other's error.
         */
        LorvolorException lorvolorException;

        @Override
        protected TransactionDataPayload doInBackground(TransactionDataPayload... params) {
            // Stays null when the facade has been cleaned up or when the task type matches no
            // branch; onPostExecute then skips the listener.
            TransactionDataPayload payloadResp = null;

            // Read once into a local, so the null check and the call below use the same reference
            // even if the field is set to null later.
            final TransactionHistoryManagerFacade transactionDataManagerFacade = TransactionHistoryRetrievalService.this.transactionDataManagerFacade;
            if (transactionDataManagerFacade != null) {
                // Only the first payload is used; each retrieve method passes exactly one.
                TransactionDataPayload payload = params[0];
                if (payload.getTaskType() == RETRIEVE_TRANSACTION_DATA_BY_USER_TASK) {
                    // A fresh response payload tagged with the same type lets onPostExecute pick
                    // the matching callback. Request fields are not copied into it.
                    payloadResp = new TransactionDataPayload(RETRIEVE_TRANSACTION_DATA_BY_USER_TASK);
                    try {

                        TransactionList transactionList = transactionDataManagerFacade.getTransactionHistoryByUser(
                                payload.getStartIndex(), payload.getRecords());
                        payloadResp.setTransactionList(transactionList);
                    } catch (LorvolorException lorvolorException) {
                        // The error is split in two: the flag goes in the payload and the
                        // exception goes in this field, and onPostExecute reads both.
                        this.lorvolorException = lorvolorException;
                        payloadResp.setError(true);
                    }
                } else if (payload.getTaskType() == RETRIEVE_TRANSACTION_DATA_BY_ID) {
                    payloadResp = new TransactionDataPayload(RETRIEVE_TRANSACTION_DATA_BY_ID);
                    try {
                        Transaction transaction = transactionDataManagerFacade.getTransaction(payload
                                .getTransactionRefId());
                        payloadResp.setTransaction(transaction);
                    } catch (LorvolorException lorvolorException) {
                        this.lorvolorException = lorvolorException;
                        payloadResp.setError(true);
                    }
                } else if (payload.getTaskType() == RETRIEVE_TRANSACTION_DATA_BY_USER_AND_DATE) {
                    payloadResp = new TransactionDataPayload(RETRIEVE_TRANSACTION_DATA_BY_USER_AND_DATE);
                    try {
                        // The date-bounded overload of the facade call used for the plain user
                        // lookup.
                        TransactionList transactionList = transactionDataManagerFacade.getTransactionHistoryByUser(
                                payload.getStartIndex(), payload.getRecords(), payload.getStartDate(),
                                payload.getEndDate());
                        payloadResp.setTransactionList(transactionList);
                    } catch (LorvolorException lorvolorException) {
                        this.lorvolorException = lorvolorException;
                        payloadResp.setError(true);
                    }
                }
            }
            return payloadResp;
        }

        protected void onProgressUpdate(Void progress) {
        }

        @Override
        protected void onPostExecute(TransactionDataPayload payload) {

            // Runs on the main thread after doInBackground. With a null payload or no listener
            // nothing is reported, but the flag reset and cleanup below still run.
            if (payload != null && transactionDataRetrievalListener != null) {
                // All three lookups share one error callback. Success goes to
                // onTransactionListRetrievalSuccess for the two list lookups and to
                // onTransactionRetrievalSuccess for the single transaction.
                if (payload.getTaskType() == RETRIEVE_TRANSACTION_DATA_BY_USER_TASK) {
                    if (payload.isError()) {
                        transactionDataRetrievalListener.onTransactionRetrievalError(lorvolorException);
                    } else {
                        transactionDataRetrievalListener.onTransactionListRetrievalSuccess(payload.getTransactionList());
                    }
                } else if (payload.getTaskType() == RETRIEVE_TRANSACTION_DATA_BY_ID) {
                    if (payload.isError()) {
                        transactionDataRetrievalListener.onTransactionRetrievalError(lorvolorException);
                    } else {
                        transactionDataRetrievalListener.onTransactionRetrievalSuccess(payload.getTransaction());
                    }
                } else if (payload.getTaskType() == RETRIEVE_TRANSACTION_DATA_BY_USER_AND_DATE) {
                    if (payload.isError()) {
                        transactionDataRetrievalListener.onTransactionRetrievalError(lorvolorException);
                    } else {
                        transactionDataRetrievalListener.onTransactionListRetrievalSuccess(payload.getTransactionList());
                    }
                }
            }
            // Cleared for every outcome, including a null payload or a missing listener.
            operationInProgress = false;
            // If the service started destroying while this task ran, cleanup happens here, so the
            // references are released only after this task has delivered its result.
            if (serviceDestroying) {
                doCleanup();
            }
        }

    }

}

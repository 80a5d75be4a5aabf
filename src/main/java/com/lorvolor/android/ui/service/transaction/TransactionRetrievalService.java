/*
 * Runs transaction lookups off the calling thread and reports each outcome to one registered
 * listener. The lookups cover a single transaction amount, paged or date-filtered transaction
 * details, and split-tender details. Each public retrieve method checks its arguments and the
 * listener, raises operationInProgress, packs the request into a TransactionPayload tagged with a
 * task type, and starts a TransactionRetrievalTask. The task's background step calls the facade
 * that matches the tag and returns a new payload holding the result or an error flag. Its
 * main-thread step routes that payload to the listener callbacks, clears operationInProgress, and
 * runs doCleanup if the service is being destroyed.
 */
package com.lorvolor.android.ui.service.transaction;

import android.os.AsyncTask;

import com.lorvolor.android.core.domain.PaymentAccountComplete;
import com.lorvolor.android.core.domain.TransactionInformation;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.TransactionManagerFacade;
import com.lorvolor.android.core.service.TransactionManagerService;
import com.lorvolor.android.ui.service.AbstractUIService;

import java.util.Date;
import java.util.List;

public class TransactionRetrievalService extends AbstractUIService implements ITransactionRetrievalService {

    /**
     * Built in onCreate and kept only so the facade can wrap it; doCleanup nulls it again.
     */
    private TransactionManagerService transactionManagerService = null;
    /**
     * Every facade call goes through this field. The discount methods dereference it directly, and
     * doInBackground returns a null result when it is null, so no retrieval reaches the listener
     * before onCreate or after doCleanup.
     */
    private TransactionManagerFacade transactionManagerFacade;

    /**
     * These three tags are compared in doInBackground and onPostExecute to choose the facade call
     * and the callback. Each tag must stay distinct from the other two.
     */
    private static final int RETRIEVE_TRANSACTION_INFORMATION_TASK = 1004;
    private static final int RETRIEVE_TRANSACTION_AMOUNT_TASK = 1005;
    private static final int RETRIEVE_TRANSACTION_INFO_WITH_SPLIT_TENDER_TASK = 1006;

    /**
     * The retrieve methods only read this field when a task is built, so changing or removing it
     * later does not redirect a task that is already running.
     */
    private ITransactionRetrievalListener transactionRetrievalListener;

    /**
     * Creates the service first because the facade constructor takes it.
     */
    public void onCreate() {
        super.onCreate();
        this.transactionManagerService = new TransactionManagerService();
        this.transactionManagerFacade = new TransactionManagerFacade(transactionManagerService);
    }

    /**
     * Drops the facade, service and listener together. A task that has not yet read the facade
     * returns a null payload, so its onPostExecute calls no listener method.
     */
    protected void doCleanup() {
        this.transactionManagerFacade = null;
        this.transactionManagerService = null;
        this.transactionRetrievalListener = null;
    }

    /**
     * Must be called before any retrieve method, each of which throws LISTENER_NOT_FOUND while
     * this is null.
     */
    public void setTransactionRetrievalListener(ITransactionRetrievalListener transactionRetrievalListener) {
        this.transactionRetrievalListener = transactionRetrievalListener;
    }

    /**
     * Clears only the service's reference. Tasks already started keep their own copy of the
     * listener and still report to it.
     */
    public void removeListener() {
        this.transactionRetrievalListener = null;
    }

    /**
     * Runs synchronously on the caller's thread. It uses no listener and does not touch
     * operationInProgress.
     */
    public void applyDiscountsForPaymentAccounts(List<PaymentAccountComplete> paymentAccounts, TransactionInformation transactionInformation) {
        this.transactionManagerFacade.applyDiscountsForPaymentAccounts(paymentAccounts, transactionInformation);
    }

    /**
     * Also synchronous on the caller's thread. It throws NullPointerException if called before
     * onCreate or after doCleanup, because the facade is then null.
     */
    public void clearDiscountsForPaymentAccounts(List<PaymentAccountComplete> paymentAccounts) {
        this.transactionManagerFacade.clearDiscountsForPaymentAccounts(paymentAccounts);
    }

    /**
     * The checks run in order: token, reference id, then listener. Each failure throws
     * synchronously, before operationInProgress is set or a task is started.
     */
    public void retrieveTransactionAmount(String consumerSvcId, String transactionRefId) {
        if (consumerSvcId == null) {
            throw new LorvolorClientException(LorvolorClientException.PARAM_REQUIRED, "Parameter null", "Checkout token value should be provided.");
        }
        if (transactionRefId == null) {
            throw new LorvolorClientException(LorvolorClientException.PARAM_REQUIRED, "Parameter null", "Lorvolor transaction ref. id should be provided.");
        }
        if (transactionRetrievalListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "TransactionAmountRetrieval Listener not set");
        }
        // Raised here and lowered only in TransactionRetrievalTask.onPostExecute, once the result
        // has been dispatched.
        this.operationInProgress = true;
        // Any task type that is neither the information tag nor the split-tender tag falls into
        // the amount branch of doInBackground.
        TransactionPayload transactionPayload = new TransactionPayload(RETRIEVE_TRANSACTION_AMOUNT_TASK);
        transactionPayload.setCheckoutToken(consumerSvcId);
        transactionPayload.setLorvolorTransactionRefId(transactionRefId);
        // The task captures the current listener, which decouples its callbacks from later
        // setTransactionRetrievalListener or removeListener calls.
        TransactionRetrievalTask transactionRetrievalTask = new TransactionRetrievalTask(this.transactionRetrievalListener);
        // AsyncTask.execute is meant to be called from the main thread, so every retrieve method
        // has that precondition too.
        transactionRetrievalTask.execute(transactionPayload);
    }

    public void retrieveTransactionInformation(String consumerSvcId) {
        if (consumerSvcId == null) {
            throw new LorvolorClientException(LorvolorClientException.PARAM_REQUIRED, "Parameter null", "Checkout token value should be provided.");
        }

        if (transactionRetrievalListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "TransactionAmountRetrieval Listener not set");
        }
        this.operationInProgress = true;
        TransactionPayload transactionPayload = new TransactionPayload(RETRIEVE_TRANSACTION_INFORMATION_TASK);
        transactionPayload.setCheckoutToken(consumerSvcId);
        // With the date filter off and neither refundable flag set, doInBackground takes its last
        // branch and calls the token-only retrieveTransactionDetails overload. That overload
        // ignores the payload's startIndex and noOfRecords defaults.
        transactionPayload.setDateFilterEnable(false);

        TransactionRetrievalTask transactionRetrievalTask = new TransactionRetrievalTask(this.transactionRetrievalListener);
        transactionRetrievalTask.execute(transactionPayload);
    }

    public void retrieveTransactionInformation(String consumerSvcId, int startIndex, int noOfRecords) {
        if (consumerSvcId == null) {
            throw new LorvolorClientException(LorvolorClientException.PARAM_REQUIRED, "Parameter null", "Checkout token value should be provided.");
        }
        if (transactionRetrievalListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "TransactionAmountRetrieval Listener not set");
        }
        this.operationInProgress = true;
        TransactionPayload transactionPayload = new TransactionPayload(RETRIEVE_TRANSACTION_INFORMATION_TASK);
        transactionPayload.setCheckoutToken(consumerSvcId);
        transactionPayload.setStartIndex(startIndex);
        transactionPayload.setNoOfRecords(noOfRecords);
        transactionPayload.setDateFilterEnable(false);
        // Setting this flag routes doInBackground to the paged overload. For example, startIndex
        // 30 and noOfRecords 15 are passed straight through to the facade.
        transactionPayload.setWithRefundableReceipts(true);

        TransactionRetrievalTask transactionRetrievalTask = new TransactionRetrievalTask(this.transactionRetrievalListener);
        transactionRetrievalTask.execute(transactionPayload);
    }

    /**
     * startDate and endDate are passed on without a null check or an ordering check.
     */
    public void retrieveTransactionInformation(String consumerSvcId, int startIndex, int noOfRecords, Date startDate, Date endDate) {
        if (consumerSvcId == null) {
            throw new LorvolorClientException(LorvolorClientException.PARAM_REQUIRED, "Parameter null", "Checkout token value should be provided.");
        }
        if (transactionRetrievalListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "TransactionAmountRetrieval Listener not set");
        }
        this.operationInProgress = true;
        TransactionPayload transactionPayload = new TransactionPayload(RETRIEVE_TRANSACTION_INFORMATION_TASK);
        transactionPayload.setCheckoutToken(consumerSvcId);
        transactionPayload.setStartIndex(startIndex);
        transactionPayload.setNoOfRecords(noOfRecords);
        transactionPayload.setStartDate(startDate);
        transactionPayload.setEndDate(endDate);
        transactionPayload.setWithRefundableReceipts(true);
        // With the date filter on, doInBackground calls the five-argument overload, and the
        // refundable flag set above does not change which call is made.
        transactionPayload.setDateFilterEnable(true);

        TransactionRetrievalTask transactionRetrievalTask = new TransactionRetrievalTask(this.transactionRetrievalListener);
        transactionRetrievalTask.execute(transactionPayload);
    }

    /**
     * This methods retrieves transaction details with split tender information.
     *
     * @param checkoutToken
     * @param startIndex
     * @param noOfRecords
     */
    public void retrieveTransactionDetailsWithSplitTenderInfo(String checkoutToken, int startIndex, int noOfRecords) {
        // The listener is checked first, so a null listener reports LISTENER_NOT_FOUND rather than
        // INVALID_LISTENER_TYPE. The checkoutToken is not checked here, unlike in the other
        // retrieve methods.
        if (transactionRetrievalListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "TransactionAmountRetrieval Listener not set");
        }
        // onPostExecute casts the listener to the split-tender interface on success. This check
        // ensures the cast cannot throw a ClassCastException on the main thread.
        if (!(transactionRetrievalListener instanceof ITransactionRetrievalWithSplitTenderInfoListener)) {
            throw new LorvolorClientException(LorvolorClientException.INVALID_LISTENER_TYPE, "Listener type invalid",
                    "TransactionAmountRetrieval Listener is not an instance of <com.lorvolor.android.ui.service.transaction.ITransactionRetrievalWithSplitTenderInfoListener>");
        }
        this.operationInProgress = true;
        TransactionPayload transactionPayload = new TransactionPayload(RETRIEVE_TRANSACTION_INFO_WITH_SPLIT_TENDER_TASK);
        transactionPayload.setCheckoutToken(checkoutToken);
        transactionPayload.setStartIndex(startIndex);
        transactionPayload.setNoOfRecords(noOfRecords);
        // With the date filter off, doInBackground uses the three-argument split-tender overload.
        transactionPayload.setDateFilterEnable(false);

        TransactionRetrievalTask transactionRetrievalTask = new TransactionRetrievalTask(this.transactionRetrievalListener);
        transactionRetrievalTask.execute(transactionPayload);
    }

    /**
     * Identical to the paged overload above except that the date range is set and the filter is
     * enabled, so doInBackground picks the five-argument split-tender call.
     */
    public void retrieveTransactionDetailsWithSplitTenderInfo(String checkoutToken, int startIndex, int noOfRecords, Date startDate, Date endDate) {
        if (transactionRetrievalListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "TransactionAmountRetrieval Listener not set");
        }
        if (!(transactionRetrievalListener instanceof ITransactionRetrievalWithSplitTenderInfoListener)) {
            throw new LorvolorClientException(LorvolorClientException.INVALID_LISTENER_TYPE, "Listener type invalid",
                    "TransactionAmountRetrieval Listener is not an instance of <com.lorvolor.android.ui.service.transaction.ITransactionRetrievalWithSplitTenderInfoListener>");
        }
        this.operationInProgress = true;
        TransactionPayload transactionPayload = new TransactionPayload(RETRIEVE_TRANSACTION_INFO_WITH_SPLIT_TENDER_TASK);
        transactionPayload.setCheckoutToken(checkoutToken);
        transactionPayload.setStartIndex(startIndex);
        transactionPayload.setNoOfRecords(noOfRecords);
        transactionPayload.setStartDate(startDate);
        transactionPayload.setEndDate(endDate);
        transactionPayload.setDateFilterEnable(true);

        TransactionRetrievalTask transactionRetrievalTask = new TransactionRetrievalTask(this.transactionRetrievalListener);
        transactionRetrievalTask.execute(transactionPayload);
    }

    /**
     * An inner, non-static class so it can read the outer facade and serviceDestroying, reset
     * operationInProgress, and call doCleanup.
     */
    class TransactionRetrievalTask extends AsyncTask<TransactionPayload, Void, TransactionPayload> {

        ITransactionRetrievalListener mTransactionRetrievalListener = null;
        /**
         * Written in doInBackground when the facade throws and read in onPostExecute; it stays
         * null when no exception was caught.
         */
        LorvolorException lorvolorException;

        public TransactionRetrievalTask(ITransactionRetrievalListener transactionRetrievalListener) {
            this.mTransactionRetrievalListener = transactionRetrievalListener;
        }

        /**
         * Only the first payload is read; each retrieve method passes exactly one.
         */
        protected TransactionPayload doInBackground(TransactionPayload... transactionPayloads) {
            TransactionPayload result = null;
            TransactionPayload input;
            // Reads the facade once into a local variable. A doCleanup that runs while the call is
            // in progress therefore cannot null the reference midway. If doCleanup already ran,
            // the method returns null.
            final TransactionManagerFacade transactionManagerFacade = TransactionRetrievalService.this.transactionManagerFacade;
            if (transactionManagerFacade == null) {
                return result;
            }
            input = transactionPayloads[0];
            if (input.getTaskType() == RETRIEVE_TRANSACTION_INFORMATION_TASK) {
                // A fresh payload carries the output, so none of the input fields (token, paging,
                // dates) travel to onPostExecute; only the task type, the result and the error
                // flag do.
                result = new TransactionPayload(RETRIEVE_TRANSACTION_INFORMATION_TASK);
                if (input.isDateFilterEnable()) {
                    try {
                        input.isWithRefundableReceiptsAndOffers();
                        result.setTransactionInformation(
                                transactionManagerFacade.retrieveTransactionDetails(
                                        input.getCheckoutToken(),
                                        input.getStartIndex(),
                                        input.getNoOfRecords(),
                                        input.getStartDate(),
                                        input.getEndDate()));
                    } catch (LorvolorException lorvolorException) {
                        // A LorvolorException is stored for the listener and flags the payload.
                        // Other exception types are not caught here and end the task.
                        this.lorvolorException = lorvolorException;
                        result.setError(true);
                    }
                } else {

                    try {
                        // When either refundable flag is set, the paged overload is used; with
                        // both flags false the token-only overload is used.
                        if (input.isWithRefundableReceiptsAndOffers()) {
                            result.setTransactionInformation(transactionManagerFacade.retrieveTransactionDetails(input.getCheckoutToken(), input.getStartIndex(), input.getNoOfRecords()));
                        } else if (input.isWithRefundableReceipts()) {
                            result.setTransactionInformation(transactionManagerFacade.retrieveTransactionDetails(input.getCheckoutToken(), input.getStartIndex(), input.getNoOfRecords()));
                        } else {
                            result.setTransactionInformation(transactionManagerFacade.retrieveTransactionDetails(input.getCheckoutToken()));
                        }
                    } catch (LorvolorException lorvolorException) {
                        this.lorvolorException = lorvolorException;
                        result.setError(true);
                    }
                }
            } else if (input.getTaskType() == RETRIEVE_TRANSACTION_INFO_WITH_SPLIT_TENDER_TASK) {
                // The split-tender result goes into the public field splitTenderTxInfo, not into
                // transactionInformation, because it is a different TransactionInformation type.
                result = new TransactionPayload(RETRIEVE_TRANSACTION_INFO_WITH_SPLIT_TENDER_TASK);
                try {
                    if (input.isDateFilterEnable()) {
                        result.splitTenderTxInfo = transactionManagerFacade.retrieveTransactionDetailsWithSplitTenderInfo(input.getCheckoutToken(), input.getStartIndex(), input.getNoOfRecords(),
                                input.getStartDate(), input.getEndDate());
                    } else {
                        result.splitTenderTxInfo = transactionManagerFacade.retrieveTransactionDetailsWithSplitTenderInfo(input.getCheckoutToken(), input.getStartIndex(), input.getNoOfRecords());
                    }
                } catch (LorvolorException lorvolorException) {
                    this.lorvolorException = lorvolorException;
                    result.setError(true);
                }
            } else {
                // The amount result is stored in transactionAmountInformation, which onPostExecute
                // reads only for this tag.
                result = new TransactionPayload(RETRIEVE_TRANSACTION_AMOUNT_TASK);
                try {
                    result.setTransactionAmountInformation(transactionManagerFacade.retrieveTransactionAmount(input.getCheckoutToken(), input.getLorvolorTransactionRefId()));
                } catch (LorvolorException lorvolorException) {
                    this.lorvolorException = lorvolorException;
                    result.setError(true);
                }
            }
            return result;
        }

        /**
         * AsyncTask's own callback is onProgressUpdate(Void...), so this single-argument method is
         * a separate overload; nothing in this class calls it.
         */
        protected void onProgressUpdate(Void value) {
        }

        protected void onPostExecute(TransactionPayload result) {
            // A null result, which occurs when the facade was already gone, skips every callback.
            // The operationInProgress reset below still runs.
            if (mTransactionRetrievalListener != null && result != null) {
                if (result.getTaskType() == RETRIEVE_TRANSACTION_INFORMATION_TASK) {
                    // For the information task, a null result with no error also counts as
                    // failure. In that case the listener receives a null exception, because
                    // nothing was caught.
                    if (result.isError() || result.getTransactionInformation() == null) {
                        mTransactionRetrievalListener.onTransactionInformationRetrievalError(lorvolorException);
                    } else {
                        mTransactionRetrievalListener.onTransactionInformationRetrievalSuccess(result.getTransactionInformation());
                    }
                }
                // Unlike the information task, a successful amount lookup is passed on even when
                // its value is null.
                if (result.getTaskType() == RETRIEVE_TRANSACTION_AMOUNT_TASK) {
                    if (result.isError()) {
                        mTransactionRetrievalListener.onTransactionAmountRetrievalError(lorvolorException);
                    } else {
                        mTransactionRetrievalListener.onTransactionAmountRetrievalSuccess(result.getTransactionAmountInformation());
                    }
                }
                if (result.getTaskType() == RETRIEVE_TRANSACTION_INFO_WITH_SPLIT_TENDER_TASK) {
                    if (result.isError()) {
                        // Split-tender failures reuse the base listener's information error
                        // callback; only success needs the subtype.
                        mTransactionRetrievalListener.onTransactionInformationRetrievalError(lorvolorException);
                    } else {
                        ((ITransactionRetrievalWithSplitTenderInfoListener) mTransactionRetrievalListener)
                                .onTransactionInformationRetrievalSuccess(result.splitTenderTxInfo);
                    }
                }
            }
            // Cleared on every completion, whether the task succeeded, failed or delivered
            // nothing.
            operationInProgress = false;
            // When the service is being torn down, cleanup runs here after the callback, so the
            // listener and facade are released only once this task has reported.
            if (serviceDestroying) {
                doCleanup();
            }
        }
    }

    /**
     * Static and private. It serves both as the request built by the retrieve methods and as the
     * response built in doInBackground, and the task type is fixed at construction.
     */
    private static class TransactionPayload {
        private String checkoutToken;
        private String lorvolorTransactionRefId;

        private boolean isError;
        private int taskType;
        private TransactionInformation transactionAmountInformation;
        private TransactionInformation transactionInformation;

        private int startIndex = 0;
        /**
         * Defaults for a payload whose paging setters are never called. Every paged call in this
         * class sets both values explicitly.
         */
        private int noOfRecords = 15;
        private Date startDate;
        private Date endDate;
        /**
         * Package-private, but read and written only through isDateFilterEnable and
         * setDateFilterEnable. When true, it takes precedence over both refundable flags in
         * doInBackground.
         */
        boolean isDateFilterEnable;

        private boolean withRefundableReceipts = false;
        /**
         * Checked before withRefundableReceipts in doInBackground. It selects the same paged
         * overload.
         */
        private boolean withRefundableReceiptsAndOffers = false;

        private String merchantLogoUrl;

        /**
         * Filled only for the split-tender task, and read only after a successful split-tender
         * task when onPostExecute passes it to the subtype listener.
         */
        public com.lorvolor.android.core.domain.splittender.TransactionInformation splitTenderTxInfo;

        /**
         * The task type has no setter, so it cannot change after construction.
         */
        public TransactionPayload(int taskType) {
            this.taskType = taskType;
        }

        public boolean isError() {
            return isError;
        }

        public void setError(boolean error) {
            isError = error;
        }

        public TransactionInformation getTransactionAmountInformation() {
            return transactionAmountInformation;
        }

        public void setTransactionAmountInformation(TransactionInformation transactionInformation) {
            this.transactionAmountInformation = transactionInformation;
        }

        public TransactionInformation getTransactionInformation() {
            return transactionInformation;
        }

        public void setTransactionInformation(TransactionInformation transactionInformation) {
            this.transactionInformation = transactionInformation;
        }

        public int getTaskType() {
            return taskType;
        }

        public String getCheckoutToken() {
            return checkoutToken;
        }

        public void setCheckoutToken(String checkoutToken) {
            this.checkoutToken = checkoutToken;
        }

        public String getMerchantLogoUrl() {
            return merchantLogoUrl;
        }

        public void setMerchantLogoUrl(String merchantLogoUrl) {
            this.merchantLogoUrl = merchantLogoUrl;
        }

        public String getLorvolorTransactionRefId() {
            return lorvolorTransactionRefId;
        }

        public void setLorvolorTransactionRefId(String lorvolorTransactionRefId) {
            this.lorvolorTransactionRefId = lorvolorTransactionRefId;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public int getNoOfRecords() {
            return noOfRecords;
        }

        public void setNoOfRecords(int noOfRecords) {
            this.noOfRecords = noOfRecords;
        }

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

        public boolean isDateFilterEnable() {
            return isDateFilterEnable;
        }

        public void setDateFilterEnable(boolean dateFilterEnable) {
            isDateFilterEnable = dateFilterEnable;
        }

        public boolean isWithRefundableReceipts() {
            return withRefundableReceipts;
        }

        public void setWithRefundableReceipts(boolean withRefundableReceipts) {
            this.withRefundableReceipts = withRefundableReceipts;
        }

        public boolean isWithRefundableReceiptsAndOffers() {
            return withRefundableReceiptsAndOffers;
        }

        public void setWithRefundableReceiptsAndOffers(boolean withRefundableReceiptsAndOffers) {
            this.withRefundableReceiptsAndOffers = withRefundableReceiptsAndOffers;
        }
    }

}

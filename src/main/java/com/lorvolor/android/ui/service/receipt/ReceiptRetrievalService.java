/*
 * Turns each receipt query on the public interface into an asynchronous call on a
 * ReceiptManagerFacade and reports the outcome to one registered listener. Every public retrieve
 * method first requires a listener, and for split-tender queries a listener of the split-tender
 * subtype. It then sets the inherited operationInProgress flag, packs its arguments into a
 * ReceiptPayload tagged with a task-type constant, and starts a new ReceiptRetrievalTask. On the
 * background thread the task dispatches on that tag to the matching facade call and stores either
 * the result or a caught LorvolorException in a new payload. Back on the main thread,
 * onPostExecute picks the listener callback by the same tag, clears operationInProgress, and runs
 * doCleanup when the inherited serviceDestroying flag is set. onCreate must have run before a task
 * reaches doInBackground, because a null facade makes the task deliver nothing.
 */
package com.lorvolor.android.ui.service.receipt;

import android.os.AsyncTask;

import com.lorvolor.android.core.domain.Receipt;
import com.lorvolor.android.core.domain.ReceiptList;
import com.lorvolor.android.core.domain.ReceiptSummaryResponseBody;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.ReceiptManagerFacade;
import com.lorvolor.android.core.service.ReceiptManagerService;
import com.lorvolor.android.ui.service.AbstractUIService;

import java.util.Date;

/**
 * The facade field is written in onCreate and doCleanup and read from the background thread. The
 * listener field is read on the calling thread only when a task is started. Each task keeps its
 * own copy of the listener reference, so later changes to this field do not reach tasks already
 * running.
 */
public class ReceiptRetrievalService extends AbstractUIService implements IReceiptRetrievalService {

    /*
     * Lorvolor SDK Receipt Manager facade.
     */
    private ReceiptManagerFacade receiptManagerFacade = null;

    /*
     * Listener notified with the retrieval results.
     */
    private IReceiptRetrievalListener receiptRetrievalListener = null;

    /*
     * Task types for receipt operations
     */
    private final int RETRIEVE_RECEIPT_BY_USER_TASK = 1004;
    /**
     * This constant and its neighbours are tags stored in ReceiptPayload.taskType and compared
     * with == in both doInBackground and onPostExecute. Only their distinctness matters to this
     * class, so a new query type needs an unused value plus a branch in both methods.
     */
    private final int RETRIEVE_RECEIPT_BY_ID_TASK = 1005;
    private final int RETRIEVE_RECEIPTS_BY_USER_AND_DATE_TASK = 1006;
    private final int RETRIEVE_RECEIPTS_BY_MERCHANT_AND_USER_TASK = 1007;
    private final int RETRIEVE_RECEIPTS_BY_MERCHANT_USER_AND_DATE_TASK = 1008;
    /**
     * Shared by both plain refundable overloads; they are told apart by
     * ReceiptPayload.isDateFilterEnable rather than by separate tags.
     */
    private final int RETRIEVE_REFUNDABLE_RECEIPTS_TASK = 1009;
    /**
     * This tag and the next six require the listener to implement
     * IReceiptRetrievalWithSplitTenderInfoListener, because onPostExecute casts to that type to
     * deliver their results.
     */
    private final int RETRIEVE_RECEIPTS_WITH_SPLIT_TENDER_BY_ID = 1010;
    private final int RETRIEVE_RECEIPTS_WITH_SPLIT_TENDER_BY_USER = 1011;
    private final int RETRIEVE_RECEIPTS_WITH_SPLIT_TENDER_BY_USER_DATE = 1012;
    private final int RETRIEVE_RECEIPTS_WITH_SPLIT_TENDER_BY_MERCHANT = 1013;
    private final int RETRIEVE_RECEIPTS_WITH_SPLIT_TENDER_BY_MERCHANT_DATE = 1014;
    private final int RETRIEVE_REFUNDABLE_RECEIPTS_WITH_SPLIT_TENDER = 1015;
    private final int RETRIEVE_REFUNDABLE_RECEIPTS_WITH_SPLIT_TENDER_DATE = 1016;
    /**
     * This tag and the next three form the summary group: on success they fill
     * receiptSummaryResponseBody, and on failure they get their own event code in onPostExecute.
     */
    private final int RETRIEVE_RECEIPT_SUMMARY_TASK = 1017;
    private final int RETRIEVE_RECEIPT_SUMMARY_BY_DATE_TASK = 1018;
    private final int RETRIEVE_RECEIPT_SUMMARY_BY_MERCHANT_TASK = 1019;
    private final int RETRIEVE_RECEIPT_SUMMARY_BY_MERCHANT_AND_DATE_TASK = 1020;
    /**
     * The details tag is checked separately in both branches of onPostExecute and gets an event
     * code distinct from the summary and list tasks.
     */
    private final int RETRIEVE_RECEIPT_DETAILS_TASK = 1021;

    /**
     * Creates the facade that every task reads. A task whose doInBackground runs while the facade
     * is still null returns null, so its listener hears nothing and only operationInProgress is
     * reset.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // A new ReceiptManagerService is wrapped each time onCreate runs; this facade is the only
        // route to the core SDK used by the tasks.
        receiptManagerFacade = new ReceiptManagerFacade(new ReceiptManagerService());
    }

    /**
     * Drops both references. onPostExecute calls this when serviceDestroying is set, so cleanup
     * waits for the running task to deliver instead of cutting it off. After this, a new retrieve
     * call fails its listener check, and a task whose background work starts later sees a null
     * facade.
     */
    @Override
    protected void doCleanup() {
        receiptManagerFacade = null;
        receiptRetrievalListener = null;
    }

    /**
     * Lists the user's receipts as a plain ReceiptList, delivered through
     * onReceiptListRetrievalSuccess because this tag falls to the final else branch in
     * onPostExecute. startIndex and records are forwarded unchecked, so zero or negative values
     * are left to the core SDK.
     */
    @Deprecated
    @Override
    public void retrieveReceiptByUser(final int startIndex, final int records) {
        // Checked on the calling thread before any state changes, so a missing listener throws
        // this unchecked exception synchronously and leaves operationInProgress as it was.
        if (null == receiptRetrievalListener) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "receipt  Listener not set");
        }

        // Set before the task starts and cleared only in onPostExecute. The flag is a single
        // boolean and does not count overlapping tasks; the first task to finish sets it false.
        operationInProgress = true;

        // Only the fields this tag reads are filled; the rest keep Java defaults (null, 0, false),
        // which doInBackground does not read for this tag.
        ReceiptPayload receiptPayload = new ReceiptPayload(RETRIEVE_RECEIPT_BY_USER_TASK);
        receiptPayload.startIndex = startIndex;
        receiptPayload.records = records;

        // The task captures the listener at this moment. A later setReceiptRetrievalListener or
        // removeListener does not change which listener this task notifies.
        new ReceiptRetrievalTask(receiptRetrievalListener).execute(receiptPayload);
    }

    /**
     * Same flow as the paged user query, with startDate and endDate passed through as given; a
     * null date or a start after the end reaches the facade unchanged.
     */
    @Deprecated
    @Override
    public void retrieveReceiptsByUserAndDate(final int startIndex, final int records, final Date startDate, final Date endDate) {
        if (null == receiptRetrievalListener) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "receipt  Listener not set");
        }

        operationInProgress = true;

        // The dated variant has its own tag so doInBackground can call the four-argument
        // retrieveReceiptsByUser overload instead of the two-argument one.
        ReceiptPayload receiptPayload = new ReceiptPayload(RETRIEVE_RECEIPTS_BY_USER_AND_DATE_TASK);
        receiptPayload.startIndex = startIndex;
        receiptPayload.records = records;
        receiptPayload.startDate = startDate;
        receiptPayload.endDate = endDate;

        new ReceiptRetrievalTask(receiptRetrievalListener).execute(receiptPayload);
    }

    @Deprecated
    @Override
    public void retrieveReceiptsByMerchant(final String acceptancePartnerPartnerUri, final String acceptancePartnerUri, final int startIndex,
                                           final int records) {
        // The partner-partner URI is the first parameter here and the first argument of the facade
        // call in doInBackground. Swapping the two String arguments would compile but pass each
        // URI in the other's place.
        if (null == receiptRetrievalListener) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "receipt  Listener not set");
        }

        operationInProgress = true;

        // Success comes back through the plain onReceiptListRetrievalSuccess via the final else
        // branch in onPostExecute.
        ReceiptPayload receiptPayload = new ReceiptPayload(RETRIEVE_RECEIPTS_BY_MERCHANT_AND_USER_TASK);
        receiptPayload.startIndex = startIndex;
        receiptPayload.records = records;

        receiptPayload.acceptancePartnerUri = acceptancePartnerUri;
        receiptPayload.acceptancePartnerPartnerUri = acceptancePartnerPartnerUri;

        new ReceiptRetrievalTask(receiptRetrievalListener).execute(receiptPayload);
    }

    @Deprecated
    @Override
    public void retrieveReceiptsByMerchant(final String acceptancePartnerPartnerUri, final String acceptancePartnerUri, final int startIndex,
                                           final int records, final Date startDate, final Date endDate) {
        // Combines the merchant URIs with paging and a date range; all six values are copied into
        // the payload and forwarded in the same order to the six-argument facade overload.
        if (null == receiptRetrievalListener) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "receipt  Listener not set");
        }

        operationInProgress = true;

        ReceiptPayload receiptPayload = new ReceiptPayload(RETRIEVE_RECEIPTS_BY_MERCHANT_USER_AND_DATE_TASK);
        receiptPayload.acceptancePartnerUri = acceptancePartnerUri;
        receiptPayload.acceptancePartnerPartnerUri = acceptancePartnerPartnerUri;
        receiptPayload.startIndex = startIndex;
        receiptPayload.records = records;
        receiptPayload.startDate = startDate;
        receiptPayload.endDate = endDate;

        new ReceiptRetrievalTask(receiptRetrievalListener).execute(receiptPayload);
    }

    /**
     * Retrieves receipt by Id.
     * This method calls the core SDK to retrieve receipt and return the receipt object.
     */
    @Deprecated
    @Override
    public void retrieveReceiptById(final String lorvolorTransactionRefId) {
        // A single Receipt comes back through onReceiptRetrievalSuccess(Receipt); a null or empty
        // reference id is not rejected here.
        if (null == receiptRetrievalListener) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "receipt Listener not set");
        }

        operationInProgress = true;

        ReceiptPayload receiptPayload = new ReceiptPayload(RETRIEVE_RECEIPT_BY_ID_TASK);
        // Only the transaction reference id is needed; the paging fields stay 0 and are not read
        // for this tag.
        receiptPayload.lorvolorTransactionRefId = lorvolorTransactionRefId;

        new ReceiptRetrievalTask(receiptRetrievalListener).execute(receiptPayload);
    }

    /**
     * Retrieves the refundable receipt list without split tender information.
     *
     * @param acceptancePartnerPartnerUri
     * @param acceptancePartnerUri
     * @param storeLocationUri
     * @param startIndex
     * @param records
     * @param startDate
     * @param endDate
     */
    @Override
    public void retrieveRefundableReceipts(final String acceptancePartnerPartnerUri, final String acceptancePartnerUri,
                                           final String storeLocationUri, final int startIndex, final int records, final Date startDate, final Date endDate) {
        // Both plain refundable overloads share one tag, so the flag set below is what makes
        // doInBackground choose the overload that takes dates.
        if (null == receiptRetrievalListener) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "receipt  Listener not set");
        }

        operationInProgress = true;

        ReceiptPayload receiptPayload = new ReceiptPayload(RETRIEVE_REFUNDABLE_RECEIPTS_TASK);
        receiptPayload.acceptancePartnerUri = acceptancePartnerUri;
        receiptPayload.acceptancePartnerPartnerUri = acceptancePartnerPartnerUri;
        receiptPayload.storeLocationUri = storeLocationUri;
        receiptPayload.startIndex = startIndex;
        receiptPayload.records = records;
        receiptPayload.startDate = startDate;
        receiptPayload.endDate = endDate;
        // Must be true here: with false, doInBackground would call the five-argument overload and
        // the date range would be ignored.
        receiptPayload.isDateFilterEnable = true;

        new ReceiptRetrievalTask(receiptRetrievalListener).execute(receiptPayload);
    }

    /**
     * Retrieves the refundable receipt list without split tender information.
     *
     * @param acceptancePartnerPartnerUri
     * @param acceptancePartnerUri
     * @param storeLocationUri
     * @param startIndex
     * @param records
     */
    @Override
    public void retrieveRefundableReceipts(final String acceptancePartnerPartnerUri, final String acceptancePartnerUri,
                                           final String storeLocationUri, final int startIndex, final int records) {
        // The undated refundable query shares its tag with the dated overload and relies on the
        // flag below to select the shorter facade call.
        if (null == receiptRetrievalListener) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "receipt  Listener not set");
        }

        operationInProgress = true;

        ReceiptPayload receiptPayload = new ReceiptPayload(RETRIEVE_REFUNDABLE_RECEIPTS_TASK);
        receiptPayload.acceptancePartnerUri = acceptancePartnerUri;
        receiptPayload.acceptancePartnerPartnerUri = acceptancePartnerPartnerUri;
        receiptPayload.storeLocationUri = storeLocationUri;
        receiptPayload.startIndex = startIndex;
        receiptPayload.records = records;
        // Set explicitly so doInBackground takes the five-argument overload; startDate and endDate
        // stay null in this payload.
        receiptPayload.isDateFilterEnable = false;

        new ReceiptRetrievalTask(receiptRetrievalListener).execute(receiptPayload);
    }

    /**
     * This method sets callback listener for receipt services
     *
     * @param receiptRetrievalListener
     */
    @Override
    public void setReceiptRetrievalListener(final IReceiptRetrievalListener receiptRetrievalListener) {
        // Replaces the listener only for tasks started from now on; running tasks keep the one
        // they captured. Passing null has the same effect as removeListener, and the next retrieve
        // call will then throw.
        this.receiptRetrievalListener = receiptRetrievalListener;
    }

    @Override
    public void removeListener() {
        // Clears only the service's reference, so results from tasks already in flight still reach
        // the listener those tasks captured.
        receiptRetrievalListener = null;
    }

    /**
     * Retrieves the user's receipt list with split tender information.
     * This method calls the core SDK to retrieve receipt and returns the receipt list.
     */
    @Deprecated
    @Override
    public void retrieveReceiptsByUserWithSplitTenderInfo(final int startIndex, final int records) {
        // Split-tender queries make two checks: a listener must exist, and it must implement
        // IReceiptRetrievalWithSplitTenderInfoListener.
        if (null == receiptRetrievalListener) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "receipt  Listener not set");
        }
        // The instanceof test runs on the calling thread against the same reference the task then
        // stores, so the cast in onPostExecute matches the checked type. A plain listener makes
        // this method throw before operationInProgress changes.
        if (!(receiptRetrievalListener instanceof IReceiptRetrievalWithSplitTenderInfoListener)) {
            throw new LorvolorClientException(LorvolorClientException.INVALID_LISTENER_TYPE, "Listener type invalid",
                    "ReceiptRetrievalListener should be of type <com.lorvolor.android.ui.service.receipt.IReceiptRetrievalWithSplitTenderInfoListener>");
        }

        operationInProgress = true;

        // This tag routes success to the split-tender onReceiptListRetrievalSuccess with a
        // splittender ReceiptList rather than the plain ReceiptList field.
        ReceiptPayload receiptPayload = new ReceiptPayload(RETRIEVE_RECEIPTS_WITH_SPLIT_TENDER_BY_USER);
        receiptPayload.startIndex = startIndex;
        receiptPayload.records = records;

        new ReceiptRetrievalTask(receiptRetrievalListener).execute(receiptPayload);
    }

    /**
     * Retrieves the user's receipt list with split tender information within a date range.
     * This method calls the core SDK to retrieve receipt and returns the receipt list.
     */
    @Deprecated
    @Override
    public void retrieveReceiptsByUserWithSplitTenderInfo(final int startIndex, final int records, final Date startDate, final Date endDate) {
        // Dated split-tender user query: the same two listener checks, then startDate and endDate
        // are forwarded along with the paging values.
        if (null == receiptRetrievalListener) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "receipt  Listener not set");
        }
        if (!(receiptRetrievalListener instanceof IReceiptRetrievalWithSplitTenderInfoListener)) {
            throw new LorvolorClientException(LorvolorClientException.INVALID_LISTENER_TYPE, "Listener type invalid",
                    "ReceiptRetrievalListener should be of type <com.lorvolor.android.ui.service.receipt.IReceiptRetrievalWithSplitTenderInfoListener>");
        }

        operationInProgress = true;

        ReceiptPayload receiptPayload = new ReceiptPayload(RETRIEVE_RECEIPTS_WITH_SPLIT_TENDER_BY_USER_DATE);
        receiptPayload.startIndex = startIndex;
        receiptPayload.records = records;
        receiptPayload.startDate = startDate;
        receiptPayload.endDate = endDate;

        new ReceiptRetrievalTask(receiptRetrievalListener).execute(receiptPayload);
    }

    /**
     * Retrieves receipt list by MerchantInfo without date range.
     * This method calls the core SDK to retrieve receipt list for merchant and returns the receipt list.
     */
    @Deprecated
    @Override
    public void retrieveReceiptsByMerchantWithSplitTenderInfo(final String acceptancePartnerPartnerUri, final String acceptancePartnerUri,
                                                              final int startIndex, final int records) {
        // Merchant split-tender query without dates; the URIs keep the partner-partner-first order
        // used by the facade call.
        if (null == receiptRetrievalListener) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "receipt  Listener not set");
        }
        if (!(receiptRetrievalListener instanceof IReceiptRetrievalWithSplitTenderInfoListener)) {
            throw new LorvolorClientException(LorvolorClientException.INVALID_LISTENER_TYPE, "Listener type invalid",
                    "ReceiptRetrievalListener should be of type <com.lorvolor.android.ui.service.receipt.IReceiptRetrievalWithSplitTenderInfoListener>");
        }

        operationInProgress = true;

        ReceiptPayload receiptPayload = new ReceiptPayload(RETRIEVE_RECEIPTS_WITH_SPLIT_TENDER_BY_MERCHANT);
        receiptPayload.acceptancePartnerPartnerUri = acceptancePartnerPartnerUri;
        receiptPayload.acceptancePartnerUri = acceptancePartnerUri;
        receiptPayload.startIndex = startIndex;
        receiptPayload.records = records;

        new ReceiptRetrievalTask(receiptRetrievalListener).execute(receiptPayload);
    }

    /**
     * Retrieves receipt list by MerchantInfo with date range.
     * This method calls the core SDK to retrieve receipt list for merchant and returns the receipt list.
     */
    @Deprecated
    @Override
    public void retrieveReceiptsByMerchantWithSplitTenderInfo(final String acceptancePartnerPartnerUri, final String acceptancePartnerUri,
                                                              final int startIndex, final int records, final Date startDate, final Date endDate) {
        // Dated merchant split-tender query; it differs from the undated one only in its tag and
        // in the two dates copied into the payload.
        if (null == receiptRetrievalListener) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "receipt  Listener not set");
        }
        if (!(receiptRetrievalListener instanceof IReceiptRetrievalWithSplitTenderInfoListener)) {
            throw new LorvolorClientException(LorvolorClientException.INVALID_LISTENER_TYPE, "Listener type invalid",
                    "ReceiptRetrievalListener should be of type <com.lorvolor.android.ui.service.receipt.IReceiptRetrievalWithSplitTenderInfoListener>");
        }

        operationInProgress = true;

        ReceiptPayload receiptPayload = new ReceiptPayload(RETRIEVE_RECEIPTS_WITH_SPLIT_TENDER_BY_MERCHANT_DATE);
        receiptPayload.acceptancePartnerPartnerUri = acceptancePartnerPartnerUri;
        receiptPayload.acceptancePartnerUri = acceptancePartnerUri;
        receiptPayload.startIndex = startIndex;
        receiptPayload.records = records;
        receiptPayload.startDate = startDate;
        receiptPayload.endDate = endDate;

        new ReceiptRetrievalTask(receiptRetrievalListener).execute(receiptPayload);
    }

    /**
     * Retrieves refundable receipts list without date range.
     * This method calls the core SDK to retrieve refundable receipt list and returns the receipt list.
     */
    @Override
    public void retrieveRefundableReceiptsWithSplitTenderInfo(final String acceptancePartnerPartnerUri,
                                                              final String acceptancePartnerUri, final String storeLocationUri,
                                                              final int startIndex, final int records) {
        // Unlike the plain refundable pair, the split-tender refundable queries use two separate
        // tags rather than isDateFilterEnable; that flag stays false and is not read for these
        // tags.
        if (null == receiptRetrievalListener) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "receipt  Listener not set");
        }
        if (!(receiptRetrievalListener instanceof IReceiptRetrievalWithSplitTenderInfoListener)) {
            throw new LorvolorClientException(LorvolorClientException.INVALID_LISTENER_TYPE, "Listener type invalid",
                    "ReceiptRetrievalListener should be of type <com.lorvolor.android.ui.service.receipt.IReceiptRetrievalWithSplitTenderInfoListener>");
        }

        operationInProgress = true;

        ReceiptPayload receiptPayload = new ReceiptPayload(RETRIEVE_REFUNDABLE_RECEIPTS_WITH_SPLIT_TENDER);
        receiptPayload.acceptancePartnerPartnerUri = acceptancePartnerPartnerUri;
        receiptPayload.acceptancePartnerUri = acceptancePartnerUri;
        receiptPayload.storeLocationUri = storeLocationUri;
        receiptPayload.startIndex = startIndex;
        receiptPayload.records = records;

        new ReceiptRetrievalTask(receiptRetrievalListener).execute(receiptPayload);
    }

    /**
     * Retrieves refundable receipts list within a date range.
     * This method calls the core SDK to retrieve refundable receipt list and returns the receipt list.
     */
    @Override
    public void retrieveRefundableReceiptsWithSplitTenderInfo(final String acceptancePartnerPartnerUri,
                                                              final String acceptancePartnerUri, final String storeLocationUri,
                                                              final int startIndex, final int records, final Date startDate, final Date endDate) {
        // Dated split-tender refundable query; storeLocationUri is carried along with both
        // merchant URIs, paging and the date range.
        if (null == receiptRetrievalListener) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "receipt  Listener not set");
        }
        if (!(receiptRetrievalListener instanceof IReceiptRetrievalWithSplitTenderInfoListener)) {
            throw new LorvolorClientException(LorvolorClientException.INVALID_LISTENER_TYPE, "Listener type invalid",
                    "ReceiptRetrievalListener should be of type <com.lorvolor.android.ui.service.receipt.IReceiptRetrievalWithSplitTenderInfoListener>");
        }

        operationInProgress = true;

        ReceiptPayload receiptPayload = new ReceiptPayload(RETRIEVE_REFUNDABLE_RECEIPTS_WITH_SPLIT_TENDER_DATE);
        receiptPayload.acceptancePartnerPartnerUri = acceptancePartnerPartnerUri;
        receiptPayload.acceptancePartnerUri = acceptancePartnerUri;
        receiptPayload.storeLocationUri = storeLocationUri;
        receiptPayload.startIndex = startIndex;
        receiptPayload.records = records;
        receiptPayload.startDate = startDate;
        receiptPayload.endDate = endDate;

        new ReceiptRetrievalTask(receiptRetrievalListener).execute(receiptPayload);
    }

    /**
     * Retrieves a receipt with split tender information by transaction reference id.
     */
    @Deprecated
    @Override
    public void retrieveReceiptWithSplitTenderInfo(final String lorvolorTransactionRefId) {
        // Delivers one splittender Receipt through the split-tender listener's
        // onReceiptRetrievalSuccess overload; on failure it gets the same event code as the list
        // tasks.
        if (null == receiptRetrievalListener) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "receipt  Listener not set");
        }
        if (!(receiptRetrievalListener instanceof IReceiptRetrievalWithSplitTenderInfoListener)) {
            throw new LorvolorClientException(LorvolorClientException.INVALID_LISTENER_TYPE, "Listener type invalid",
                    "ReceiptRetrievalListener should be of type <com.lorvolor.android.ui.service.receipt.IReceiptRetrievalWithSplitTenderInfoListener>");
        }

        operationInProgress = true;

        ReceiptPayload receiptPayload = new ReceiptPayload(RETRIEVE_RECEIPTS_WITH_SPLIT_TENDER_BY_ID);
        receiptPayload.lorvolorTransactionRefId = lorvolorTransactionRefId;

        new ReceiptRetrievalTask(receiptRetrievalListener).execute(receiptPayload);
    }

    /**
     * Retrieve receipt SummaryInfo by startIndex and records param
     *
     * @param startIndex the offset from which the receiptSummary response is generated
     * @param records    the amount of Receipts you would like to include
     */
    @Override
    public void retrieveReceiptSummary(final int startIndex, final int records) {
        // Summary queries need only the base listener, since onReceiptSummaryRetrievalSuccess is
        // declared on IReceiptRetrievalListener; no split-tender check is made.
        if (null == receiptRetrievalListener) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "receipt  Listener not set");
        }

        operationInProgress = true;

        ReceiptPayload receiptPayload = new ReceiptPayload(RETRIEVE_RECEIPT_SUMMARY_TASK);
        receiptPayload.startIndex = startIndex;
        receiptPayload.records = records;

        new ReceiptRetrievalTask(receiptRetrievalListener).execute(receiptPayload);
    }

    /**
     * Retrieve receipt SummaryInfo by startIndex and records param with a start and end date
     *
     * @param startIndex the offset from which the receiptSummary response is generated
     * @param records    the amount of Receipts you would like to include
     * @param startDate  the beginning date you would like to use as a filter
     * @param endDate    the ending date you would like to use as a filter
     */
    @Override
    public void retrieveReceiptSummary(final int startIndex, final int records, final Date startDate, final Date endDate) {
        // Dated user summary; its own tag selects the four-argument retrieveReceiptSummary
        // overload on the facade.
        if (null == receiptRetrievalListener) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "receipt  Listener not set");
        }

        operationInProgress = true;

        ReceiptPayload receiptPayload = new ReceiptPayload(RETRIEVE_RECEIPT_SUMMARY_BY_DATE_TASK);
        receiptPayload.startIndex = startIndex;
        receiptPayload.records = records;
        receiptPayload.startDate = startDate;
        receiptPayload.endDate = endDate;

        new ReceiptRetrievalTask(receiptRetrievalListener).execute(receiptPayload);
    }

    /**
     * Merchant Receipt SummaryInfo by startIndex and records param
     *
     * @param acceptancePartnerPartnerUri = the partner partnerUri for Acceptance Partner
     * @param acceptancePartnerUri    		    = the partner URI for Acceptance Partner
     * @param startIndex                       = the offset from which the merchant receiptSummary response is generated
     * @param records                          = the amount of Receipts you would like to include
     */
    @Override
    public void retrieveReceiptSummary(final String acceptancePartnerPartnerUri, final String acceptancePartnerUri, final int startIndex, final int records) {

        // Merchant summary without dates; the facade overload is chosen by tag, not by which
        // payload fields are null.
        if (null == receiptRetrievalListener) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "receipt  Listener not set");
        }

        operationInProgress = true;

        ReceiptPayload receiptPayload = new ReceiptPayload(RETRIEVE_RECEIPT_SUMMARY_BY_MERCHANT_TASK);
        receiptPayload.startIndex = startIndex;
        receiptPayload.records = records;
        receiptPayload.acceptancePartnerPartnerUri = acceptancePartnerPartnerUri;
        receiptPayload.acceptancePartnerUri = acceptancePartnerUri;

        new ReceiptRetrievalTask(receiptRetrievalListener).execute(receiptPayload);
    }

    /**
     * Merchant Receipt SummaryInfo by startIndex and records param with a start and end date
     *
     * @param acceptancePartnerPartnerUri         = the partner partnerUri for Acceptance Partner
     * @param acceptancePartnerUri    = the partner URI for Acceptance Partner
     * @param startIndex              = the offset from which the merchant receiptSummary response is generated
     * @param records                 = the amount of Receipts you would like to include
     * @param startDate                   = the beginning date you would like to use as a filter
     * @param endDate                     = the ending date you would like to use as a filter
     */
    @Override
    public void retrieveReceiptSummary(final String acceptancePartnerPartnerUri, final String acceptancePartnerUri, final int startIndex,
                                    final int records, final Date startDate, final Date endDate) {

        // Merchant summary with a date range; this is the only summary tag that forwards all six
        // values.
        if (null == receiptRetrievalListener) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "receipt  Listener not set");
        }

        operationInProgress = true;

        ReceiptPayload receiptPayload = new ReceiptPayload(RETRIEVE_RECEIPT_SUMMARY_BY_MERCHANT_AND_DATE_TASK);
        receiptPayload.startIndex = startIndex;
        receiptPayload.records = records;
        receiptPayload.acceptancePartnerPartnerUri = acceptancePartnerPartnerUri;
        receiptPayload.acceptancePartnerUri = acceptancePartnerUri;
        receiptPayload.startDate = startDate;
        receiptPayload.endDate = endDate;

        new ReceiptRetrievalTask(receiptRetrievalListener).execute(receiptPayload);
    }

    /**
     * Retrieve Receipt Details
     *
     * @param lorvolorReferenceId the lorvolor reference id
     */
    @Override
    public void retrieveReceiptDetails(String lorvolorReferenceId) {

        // Reads the separate lorvolorReferenceId field, not lorvolorTransactionRefId. The result
        // is a transactionflow Receipt delivered through onReceiptDetailsRetrievalSuccess.
        if (null == receiptRetrievalListener) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "receipt Listener not set");
        }

        operationInProgress = true;

        ReceiptPayload receiptPayload = new ReceiptPayload(RETRIEVE_RECEIPT_DETAILS_TASK);
        receiptPayload.lorvolorReferenceId = lorvolorReferenceId;

        new ReceiptRetrievalTask(receiptRetrievalListener).execute(receiptPayload);
    }

    /*****************************Payload class **************************************/
    private static class ReceiptPayload {

        /**
         * Set once in the constructor and copied into the response payload, so onPostExecute
         * routes the result by the same tag the caller chose.
         */
        int taskType;

        /**
         * Non-null only when isError is true; onPostExecute sets an event code on it before
         * passing it to the error callback.
         */
        LorvolorException lorvolorException;

        /**
         * The first thing onPostExecute branches on; it is set in the same catch block that stores
         * the exception.
         */
        boolean isError;

        String receiptId;

        /**
         * Input for both by-id tasks, the plain one and the split-tender one.
         */
        String lorvolorTransactionRefId;

        /**
         * Output of the plain by-id task; it stays null for every other tag.
         */
        Receipt receipt;

        /**
         * Output shared by the plain user, merchant and refundable list tasks; the final else in
         * onPostExecute reads it.
         */
        ReceiptList receiptList;

        String acceptancePartnerUri;

        String acceptancePartnerPartnerUri;

        /**
         * Read only by the refundable tasks, both plain and split-tender.
         */
        String storeLocationUri;

        /**
         * Read only for the plain refundable tag, where it chooses between the dated and undated
         * facade overloads.
         */
        boolean isDateFilterEnable;

        Date startDate;

        Date endDate;

        /**
         * Offset and page size (records) are copied as given; this class never checks their range.
         */
        int startIndex;

        int records;

        //Receipt split tender details
        com.lorvolor.android.core.domain.splittender.Receipt splitTenderReceipt;

        /**
         * Output of the six split-tender list tags, all delivered through the split-tender
         * listener's onReceiptListRetrievalSuccess.
         */
        com.lorvolor.android.core.domain.splittender.ReceiptList splitTenderReceiptList;

        // Receipt summary details
        ReceiptSummaryResponseBody receiptSummaryResponseBody;

        /**
         * Input of the details task only.
         */
        String lorvolorReferenceId;

        /**
         * Output of the details task: a third Receipt type, distinct from the domain and
         * splittender ones.
         */
        com.lorvolor.android.core.domain.transactionflow.Receipt receiptDetails;

        /**
         * Every payload starts with only its tag. Request payloads are then filled by the starting
         * method, and response payloads by doInBackground.
         */
        public ReceiptPayload(int taskType) {
            this.taskType = taskType;
        }
    }

    /*****************************AsyncTask to retrieve receipt details ***************/
    class ReceiptRetrievalTask extends AsyncTask<ReceiptPayload, Void, ReceiptPayload> {

        /**
         * Shadows the outer field of the same name, so each use of receiptRetrievalListener inside
         * this task means the captured reference, not the service's current one.
         */
        IReceiptRetrievalListener receiptRetrievalListener = null;

        public ReceiptRetrievalTask(IReceiptRetrievalListener receiptRetrievalListener) {
            this.receiptRetrievalListener = receiptRetrievalListener;
        }

        /**
         * Runs on the AsyncTask background thread and builds a new response payload rather than
         * changing the request; a null return means no facade was available.
         */
        @Override
        protected ReceiptPayload doInBackground(ReceiptPayload... payloads) {

            // Read once into a local so the null check and the facade call below use the same
            // reference, even if doCleanup clears the field in between.
            final ReceiptManagerFacade receiptManagerFacade = ReceiptRetrievalService.this.receiptManagerFacade;
            // Null before onCreate or after doCleanup; returning null makes onPostExecute skip the
            // listener entirely.
            if (null == receiptManagerFacade) {
                return null;
            } else {
                // Only the first payload is used; each starting method passes exactly one.
                ReceiptPayload requestPayload = payloads[0];
                ReceiptPayload responsePayload = new ReceiptPayload(requestPayload.taskType);

                // Only LorvolorException is caught and turned into an error payload; no other
                // exception is converted here.
                try {
                    // The branches are tried in order, and at most one can match because the tags
                    // are distinct. An unknown tag leaves every result field null, and
                    // onPostExecute would hand that null ReceiptList to the plain list callback.
                    if (requestPayload.taskType == RETRIEVE_RECEIPT_BY_USER_TASK) {
                        responsePayload.receiptList = receiptManagerFacade.retrieveReceiptsByUser(requestPayload.startIndex,
                                requestPayload.records);
                    } else if (requestPayload.taskType == RETRIEVE_RECEIPT_BY_ID_TASK) {
                        responsePayload.receipt = receiptManagerFacade.retrieveReceipt(requestPayload.lorvolorTransactionRefId);
                    } else if (requestPayload.taskType == RETRIEVE_RECEIPTS_BY_USER_AND_DATE_TASK) {
                        responsePayload.receiptList = receiptManagerFacade.retrieveReceiptsByUser(requestPayload.startIndex,
                                requestPayload.records, requestPayload.startDate, requestPayload.endDate);
                    } else if (requestPayload.taskType == RETRIEVE_RECEIPTS_BY_MERCHANT_AND_USER_TASK) {
                        responsePayload.receiptList = receiptManagerFacade.retrieveReceiptsByMerchant(requestPayload.acceptancePartnerPartnerUri,
                                requestPayload.acceptancePartnerUri, requestPayload.startIndex, requestPayload.records);
                    } else if (requestPayload.taskType == RETRIEVE_RECEIPTS_BY_MERCHANT_USER_AND_DATE_TASK) {
                        responsePayload.receiptList = receiptManagerFacade.retrieveReceiptsByMerchant(
                                requestPayload.acceptancePartnerPartnerUri, requestPayload.acceptancePartnerUri,
                                requestPayload.startIndex, requestPayload.records, requestPayload.startDate, requestPayload.endDate);
                    } else if (requestPayload.taskType == RETRIEVE_REFUNDABLE_RECEIPTS_TASK) {
                        // Example: the dated retrieveRefundableReceipts call sets
                        // RETRIEVE_REFUNDABLE_RECEIPTS_TASK with isDateFilterEnable true, so this
                        // branch calls the overload that also takes startDate and endDate. The
                        // five-argument call sets false and lands in the else below.
                        if (requestPayload.isDateFilterEnable) {
                            responsePayload.receiptList = receiptManagerFacade.retrieveRefundableReceipts(
                                    requestPayload.acceptancePartnerPartnerUri, requestPayload.acceptancePartnerUri,
                                    requestPayload.storeLocationUri, requestPayload.startIndex, requestPayload.records,
                                    requestPayload.startDate, requestPayload.endDate);
                        } else {
                            responsePayload.receiptList = receiptManagerFacade.retrieveRefundableReceipts(
                                    requestPayload.acceptancePartnerPartnerUri, requestPayload.acceptancePartnerUri,
                                    requestPayload.storeLocationUri, requestPayload.startIndex, requestPayload.records);
                        }
                    } else if (requestPayload.taskType == RETRIEVE_RECEIPTS_WITH_SPLIT_TENDER_BY_ID) {
                        // The split-tender branches write to the splittender fields, so the plain
                        // receipt and receiptList stay null for these tags.
                        responsePayload.splitTenderReceipt = receiptManagerFacade
                                .retrieveReceiptWithSplitTenderInfo(requestPayload.lorvolorTransactionRefId);
                    } else if (requestPayload.taskType == RETRIEVE_RECEIPTS_WITH_SPLIT_TENDER_BY_USER) {
                        responsePayload.splitTenderReceiptList = receiptManagerFacade.retrieveReceiptsByUserWithSplitTenderInfo(
                                requestPayload.startIndex, requestPayload.records);
                    } else if (requestPayload.taskType == RETRIEVE_RECEIPTS_WITH_SPLIT_TENDER_BY_USER_DATE) {
                        responsePayload.splitTenderReceiptList = receiptManagerFacade.retrieveReceiptsByUserWithSplitTenderInfo(
                                requestPayload.startIndex, requestPayload.records, requestPayload.startDate, requestPayload.endDate);
                    } else if (requestPayload.taskType == RETRIEVE_RECEIPTS_WITH_SPLIT_TENDER_BY_MERCHANT) {
                        responsePayload.splitTenderReceiptList = receiptManagerFacade.retrieveReceiptsByMerchantWithSplitTenderInfo(
                                requestPayload.acceptancePartnerPartnerUri, requestPayload.acceptancePartnerUri, requestPayload.startIndex,
                                requestPayload.records);
                    } else if (requestPayload.taskType == RETRIEVE_RECEIPTS_WITH_SPLIT_TENDER_BY_MERCHANT_DATE) {
                        responsePayload.splitTenderReceiptList = receiptManagerFacade.retrieveReceiptsByMerchantWithSplitTenderInfo(
                                requestPayload.acceptancePartnerPartnerUri, requestPayload.acceptancePartnerUri, requestPayload.startIndex,
                                requestPayload.records, requestPayload.startDate, requestPayload.endDate);
                    } else if (requestPayload.taskType == RETRIEVE_REFUNDABLE_RECEIPTS_WITH_SPLIT_TENDER) {
                        responsePayload.splitTenderReceiptList = receiptManagerFacade.retrieveRefundableReceiptsWithSplitTenderInfo(
                                requestPayload.acceptancePartnerPartnerUri, requestPayload.acceptancePartnerUri,
                                requestPayload.storeLocationUri, requestPayload.startIndex, requestPayload.records);
                    } else if (requestPayload.taskType == RETRIEVE_REFUNDABLE_RECEIPTS_WITH_SPLIT_TENDER_DATE) {
                        responsePayload.splitTenderReceiptList = receiptManagerFacade.retrieveRefundableReceiptsWithSplitTenderInfo(
                                requestPayload.acceptancePartnerPartnerUri, requestPayload.acceptancePartnerUri,
                                requestPayload.storeLocationUri, requestPayload.startIndex, requestPayload.records, requestPayload.startDate,
                                requestPayload.endDate);
                    } else if (requestPayload.taskType == RETRIEVE_RECEIPT_SUMMARY_TASK) {
                        // The four summary tags each fill receiptSummaryResponseBody; which facade
                        // overload runs depends only on the tag.
                        responsePayload.receiptSummaryResponseBody = receiptManagerFacade.retrieveReceiptSummary(
                                requestPayload.startIndex, requestPayload.records);
                    } else if (requestPayload.taskType == RETRIEVE_RECEIPT_SUMMARY_BY_DATE_TASK) {
                        responsePayload.receiptSummaryResponseBody = receiptManagerFacade.retrieveReceiptSummary(requestPayload.startIndex,
                                requestPayload.records, requestPayload.startDate, requestPayload.endDate);
                    } else if (requestPayload.taskType == RETRIEVE_RECEIPT_SUMMARY_BY_MERCHANT_TASK) {
                        responsePayload.receiptSummaryResponseBody = receiptManagerFacade.retrieveReceiptSummary(
                                requestPayload.acceptancePartnerPartnerUri, requestPayload.acceptancePartnerUri, requestPayload.startIndex,
                                requestPayload.records);
                    } else if (requestPayload.taskType == RETRIEVE_RECEIPT_SUMMARY_BY_MERCHANT_AND_DATE_TASK) {
                        responsePayload.receiptSummaryResponseBody = receiptManagerFacade.retrieveReceiptSummary(
                                requestPayload.acceptancePartnerPartnerUri, requestPayload.acceptancePartnerUri, requestPayload.startIndex,
                                requestPayload.records, requestPayload.startDate, requestPayload.endDate);
                    }
                    else if (requestPayload.taskType == RETRIEVE_RECEIPT_DETAILS_TASK) {
                        responsePayload.receiptDetails = receiptManagerFacade
                                .retrieveReceiptDetails(requestPayload.lorvolorReferenceId);
                    }
                } catch (LorvolorException ex) {
                    // The exception is stored rather than rethrown so it can be reported on the
                    // main thread through the listener.
                    responsePayload.lorvolorException = ex;
                    responsePayload.isError = true;
                }

                // Returned on both success and LorvolorException; the isError flag tells
                // onPostExecute which case applies.
                return responsePayload;
            }
        }

        /**
         * publishProgress is never called in this task, so this empty method takes no part in the
         * flow.
         */
        protected void onProgressUpdate(Void v) {
        }

        /**
         * Runs on the main thread after doInBackground. It sends the result to one callback chosen
         * by tag, then resets operationInProgress and, if the service is being torn down, releases
         * its references.
         */
        @Override
        protected void onPostExecute(ReceiptPayload resultPayload) {
            // A null payload (no facade) or a null captured listener skips notification, but not
            // the flag reset and cleanup below.
            if (null != resultPayload && null != receiptRetrievalListener) {
                // Example: a failing retrieveReceiptsByMerchant uses tag
                // RETRIEVE_RECEIPTS_BY_MERCHANT_AND_USER_TASK, matches neither the summary nor the
                // details test, and gets event code 10. A failing summary query gets 11.
                if (resultPayload.isError) {
                    // receipt summary and receipt details tasks report their own event codes
                    if ( resultPayload.taskType == RETRIEVE_RECEIPT_SUMMARY_TASK || resultPayload.taskType == RETRIEVE_RECEIPT_SUMMARY_BY_DATE_TASK ||
                    resultPayload.taskType == RETRIEVE_RECEIPT_SUMMARY_BY_MERCHANT_TASK || resultPayload.taskType == RETRIEVE_RECEIPT_SUMMARY_BY_MERCHANT_AND_DATE_TASK ) {
                        // The event code is set on the caught exception object itself, so the
                        // listener receives it already marked for its tag group.
                        resultPayload.lorvolorException.setEventCode(11);
                    }
                    else if (resultPayload.taskType == RETRIEVE_RECEIPT_DETAILS_TASK){
                        resultPayload.lorvolorException.setEventCode(12);
                    }
                    else {
                        resultPayload.lorvolorException.setEventCode(10);
                    }
                    receiptRetrievalListener.onReceiptRetrievalError(resultPayload.lorvolorException);
                } else {
                    // Success routing tests the summary tags first, then details, then the two
                    // by-id tags, then the split-tender list group. Anything else falls back to
                    // the plain ReceiptList callback.
                    if ( resultPayload.taskType == RETRIEVE_RECEIPT_SUMMARY_TASK || resultPayload.taskType == RETRIEVE_RECEIPT_SUMMARY_BY_DATE_TASK ||
                            resultPayload.taskType == RETRIEVE_RECEIPT_SUMMARY_BY_MERCHANT_TASK || resultPayload.taskType == RETRIEVE_RECEIPT_SUMMARY_BY_MERCHANT_AND_DATE_TASK ) {
                        receiptRetrievalListener.onReceiptSummaryRetrievalSuccess(resultPayload.receiptSummaryResponseBody);
                    }
                    else if (resultPayload.taskType == RETRIEVE_RECEIPT_DETAILS_TASK) {
                        receiptRetrievalListener.onReceiptDetailsRetrievalSuccess((resultPayload.receiptDetails));
                    } else if (resultPayload.taskType == RETRIEVE_RECEIPT_BY_ID_TASK) {
                        // The plain by-id result goes to the base listener. The split-tender
                        // branches that follow cast the captured listener, which the starting
                        // method already checked with instanceof.
                        receiptRetrievalListener.onReceiptRetrievalSuccess(resultPayload.receipt);
                    } else if (resultPayload.taskType == RETRIEVE_RECEIPTS_WITH_SPLIT_TENDER_BY_ID) {
                        ((IReceiptRetrievalWithSplitTenderInfoListener) receiptRetrievalListener)
                                .onReceiptRetrievalSuccess(resultPayload.splitTenderReceipt);
                    } else if (resultPayload.taskType == RETRIEVE_RECEIPTS_WITH_SPLIT_TENDER_BY_USER
                            || resultPayload.taskType == RETRIEVE_RECEIPTS_WITH_SPLIT_TENDER_BY_USER_DATE
                            || resultPayload.taskType == RETRIEVE_RECEIPTS_WITH_SPLIT_TENDER_BY_MERCHANT
                            || resultPayload.taskType == RETRIEVE_RECEIPTS_WITH_SPLIT_TENDER_BY_MERCHANT_DATE
                            || resultPayload.taskType == RETRIEVE_REFUNDABLE_RECEIPTS_WITH_SPLIT_TENDER
                            || resultPayload.taskType == RETRIEVE_REFUNDABLE_RECEIPTS_WITH_SPLIT_TENDER_DATE) {
                        ((IReceiptRetrievalWithSplitTenderInfoListener) receiptRetrievalListener)
                                .onReceiptListRetrievalSuccess(resultPayload.splitTenderReceiptList);
                    } else {
                        // Reached by the user, user-and-date, merchant, merchant-and-date and
                        // plain refundable tags, each of which filled receiptList in
                        // doInBackground.
                        receiptRetrievalListener.onReceiptListRetrievalSuccess(resultPayload.receiptList);
                    }
                }
            }
            // Cleared on every completion path, including a null payload, so a failed or skipped
            // task does not leave the service marked busy.
            operationInProgress = false;

            //do cleanup if service is about to destroy
            if (serviceDestroying) {
                // Cleanup is deferred to here so references are released only after the result has
                // been delivered; it clears the service's fields, not this task's captured
                // listener.
                doCleanup();
            }
        }


    }

}

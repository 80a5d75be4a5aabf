package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.Receipt;
import com.lorvolor.android.core.domain.ReceiptList;
import com.lorvolor.android.core.domain.ReceiptSummaryResponseBody;
import com.lorvolor.android.core.enums.LorvolorLoggingEventType;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.service.IReceiptManagerService;

import java.util.Date;

/**
 * Facade class to retrieve purchased or refundable receipts for the current user, new set of APIs are introduced for retrieving 
 * Receipts with split tender info for users that have access to the same.
 * 
 * <p>
 * The implementation delegates to the {@code ReceiptManagerService} for the implementation.
 * </p>
 */
public class ReceiptManagerFacade extends SDKLoggingProvider implements IReceiptManagerFacade {
    /**
     * Every public call below delegates to this service; the facade only adds profiling and
     * success or failure logging around it.
     */
    private IReceiptManagerService receiptManagerService;

    /**
     * Constructs a facade object using this {@code ReceiptManagerService}
     * implementation
     *
     * @param receiptManagerService
     *            the {@code ReceiptManagerService} object used for all api
     *            calls.
     */
    public ReceiptManagerFacade(IReceiptManagerService receiptManagerService) {
        // The service is stored as given. A null service makes each call fail with a
        // NullPointerException, which the LorvolorException handlers do not catch or log.
        this.receiptManagerService = receiptManagerService;
    }

    /**
     * Retrieves the receipts for the current user.
     * 
     * @see IReceiptManagerFacade#retrieveReceiptsByUser(int, int)
     */
    @Override
    @Deprecated
    public ReceiptList retrieveReceiptsByUser(int page, int itemsPerPage) {
        // Each call follows the same pattern: start profiling, call the service, stop profiling,
        // then log. Stopping before logging matters because the log reads the duration, which
        // holds a raw start timestamp until stopProfiling converts it.
        try {
            startProfiling();
            ReceiptList receiptList = receiptManagerService.getReceiptsByUser(page, itemsPerPage);
            stopProfiling();
            addSuccessLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_SUCCESS);
            return receiptList;
        } catch (LorvolorException pee) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_FAIL, pee);
            // The same exception object is rethrown, so callers see the service's own error after
            // it has been logged.
            throw pee;
        }
    }

    /**
     * Retrieves the receipts for the current user and limit the list to the
     * start and end date range.
     * 
     * @see IReceiptManagerFacade#retrieveReceiptsByUser(int, int, Date, Date)
     */
    @Override
    @Deprecated
    public ReceiptList retrieveReceiptsByUser(int page, int itemsPerPage, Date startDate, Date endDate) {
        try {
            startProfiling();
            // The dates are passed through unchanged. Any range check or null handling is left to
            // the service.
            ReceiptList receiptList = receiptManagerService.getReceiptsByUser(page, itemsPerPage, startDate, endDate);
            stopProfiling();
            addSuccessLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_SUCCESS);
            return receiptList;
        } catch (LorvolorException pee) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_FAIL, pee);
            throw pee;
        }

    }

    /**
     * Retrieve receipts for the current user and from the matching merchant and
     * store if specified.
     *
     * @see IReceiptManagerFacade#retrieveReceiptsByMerchant(String, String, int,
     *      int)
     */
    @Override
    @Deprecated
    public ReceiptList retrieveReceiptsByMerchant(String merchantId, String storeId, int page, int itemsPerPage) {
        try {
            startProfiling();
            // storeId goes through as given, so the service decides what a missing store means for
            // the merchant filter.
            ReceiptList receiptList = receiptManagerService.getReceiptsByMerchant(merchantId, storeId, page, itemsPerPage);
            stopProfiling();
            addSuccessLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_SUCCESS);
            return receiptList;
        } catch (LorvolorException pee) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_FAIL, pee);
            throw pee;
        }
    }

    /**
     * Retrieves the receipts for the current user from the matching merchant
     * and if present, the given store and limit the list to the start and end
     * date range.
     *
     * @see IReceiptManagerFacade#retrieveReceiptsByMerchant(String, String, int,
     *      int, Date, Date)
     */
    @Override
    @Deprecated
    public ReceiptList retrieveReceiptsByMerchant(String merchantId, String storeId, int page, int itemsPerPage, Date startDate, Date endDate) {
        try {
            startProfiling();
            ReceiptList receiptList = receiptManagerService.getReceiptsByMerchant(merchantId, storeId, page, itemsPerPage, startDate, endDate);
            stopProfiling();
            addSuccessLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_SUCCESS);
            return receiptList;
        } catch (LorvolorException pee) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_FAIL, pee);
            throw pee;
        }

    }

    /**
     * Retrieves the receipt for specified receipt identifier.
     *
     * @see IReceiptManagerFacade#retrieveReceipt(String)
     */
    @Override
    @Deprecated
    public Receipt retrieveReceipt(String receiptId) {
        try {
            startProfiling();
            // A single receipt is returned without a null check, unlike the refundable lookups. A
            // null result is logged as a success.
            Receipt receiptList = receiptManagerService.getReceipt(receiptId);
            stopProfiling();
            addSuccessLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_SUCCESS);
            return receiptList;
        } catch (LorvolorException pee) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_FAIL, pee);
            throw pee;
        }
    }


    /**
     * Retrieves the refundable receipts for the given merchant
     * and if present, the given store and terminal.
     * page and itemsPerPage are used for pagination of the resulting ReceiptList.
     * startDate and endDate limit the list to the given date range
     *
     * @see IReceiptManagerFacade#retrieveRefundableReceipts(String, String, String, int, int, Date, Date)
     */

    @Override
    public ReceiptList retrieveRefundableReceipts(String merchantId, String storeId, String terminalId, int page,
            int itemsPerPage, Date startdate, Date enddate) {
        try {
            startProfiling();
            ReceiptList receipts = receiptManagerService.getRefundableReceipts(merchantId, storeId, terminalId, page,
                    itemsPerPage, startdate, enddate);

            // A null list, a null inner list or an empty one all count as "no refundable
            // receipts". This method therefore never returns an empty result; callers must handle
            // the error instead.
            if (receipts == null || (receipts.getReceipts() == null || receipts.getReceipts().size() == 0)) {
                // This throw comes before stopProfiling, so the catch below is what stops
                // profiling and records the failure, provided this client exception is a
                // LorvolorException.
                throw new LorvolorClientException(LorvolorClientException.NO_REFUNDABLE_RECEIPTS_ERROR,
                        "No Refundable Receipts Available",
                        "retrieveRefundableReceipts: No Refundable Receipts Available");
            }

            stopProfiling();
            addSuccessLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_SUCCESS);
            return receipts;
        } catch (LorvolorException pee) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_FAIL, pee);
            throw pee;
        }
    }

    /**
     * Retrieves the refundable receipts for the given merchant
     * and if present, the given store and terminal and store identifier.
     * page and itemsPerPage are used for pagination of the resulting ReceiptList.
     *
     * @see IReceiptManagerFacade#retrieveRefundableReceipts(String, String,
     *      String, int, int)
     */
    @Override
    public ReceiptList retrieveRefundableReceipts(String merchantId, String storeId, String terminalId, int page,
            int itemsPerPage) {
        try {
            startProfiling();
            ReceiptList receipts = receiptManagerService.getRefundableReceipts(merchantId, storeId, terminalId, page,
                    itemsPerPage);

            // Same emptiness rule as the dated overload: null or zero receipts become
            // NO_REFUNDABLE_RECEIPTS_ERROR instead of a returned list.
            if (receipts == null || (receipts.getReceipts() == null || receipts.getReceipts().size() == 0)) {
                throw new LorvolorClientException(LorvolorClientException.NO_REFUNDABLE_RECEIPTS_ERROR,
                        "No Refundable Receipts Available",
                        "retrieveRefundableReceipts: No Refundable Receipts Available");
            }

            stopProfiling();
            addSuccessLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_SUCCESS);
            return receipts;
        } catch (LorvolorException pee) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_FAIL, pee);
            throw pee;
        }
    }

    /**
     * The split tender variants return the splittender ReceiptList type, not the plain one, but
     * they log under the same receipt event types.
     */
    @Override
    @Deprecated
    public com.lorvolor.android.core.domain.splittender.ReceiptList retrieveReceiptsByUserWithSplitTenderInfo(
            int page, int itemsPerPage) {
        try {
            startProfiling();
            com.lorvolor.android.core.domain.splittender.ReceiptList receiptList = receiptManagerService
                .getReceiptsByUserWithSplitTenderInfo(page, itemsPerPage);
            stopProfiling();
            addSuccessLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_SUCCESS);
            return receiptList;
        } catch (LorvolorException pee) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_FAIL, pee);
            throw pee;
        }
    }

    @Override
    @Deprecated
    public com.lorvolor.android.core.domain.splittender.ReceiptList retrieveReceiptsByUserWithSplitTenderInfo(
            int page, int itemsPerPage, Date startDate, Date endDate) {
        try {
            startProfiling();
            com.lorvolor.android.core.domain.splittender.ReceiptList receiptList = receiptManagerService
                .getReceiptsByUserWithSplitTenderInfo(page, itemsPerPage, startDate, endDate);
            stopProfiling();
            addSuccessLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_SUCCESS);
            return receiptList;
        } catch (LorvolorException pee) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_FAIL, pee);
            throw pee;
        }
    }

    @Override
    @Deprecated
    public com.lorvolor.android.core.domain.splittender.ReceiptList retrieveReceiptsByMerchantWithSplitTenderInfo(
            String merchantId, String storeId, int page, int itemsPerPage) {
        try {
            startProfiling();
            // Unlike the refundable split tender calls, these user and merchant lookups return an
            // empty or null list without raising an error.
            com.lorvolor.android.core.domain.splittender.ReceiptList receiptList = receiptManagerService.getReceiptsByMerchantWithSplitTenderInfo(merchantId, storeId, page, itemsPerPage);
            stopProfiling();
            addSuccessLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_SUCCESS);
            return receiptList;
        } catch (LorvolorException pee) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_FAIL, pee);
            throw pee;
        }
    }

    @Override
    @Deprecated
    public com.lorvolor.android.core.domain.splittender.ReceiptList retrieveReceiptsByMerchantWithSplitTenderInfo(
            String merchantId, String storeId, int page, int itemsPerPage, Date startDate, Date endDate) {
        try {
            startProfiling();
            com.lorvolor.android.core.domain.splittender.ReceiptList receiptList = receiptManagerService
                .getReceiptsByMerchantWithSplitTenderInfo(merchantId, storeId, page, itemsPerPage, startDate,
                    endDate);
            stopProfiling();
            addSuccessLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_SUCCESS);
            return receiptList;
        } catch (LorvolorException pee) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_FAIL, pee);
            throw pee;
        }
    }

    @Override
    public com.lorvolor.android.core.domain.splittender.ReceiptList retrieveRefundableReceiptsWithSplitTenderInfo(
            String merchantId, String storeId, String terminalId, int page, int itemsPerPage) {
        try {
            startProfiling();
            com.lorvolor.android.core.domain.splittender.ReceiptList receipts = receiptManagerService
                .getRefundableReceiptsWithSplitTenderInfo(merchantId, storeId, terminalId, page, itemsPerPage);

            // The split tender refundable lookup applies the same rule: null or empty receipts
            // raise the client error. The message names this method so the two families can be
            // told apart.
            if (receipts == null || (receipts.getReceipts() == null || receipts.getReceipts().size() == 0)) {
                throw new LorvolorClientException(LorvolorClientException.NO_REFUNDABLE_RECEIPTS_ERROR,
                        "No Refundable Receipts Available",
                        "retrieveRefundableReceiptsWithSplitTenderInfo: No Refundable Receipts Available");
            }

            stopProfiling();
            addSuccessLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_SUCCESS);
            return receipts;
        } catch (LorvolorException pee) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_FAIL, pee);
            throw pee;
        }
    }

    @Override
    public com.lorvolor.android.core.domain.splittender.ReceiptList retrieveRefundableReceiptsWithSplitTenderInfo(
            String merchantId, String storeId, String terminalId, int page, int itemsPerPage, Date startDate,
            Date endDate) {
        try {
            startProfiling();
            com.lorvolor.android.core.domain.splittender.ReceiptList receipts = receiptManagerService
                .getRefundableReceiptsWithSplitTenderInfo(merchantId, storeId, terminalId, page, itemsPerPage,
                    startDate, endDate);

            // The emptiness check is repeated for the dated overload. A change to the rule must be
            // made in all four refundable methods.
            if (receipts == null || (receipts.getReceipts() == null || receipts.getReceipts().size() == 0)) {
                throw new LorvolorClientException(LorvolorClientException.NO_REFUNDABLE_RECEIPTS_ERROR,
                        "No Refundable Receipts Available",
                        "retrieveRefundableReceiptsWithSplitTenderInfo: No Refundable Receipts Available");
            }

            stopProfiling();
            addSuccessLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_SUCCESS);
            return receipts;
        } catch (LorvolorException pee) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_FAIL, pee);
            throw pee;
        }
    }

    @Override
    @Deprecated
    public com.lorvolor.android.core.domain.splittender.Receipt retrieveReceiptWithSplitTenderInfo(String receiptId) {
        try {
            startProfiling();
            // The variable holds a single split tender Receipt despite its name. It is returned
            // unchecked, as in retrieveReceipt.
            com.lorvolor.android.core.domain.splittender.Receipt receiptList = receiptManagerService
                .getReceiptWithSplitTenderInfo(receiptId);
            stopProfiling();
            addSuccessLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_SUCCESS);
            return receiptList;
        } catch (LorvolorException pee) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.RECEIPTS_RETRIEVE_FAIL, pee);
            throw pee;
        }
    }

    /**
     * Retrieves the receipts summary for the current user.
     * 
     * @see IReceiptManagerFacade#retrieveReceiptSummary(int, int)
     */
    @Override
    public ReceiptSummaryResponseBody retrieveReceiptSummary(int page, int itemsPerPage) {
        try {
            startProfiling();
            ReceiptSummaryResponseBody receiptSummaries = receiptManagerService.getReceiptSummary(page, itemsPerPage);
            stopProfiling();
            // Summary calls log under the RECEIPTS_SUMMARY event types, so they are counted
            // separately from the receipt list retrievals.
            addSuccessLogMessage(LorvolorLoggingEventType.RECEIPTS_SUMMARY_RETRIEVE_SUCCESS);
            return receiptSummaries;
        } catch (LorvolorException pee) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.RECEIPTS_SUMMARY_RETRIEVE_FAIL, pee);
            throw pee;
        }
    }

    /**
     * Retrieves the receipts summary for the current user and limit the list to
     * the start and end date range.
     * 
     * @see IReceiptManagerFacade#retrieveReceiptSummary(int, int, Date, Date)
     */
    @Override
    public ReceiptSummaryResponseBody retrieveReceiptSummary(int page, int itemsPerPage, Date startDate, Date endDate) {
        try {
            startProfiling();
            ReceiptSummaryResponseBody receiptSummaries = receiptManagerService.getReceiptSummary(page, itemsPerPage, startDate, endDate);
            stopProfiling();
            addSuccessLogMessage(LorvolorLoggingEventType.RECEIPTS_SUMMARY_RETRIEVE_SUCCESS);
            return receiptSummaries;
        } catch (LorvolorException pee) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.RECEIPTS_SUMMARY_RETRIEVE_FAIL, pee);
            throw pee;
        }
    }

    /**
     * Retrieve receipts summary for the current user and from the matching merchant and
     * store if specified.
     *
     * @see IReceiptManagerFacade#retrieveReceiptSummary(String, String, int,
     *      int)
     */
    @Override
    public ReceiptSummaryResponseBody retrieveReceiptSummary(String merchantId, String storeId, int page,
            int itemsPerPage) {
        try {
            startProfiling();
            ReceiptSummaryResponseBody receiptSummaries = receiptManagerService.getReceiptSummary(merchantId, storeId, page, itemsPerPage);
            stopProfiling();
            addSuccessLogMessage(LorvolorLoggingEventType.RECEIPTS_SUMMARY_RETRIEVE_SUCCESS);
            return receiptSummaries;
        } catch (LorvolorException pee) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.RECEIPTS_SUMMARY_RETRIEVE_FAIL, pee);
            throw pee;
        }
    }

    /**
     * Retrieves the receipts summary for the current user from the matching
     * merchant and if present, the given store and limit the list to the start
     * and end date range.
     *
     * @see IReceiptManagerFacade#retrieveReceiptSummary(String, String, int,
     *      int, Date, Date)
     */
    @Override
    public ReceiptSummaryResponseBody retrieveReceiptSummary(String merchantId, String storeId, int page,
            int itemsPerPage, Date startDate, Date endDate) {
        try {
            startProfiling();
            ReceiptSummaryResponseBody receiptSummaries = receiptManagerService.getReceiptSummary(merchantId, storeId,
                    page, itemsPerPage, startDate, endDate);
            stopProfiling();
            addSuccessLogMessage(LorvolorLoggingEventType.RECEIPTS_SUMMARY_RETRIEVE_SUCCESS);
            return receiptSummaries;
        } catch (LorvolorException pee) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.RECEIPTS_SUMMARY_RETRIEVE_FAIL, pee);
            throw pee;
        }

    }

    /**
     * Retrieves the receipt details for specified receipt id.
     *
     * @see IReceiptManagerFacade#retrieveReceiptDetails(String)
     */
    @Override
    public com.lorvolor.android.core.domain.transactionflow.Receipt retrieveReceiptDetails(String receiptId) {
        try {
            startProfiling();
            // Details are logged under the RECEIPTS_DETAILS event types and return the
            // transactionflow Receipt type.
            com.lorvolor.android.core.domain.transactionflow.Receipt receipt = receiptManagerService.retrieveReceiptDetails(receiptId);
            stopProfiling();
            addSuccessLogMessage(LorvolorLoggingEventType.RECEIPTS_DETAILS_RETRIEVE_SUCCESS);
            return receipt;
        } catch (LorvolorException pee) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.RECEIPTS_DETAILS_RETRIEVE_FAIL, pee);
            throw pee;
        }
    }

}

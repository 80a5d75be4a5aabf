/*
 * Wraps a transaction service so each payment, cancellation, refund and transaction-detail lookup
 * is timed and recorded through logging helpers inherited from SDKLoggingProvider. Each logged
 * operation follows one order: startProfiling, the service call, stopProfiling, then either a
 * success entry with a small key/value payload or a failure entry built from the caught
 * LorvolorException. Payments and refunds also push the queued entries out, immediately on success
 * and delayed on failure, while the other operations only queue theirs. The discount helpers are
 * plain in-memory edits of payment account objects and touch neither the service nor the log.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.Payment;
import com.lorvolor.android.core.domain.PaymentAccount;
import com.lorvolor.android.core.domain.PaymentAccountComplete;
import com.lorvolor.android.core.domain.PaymentTransaction;
import com.lorvolor.android.core.domain.RefundRequest;
import com.lorvolor.android.core.domain.RefundTransaction;
import com.lorvolor.android.core.domain.TransactionInformation;
import com.lorvolor.android.core.enums.CheckoutTokenType;
import com.lorvolor.android.core.enums.LorvolorLoggingEntryKey;
import com.lorvolor.android.core.enums.LorvolorLoggingEventType;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.service.ITransactionManagerService;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each operation times only the service call, records one success or failure log entry, and
 * rethrows LorvolorException unchanged to the caller.
 */
public class TransactionManagerFacade extends SDKLoggingProvider implements
        ITransactionManagerFacade {

    /**
     * The single collaborator behind every remote call. It is set only in the constructor and
     * never reassigned here, so all calls on one facade reach the same service.
     */
    private ITransactionManagerService transactionManagerService;

    /**
     * No null check is made. A null service fails with a NullPointerException on the first
     * delegating call, not here.
     */
    public TransactionManagerFacade(
            ITransactionManagerService transactionManagerService) {
        this.transactionManagerService = transactionManagerService;
    }

    /**
     * A bare pass-through with no profiling and no log entry, so failures from this call leave no
     * trace in the facade's log queue.
     */
    @Override
    @Deprecated
    public com.lorvolor.android.core.domain.TransactionInformation retrieveTransactionAmount(
            String checkoutId, String storeRefId) {
        return this.transactionManagerService.retrieveTransactionAmount(
                checkoutId, storeRefId);

    }

    /**
     * Only LorvolorException is caught. Any other exception from the service skips stopProfiling
     * and the failure entry and propagates as is.
     */
    @Override
    public PaymentTransaction makePayment(Payment payment) {
        startProfiling();
        try {
            PaymentTransaction paymentTransaction = this.transactionManagerService
                    .makePayment(payment);
            // Profiling stops before the payload is built, so the measured time covers the service
            // call and not the logging work.
            stopProfiling();

            // A LinkedHashMap keeps entries in insertion order, so the log shows the reference id
            // before the total. The 2 is only an initial capacity, not a limit.
            LinkedHashMap<LorvolorLoggingEntryKey, String> payload = new LinkedHashMap<LorvolorLoggingEntryKey, String>(
                    2);
            // A null result still produces a PAYMENT_SUCCESS entry, only with an empty payload,
            // and null is returned to the caller.
            if (paymentTransaction != null) {
                payload.put(
                        LorvolorLoggingEntryKey.TRANSACTION_EVENT_REF_ID,
                        paymentTransaction.getTransactionId()
                );
                String paidAmount = "N/A";
                // Each link of the transaction information, amount, value chain may be null. Any
                // missing link leaves the total as the text "N/A" instead of throwing.
                if ((paymentTransaction.getTransactionInformation() != null) &&
                        (paymentTransaction.getTransactionInformation()
                                .getTransactionAmount() != null)) {
                    Double paidVal = paymentTransaction
                            .getTransactionInformation().getTransactionAmount()
                            .getAmount();
                    // Double.toString formats the value. For example 12.5 becomes "12.5", 10
                    // becomes "10.0" and 10000000 becomes "1.0E7".
                    paidAmount = (paidVal != null) ? paidVal.toString() : "N/A";
                }
                payload.put(
                        LorvolorLoggingEntryKey.TRANSACTION_EVENT_PAYMENT_TOTAL,
                        paidAmount
                );
            }
            addSuccessLogMessage(
                    LorvolorLoggingEventType.PAYMENT_SUCCESS, payload
            );
            // A completed payment flushes the queue at once, including any entries queued earlier
            // by calls that do not send, such as cancellations or detail lookups.
            sendLogMessages();
            return paymentTransaction;
        } catch (LorvolorException e) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.PAYMENT_FAIL, e);
            // On failure the queue is sent through the delayed path instead, and the original
            // exception is rethrown after logging.
            sendLogMessagesDelayed();
            throw e;
        }
    }

    /**
     * The payload records the customerId argument under the reference-id key. The entry is only
     * queued and goes out with the next send triggered by a payment or refund.
     */
    @Override
    public void cancelTransaction(String referenceId, String customerId) {
        startProfiling();
        try {
            this.transactionManagerService.cancelTransaction(
                    referenceId, customerId
            );
            stopProfiling();
            LinkedHashMap<LorvolorLoggingEntryKey, String> payload = new LinkedHashMap<LorvolorLoggingEntryKey, String>(
                    1);
            payload.put(
                    LorvolorLoggingEntryKey.TRANSACTION_EVENT_REF_ID,
                    customerId
            );
            addSuccessLogMessage(
                    LorvolorLoggingEventType.PAYMENT_CANCEL_SUCCESS, payload
            );
        } catch (LorvolorException e) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.PAYMENT_CANCEL_FAIL, e);
            // Rethrows after the failure entry is queued. No send is triggered on this path
            // either.
            throw e;
        }
    }

    /**
     * Marks each account whose network type has an entry in the transaction's discount map. A null
     * transactionInformation throws a NullPointerException on the first line. A null or empty map
     * or list makes the method a no-op.
     */
    @Override
    public void applyDiscountsForPaymentAccounts(
            List<PaymentAccountComplete> paymentAccountList,
            TransactionInformation transactionInformation) {
        Map<String, String> discountMap = transactionInformation.getDiscountMap();
        if ((discountMap != null && discountMap.size() != 0) &&
                (paymentAccountList != null && paymentAccountList.size() != 0)) {
            // The discount map is keyed by the account's network type
            for (PaymentAccount account : paymentAccountList) {
                // The int network type is turned into its decimal string to match the map keys.
                // For example, type 3 looks up key "3".
                String accountNetworkType =
                        Integer.toString(account.getPaymentAccountNetworkType());
                // Accounts with no matching key are left untouched and keep whatever discount flag
                // and amount they already had. Calling clearDiscountsForPaymentAccounts first
                // gives a clean slate.
                if (discountMap.containsKey(accountNetworkType)) {
                    account.setDiscountAvailable(true);
                    // The map value is parsed as a double. For example "2.50" becomes 2.5, while
                    // text that is not numeric throws NumberFormatException part way through the
                    // list, leaving earlier accounts already updated.
                    account.setDiscountAmount(
                            new Double(discountMap.get(accountNetworkType)));
                }
            }
        }
    }

    /**
     * Resets the flag and amount on every account in the list, the reverse of
     * applyDiscountsForPaymentAccounts. An empty list does nothing, and a null list throws a
     * NullPointerException.
     */
    @Override
    public void clearDiscountsForPaymentAccounts(
            List<PaymentAccountComplete> paymentAccountList) {
        for (PaymentAccount account : paymentAccountList) {
            account.setDiscountAvailable(false);
            account.setDiscountAmount(null);
        }
    }

    /**
     * Follows the makePayment pattern: time the service call, log REFUND_SUCCESS with the
     * reference id and amount, and send at once. Failures are logged and sent delayed before
     * rethrowing.
     */
    @Override
    public RefundTransaction refundTransaction(RefundRequest refundRequest) {
        startProfiling();
        try {
            RefundTransaction refundTransaction = this.transactionManagerService.refundTransaction(refundRequest);
            stopProfiling();

            LinkedHashMap<LorvolorLoggingEntryKey, String> payload = new LinkedHashMap<LorvolorLoggingEntryKey, String>(
                    2);
            if (refundTransaction != null) {
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_REF_ID, refundTransaction.getLorvolorRefId());
                String refundAmount = "N/A";
                // Only the amount itself is null-checked, and its toString gives the logged text.
                // A missing amount is logged as "N/A", and a null refund yields an empty payload.
                if ((refundTransaction.getAmount() != null)) {
                    refundAmount = refundTransaction.getAmount().toString();
                }
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_PAYMENT_TOTAL, refundAmount);
            }
            addSuccessLogMessage(LorvolorLoggingEventType.REFUND_SUCCESS, payload);
            sendLogMessages();
            return refundTransaction;
        } catch (LorvolorException e) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.REFUND_FAIL, e);
            sendLogMessagesDelayed();
            throw e;
        }
    }

    /**
     * Paged lookup of transaction details. The result is returned only after a refund checkout has
     * been checked for receipts. The success entry is queued but not sent.
     */
    @Override
    public TransactionInformation retrieveTransactionDetails(
            String transactionType, int pageSize, int offSet) {
        startProfiling();
        try {
            TransactionInformation transactionInfo = this.transactionManagerService
                    .retrieveTransactionDetails(transactionType, pageSize, offSet);
            // A refund checkout without receipts has nothing to refund
            if ((transactionInfo != null) && (transactionInfo.getCheckoutTokenType() != null) &&
                    (transactionInfo.getCheckoutTokenType().equalsIgnoreCase("REFUND"))) {
                // A missing receipt list, a missing receipts collection or an empty one are all
                // treated the same and raise the client error.
                if ((transactionInfo.getReceiptList() == null)
                        || (transactionInfo.getReceiptList().getReceipts() == null)
                        || (transactionInfo.getReceiptList().getReceipts().size() == 0)) {
                    throw new LorvolorClientException(
                            LorvolorClientException.NO_REFUNDABLE_RECEIPTS_ERROR,
                            "No Refundable Receipts Available",
                            "retrieveTransactionDetails: No Refundable Receipts Available");
                }
            }
            // Profiling stops only after the refund check passes, so the receipt check falls
            // inside the measured time on the success path.
            stopProfiling();

            // Four entries go into a map sized for 2. The map simply grows. The capacity does not
            // cap the payload.
            LinkedHashMap<LorvolorLoggingEntryKey, String> payload = new LinkedHashMap<LorvolorLoggingEntryKey, String>(
                    2);
            if (transactionInfo != null) {
                // The token type string is logged as returned, so it may be null. Unlike the
                // split-tender lookups, no "N/A" default is applied here.
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_TX_TYPE, transactionInfo.getCheckoutTokenType());
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_REF_ID, transactionInfo.getLorvolorTransactionRefId());
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_MERCHANT_NAME, transactionInfo.getMerchantName());
                // Only the store location name gets an "N/A" default. The merchant name and
                // reference id are logged even when null.
                String storeLocationName = "N/A";
                if (transactionInfo.getStoreLocation() != null){
                    storeLocationName = transactionInfo.getStoreLocation().getName();
                }
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_STORE_LOCATION_NAME, storeLocationName);
            }
            addSuccessLogMessage(LorvolorLoggingEventType.TX_INFO_RETRIEVE_SUCCESS, payload);
            return transactionInfo;
        } catch (LorvolorException e) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.TX_INFO_RETRIEVE_FAIL, e);
            throw e;
        }
    }

    /**
     * Same flow and checks as the paged overload. The start and end dates are passed to the
     * service unchanged, with no ordering or null check here.
     */
    @Override
    public TransactionInformation retrieveTransactionDetails(
            String transactionType, int pageSize, int offSet, Date startDate, Date endDate) {
        startProfiling();
        try {
            TransactionInformation transactionInfo = this.transactionManagerService
                    .retrieveTransactionDetails(transactionType, pageSize, offSet, startDate, endDate);
            if ((transactionInfo != null) && (transactionInfo.getCheckoutTokenType() != null)
                    && (transactionInfo.getCheckoutTokenType().equalsIgnoreCase("REFUND"))) {
                if ((transactionInfo.getReceiptList() == null)
                        || (transactionInfo.getReceiptList().getReceipts() == null)
                        || (transactionInfo.getReceiptList().getReceipts().size() == 0)) {
                    throw new LorvolorClientException(
                            LorvolorClientException.NO_REFUNDABLE_RECEIPTS_ERROR,
                            "No Refundable Receipts Available",
                            "retrieveTransactionDetails: No Refundable Receipts Available");
                }
            }
            stopProfiling();

            LinkedHashMap<LorvolorLoggingEntryKey, String> payload = new LinkedHashMap<LorvolorLoggingEntryKey, String>(
                    2);
            if (transactionInfo != null) {
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_TX_TYPE, transactionInfo.getCheckoutTokenType());
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_REF_ID, transactionInfo.getLorvolorTransactionRefId());
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_MERCHANT_NAME, transactionInfo.getMerchantName());
                String storeLocationName = "N/A";
                if (transactionInfo.getStoreLocation() != null){
                    storeLocationName = transactionInfo.getStoreLocation().getName();
                }
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_STORE_LOCATION_NAME, storeLocationName);
            }
            addSuccessLogMessage(LorvolorLoggingEventType.TX_INFO_RETRIEVE_SUCCESS, payload);
            return transactionInfo;
        } catch (LorvolorException e) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.TX_INFO_RETRIEVE_FAIL, e);
            throw e;
        }
    }

    /**
     * Unpaged form of the same lookup. Only the transaction type is forwarded, and the refund
     * check and log payload are identical to the paged overload.
     */
    @Override
    public TransactionInformation retrieveTransactionDetails(
            String transactionType) {
        startProfiling();
        try {
            TransactionInformation transactionInfo = this.transactionManagerService
                    .retrieveTransactionDetails(transactionType);
            if ((transactionInfo != null) && (transactionInfo.getCheckoutTokenType() != null)
                    && (transactionInfo.getCheckoutTokenType().equalsIgnoreCase("REFUND"))) {
                if ((transactionInfo.getReceiptList() == null)
                        || (transactionInfo.getReceiptList().getReceipts() == null)
                        || (transactionInfo.getReceiptList().getReceipts().size() == 0)) {
                    throw new LorvolorClientException(
                            LorvolorClientException.NO_REFUNDABLE_RECEIPTS_ERROR,
                            "No Refundable Receipts Available",
                            "retrieveTransactionDetails: No Refundable Receipts Available");
                }
            }
            stopProfiling();

            LinkedHashMap<LorvolorLoggingEntryKey, String> payload = new LinkedHashMap<LorvolorLoggingEntryKey, String>(
                    2);
            if (transactionInfo != null) {
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_TX_TYPE, transactionInfo.getCheckoutTokenType());
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_REF_ID, transactionInfo.getLorvolorTransactionRefId());
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_MERCHANT_NAME, transactionInfo.getMerchantName());
                String storeLocationName = "N/A";
                if (transactionInfo.getStoreLocation() != null){
                    storeLocationName = transactionInfo.getStoreLocation().getName();
                }
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_STORE_LOCATION_NAME, storeLocationName);
            }
            addSuccessLogMessage(LorvolorLoggingEventType.TX_INFO_RETRIEVE_SUCCESS, payload);
            return transactionInfo;
        } catch (LorvolorException e) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.TX_INFO_RETRIEVE_FAIL, e);
            throw e;
        }
    }

    /**
     * Same flow as retrieveTransactionDetails but for the split-tender type. Its token type is a
     * CheckoutTokenType enum, so the refund test is an identity comparison instead of a
     * case-insensitive string match.
     */
    @Override
    public com.lorvolor.android.core.domain.splittender.TransactionInformation retrieveTransactionDetailsWithSplitTenderInfo(
            String transactionType, int pageSize, int offSet) {
        startProfiling();
        try {
            com.lorvolor.android.core.domain.splittender.TransactionInformation transactionInfo = this.transactionManagerService
                    .retrieveTransactionDetailsWithSplitTenderInfo(transactionType, pageSize, offSet);
            if ((transactionInfo != null) && (transactionInfo.getCheckoutTokenType() != null)
                    && (transactionInfo.getCheckoutTokenType() == CheckoutTokenType.REFUND)) {
                if ((transactionInfo.getReceiptList() == null)
                        || (transactionInfo.getReceiptList().getReceipts() == null)
                        || (transactionInfo.getReceiptList().getReceipts().size() == 0)) {
                    throw new LorvolorClientException(
                            LorvolorClientException.NO_REFUNDABLE_RECEIPTS_ERROR,
                            "No Refundable Receipts Available",
                            "retrieveTransactionDetailsWithSplitTenderInfo: No Refundable Receipts Available");
                }
            }
            stopProfiling();

            LinkedHashMap<LorvolorLoggingEntryKey, String> payload = new LinkedHashMap<LorvolorLoggingEntryKey, String>(
                    2);
            if (transactionInfo != null) {
                // The enum is logged by its name(), or "N/A" when absent. The reference id comes
                // from getLorvolorReferenceId here, not from getLorvolorTransactionRefId.
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_TX_TYPE,
                        transactionInfo.getCheckoutTokenType() != null ? transactionInfo.getCheckoutTokenType().name() : "N/A");
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_REF_ID, transactionInfo.getLorvolorReferenceId());
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_MERCHANT_NAME, transactionInfo.getMerchantName());
                String storeLocationName = "N/A";
                if (transactionInfo.getStoreLocation() != null){
                    storeLocationName = transactionInfo.getStoreLocation().getName();
                }
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_STORE_LOCATION_NAME, storeLocationName);
            }
            addSuccessLogMessage(LorvolorLoggingEventType.TX_INFO_RETRIEVE_SUCCESS, payload);
            return transactionInfo;
        } catch (LorvolorException e) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.TX_INFO_RETRIEVE_FAIL, e);
            throw e;
        }
    }

    /**
     * Date-bounded form of the split-tender lookup. The dates go straight to the service, and the
     * receipt check and payload match the paged overload.
     */
    @Override
    public com.lorvolor.android.core.domain.splittender.TransactionInformation retrieveTransactionDetailsWithSplitTenderInfo(
            String transactionType, int pageSize, int offSet, Date startDate, Date endDate) {
        startProfiling();
        try {
            com.lorvolor.android.core.domain.splittender.TransactionInformation transactionInfo = this.transactionManagerService
                    .retrieveTransactionDetailsWithSplitTenderInfo(transactionType, pageSize, offSet, startDate, endDate);
            if ((transactionInfo != null) && (transactionInfo.getCheckoutTokenType() != null)
                    && (transactionInfo.getCheckoutTokenType() == CheckoutTokenType.REFUND)) {
                if ((transactionInfo.getReceiptList() == null)
                        || (transactionInfo.getReceiptList().getReceipts() == null)
                        || (transactionInfo.getReceiptList().getReceipts().size() == 0)) {
                    throw new LorvolorClientException(
                            LorvolorClientException.NO_REFUNDABLE_RECEIPTS_ERROR,
                            "No Refundable Receipts Available",
                            "retrieveTransactionDetailsWithSplitTenderInfo: No Refundable Receipts Available");
                }
            }
            stopProfiling();

            LinkedHashMap<LorvolorLoggingEntryKey, String> payload = new LinkedHashMap<LorvolorLoggingEntryKey, String>(
                    2);
            if (transactionInfo != null) {
                // The enum's name() gives the logged text, for example REFUND becomes "REFUND". A
                // null type is logged as "N/A".
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_TX_TYPE,
                        transactionInfo.getCheckoutTokenType() != null ? transactionInfo.getCheckoutTokenType().name() : "N/A");
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_REF_ID, transactionInfo.getLorvolorReferenceId());
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_MERCHANT_NAME, transactionInfo.getMerchantName());
                String storeLocationName = "N/A";
                if (transactionInfo.getStoreLocation() != null){
                    storeLocationName = transactionInfo.getStoreLocation().getName();
                }
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_STORE_LOCATION_NAME, storeLocationName);
            }
            addSuccessLogMessage(LorvolorLoggingEventType.TX_INFO_RETRIEVE_SUCCESS, payload);
            return transactionInfo;
        } catch (LorvolorException e) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.TX_INFO_RETRIEVE_FAIL, e);
            throw e;
        }
    }

    /**
     * Performs a split-tender payment. The logged event type and whether the queue is sent both
     * depend on whether the result reports a partial payment.
     */
    @Override
    public com.lorvolor.android.core.domain.splittender.PaymentTransaction makeSplitPayment(
            com.lorvolor.android.core.domain.splittender.Payment payment) {
        startProfiling();
        try {
            com.lorvolor.android.core.domain.splittender.PaymentTransaction paymentTransaction = this.transactionManagerService
                    .makeSplitPayment(payment);

            stopProfiling();

            // Starts as the full-payment event and is switched only for a non-null partial result.
            // A null result is logged as SPLIT_PAYMENT_SUCCESS with an empty payload.
            LorvolorLoggingEventType entry = LorvolorLoggingEventType.SPLIT_PAYMENT_SUCCESS;
            LinkedHashMap<LorvolorLoggingEntryKey, String> payload = new LinkedHashMap<LorvolorLoggingEntryKey, String>(2);
            if (paymentTransaction != null) {
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_REF_ID, paymentTransaction.getTransactionId());
                String paidAmount = "N/A";
                // The paid amount here comes from the payment result, not from transaction
                // information as in makePayment. A missing result or amount is logged as "N/A".
                if (paymentTransaction.getPaymentResult() != null) {
                    Double paidAmountVal = paymentTransaction.getPaymentResult().getPaidAmount();
                    paidAmount = (paidAmountVal != null) ? paidAmountVal.toString() : "N/A";
                }
                payload.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_PAYMENT_TOTAL, paidAmount);
                if (paymentTransaction.isPartialPayment()) {
                    entry = LorvolorLoggingEventType.SPLIT_PARTIAL_PAYMENT_SUCCESS;
                }
            }
            addSuccessLogMessage(entry, payload);

            // Logs of a partial payment are kept until the payment completes
            if ((paymentTransaction != null) && (!paymentTransaction.isPartialPayment())) {
                sendLogMessages();
            }
            return paymentTransaction;
        } catch (LorvolorException e) {
            // Any failure, partial step or not, is logged as SPLIT_PAYMENT_FAIL and flushed
            // through the delayed send. This also sends any partial-payment entries still queued.
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.SPLIT_PAYMENT_FAIL, e);
            sendLogMessagesDelayed();
            throw e;
        }
    }
}

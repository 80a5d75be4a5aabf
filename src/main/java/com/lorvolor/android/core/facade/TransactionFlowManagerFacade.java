package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.transactionflow.CashAccessDetail;
import com.lorvolor.android.core.domain.transactionflow.CheckoutToken;
import com.lorvolor.android.core.domain.transactionflow.EligibleOffers;
import com.lorvolor.android.core.domain.transactionflow.FuelAccessDetail;
import com.lorvolor.android.core.domain.transactionflow.FuelTicketDetail;
import com.lorvolor.android.core.domain.transactionflow.OfferParameters;
import com.lorvolor.android.core.domain.transactionflow.ReceiptParameters;
import com.lorvolor.android.core.domain.transactionflow.RefundDetail;
import com.lorvolor.android.core.domain.transactionflow.RefundableReceipts;
import com.lorvolor.android.core.domain.transactionflow.SecondaryIdentifier;
import com.lorvolor.android.core.domain.transactionflow.SiteCheckinDetail;
import com.lorvolor.android.core.domain.transactionflow.SiteLocation;
import com.lorvolor.android.core.domain.transactionflow.TransactionDetail;
import com.lorvolor.android.core.domain.transactionflow.TransactionFlowRuleSpecification;
import com.lorvolor.android.core.domain.transactionflow.TransactionKey;
import com.lorvolor.android.core.domain.transactionflow.TransactionMetaData;
import com.lorvolor.android.core.domain.transactionflow.TransactionMetaDataParameters;
import com.lorvolor.android.core.domain.transactionflow.TransactionMetaDataResponse;
import com.lorvolor.android.core.domain.transactionflow.TransactionParameters;
import com.lorvolor.android.core.domain.transactionflow.TransactionResponse;
import com.lorvolor.android.core.enums.LorvolorLoggingEntryKey;
import com.lorvolor.android.core.enums.LorvolorLoggingEventType;
import com.lorvolor.android.core.enums.transactionflow.DiscoveryType;
import com.lorvolor.android.core.enums.transactionflow.TransactionFlowRule;
import com.lorvolor.android.core.enums.transactionflow.TransactionStatus;
import com.lorvolor.android.core.enums.transactionflow.TransactionType;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.service.ITransactionFlowManagerService;
import com.lorvolor.android.core.service.TransactionFlowManagerService;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

public class TransactionFlowManagerFacade extends SDKLoggingProvider implements ITransactionFlowManagerFacade {
    
    private final int POLLING_INTERVAL = 150;
    
    private ITransactionFlowManagerService transactionFlowManagerService = new TransactionFlowManagerService();

    public TransactionFlowManagerFacade() {
    }

    public TransactionMetaDataResponse retrieveTransactionMetaData(TransactionMetaDataParameters parameters) {
        startProfiling();
        try {
            // Only one TxFlowCache exists at a time. It holds the settings that the previous
            // response's next-step specification handed down. After a release or on the first
            // call, every field is zero, null or false.
            TxFlowCache txFlowCache = TxFlowCache.getInstance();
            // Update for the spec.
            TransactionFlowRuleSpecification spec = parameters.getTransactionFlowRuleSpecification();
            if (spec == null) {
                spec = new TransactionFlowRuleSpecification();
                parameters.setTransactionFlowRuleSpecification(spec);
            }
            // These values come from the previous step's next-step specification. With no earlier
            // step they are 0.
            spec.setRequestProcessingTimeInSeconds(txFlowCache.requestTimeout);
            spec.setNumberOfTimesToRetryRequest(txFlowCache.requestRetries);
            // Loop for response
            TransactionStatus transactionStatus = null;
            // Each status list is folded into one bitmask so a status can be tested with a single
            // AND. An empty or missing list gives 0.
            int transactionSuccessStatuses = TransactionStatus.getCombinedBitmask(txFlowCache.txSuccessStatuses);
            int transactionErrorStatuses = TransactionStatus.getCombinedBitmask(txFlowCache.txErrorStatuses);
            int bitmask;
            TransactionMetaDataResponse response;
            // The first pass never sleeps because transactionStatus is still null. Only the repeat
            // requests wait POLLING_INTERVAL milliseconds.
            do {
                if (txFlowCache.pollRequired && transactionStatus != null) {
                    try {
                        Thread.sleep(POLLING_INTERVAL);
                    } catch (InterruptedException e) {
                    }
                }
                response = this.transactionFlowManagerService.retrieveTransactionMetaData(parameters);
                transactionStatus = response.getTransactionStatus();
                // A missing status gives bitmask 0, which matches neither set, so polling
                // continues.
                bitmask = (transactionStatus != null ? transactionStatus.getBitmask() : 0);
            } while (txFlowCache.pollRequired && (transactionSuccessStatuses != 0 || transactionErrorStatuses != 0)
                    && (bitmask & transactionSuccessStatuses) == 0 && (bitmask & transactionErrorStatuses) == 0);
            stopProfiling();
            // Update for the next step.
            TransactionFlowRuleSpecification nextSpec;
            // The next step's settings are cached only after a non-polling request. After a
            // polling step, or when no next specification exists, the cache is cleared and the
            // next call starts from defaults. pollRequired is read here before it is overwritten.
            if (!txFlowCache.pollRequired && (nextSpec = response.getNextTransactionFlowRuleSpecification()) != null) {
                txFlowCache.requestTimeout = nextSpec.getRequestProcessingTimeInSeconds();
                txFlowCache.requestRetries = nextSpec.getNumberOfTimesToRetryRequest();
                txFlowCache.txSuccessStatuses = nextSpec.getPollUntilTransactionSuccessStatuses();
                txFlowCache.txErrorStatuses = nextSpec.getPollUntilTransactionErrorStatuses();
                txFlowCache.pollRequired = nextSpec.isExecuteRuleAndPollForResult();
            } else {
                txFlowCache.release();
            }
            // Extra fields for the log entry. "N/A" stands in wherever the response lacks the
            // value.
            LinkedHashMap<LorvolorLoggingEntryKey, String> extraInfo = new LinkedHashMap<LorvolorLoggingEntryKey, String> (1);
            if (response != null) {
                extraInfo.put(LorvolorLoggingEntryKey.TX_FLOW_STEP, response.getCurrentExecutingFlowRule().name());
                String txType = "N/A";
                if (response.getCheckoutToken() != null) {
                    txType = response.getCheckoutToken().getCheckoutTokenType().name();
                }
                extraInfo.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_TX_TYPE, txType);
                String paymentTotal = "N/A";
                if ((response.getTransactionDetail() != null) && (response.getTransactionDetail().getTransactionAmountSummary() != null)) {
                    paymentTotal = String.valueOf(response.getTransactionDetail().getTransactionAmountSummary().getTotalAmountPaid());
                }
                extraInfo.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_PAYMENT_TOTAL, paymentTotal);
                String refId = "N/A";
                if (response.getTransactionKey() != null) {
                    refId = response.getTransactionKey().getLorvolorReferenceId();
                }
                extraInfo.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_REF_ID, refId);
            }
            // A PARTIAL_PAYMENT status marks the flow as a split payment. A later CLOSED status
            // then logs split-payment success and clears the mark. Any other status logs plain
            // success.
            boolean isPartialPayment = (response.getTransactionStatus() != null ? 
                    (response.getTransactionStatus() == TransactionStatus.PARTIAL_PAYMENT) : false);
            boolean isFullPayment = (response.getTransactionStatus() != null ?
                    (response.getTransactionStatus() == TransactionStatus.CLOSED) : false);
            if (isPartialPayment) {
                txFlowCache.txSplitPayment = true;
                addSuccessLogMessage(LorvolorLoggingEventType.SPLIT_PARTIAL_PAYMENT_SUCCESS, extraInfo);
            } else if (txFlowCache.txSplitPayment && isFullPayment) {
                txFlowCache.txSplitPayment = false;
                addSuccessLogMessage(LorvolorLoggingEventType.SPLIT_PAYMENT_SUCCESS, extraInfo);
            } else {
                addSuccessLogMessage(LorvolorLoggingEventType.TX_FLOW_METADATA_RETRIEVE_SUCCESS, extraInfo);
            }
            // No next rule means the flow has ended, so the buffered log messages are sent now.
            // Intermediate steps keep buffering.
            if (response != null && response.getNextExecutingFlowRule() == null) {
                sendLogMessages();
            }
            return response;
        } catch (LorvolorException pde) {
            stopProfiling();
            // The split flag is read before release(), because release() resets it to false.
            TxFlowCache txFlowCache = TxFlowCache.getInstance();
            boolean txSplitPayment = txFlowCache.txSplitPayment;
            // A failure ends the whole flow. Both the cache and the current builder are dropped,
            // so the next getBuilder() starts again at discovery.
            txFlowCache.release();
            if (TransactionFlowBuilder.currentInstance != null) {
                TransactionFlowBuilder.currentInstance.release();
            }
            LinkedHashMap<LorvolorLoggingEntryKey, String> extraInfo = new LinkedHashMap<LorvolorLoggingEntryKey, String>(1);
            if (parameters != null) {
                extraInfo.put(LorvolorLoggingEntryKey.TX_FLOW_STEP, parameters.getExecutingFlowRule().name());
                String refId = "N/A";
                if (parameters.getTransactionKey() != null) {
                    refId = parameters.getTransactionKey().getLorvolorReferenceId();
                }
                extraInfo.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_REF_ID, refId);
            }
            if (txSplitPayment) {
                addFailedLogMessage(LorvolorLoggingEventType.SPLIT_PAYMENT_FAIL, pde, extraInfo);
            } else {
                addFailedLogMessage(LorvolorLoggingEventType.TX_FLOW_METADATA_RETRIEVE_FAIL, pde, extraInfo);
            }
            // On failure the logs go out through the delayed send, and the exception is rethrown
            // to the caller unchanged.
            sendLogMessagesDelayed();
            throw pde;
        }
    }

    /**
     * Sends one update step, using the timeout and retries cached from the previous step. Unlike
     * retrieveTransactionMetaData, it makes a single request and never polls.
     */
    public TransactionResponse updateTransaction(TransactionParameters parameters) {
        startProfiling();
        try {
            TxFlowCache txFlowCache = TxFlowCache.getInstance();
            // Update for the spec.
            TransactionFlowRuleSpecification spec = parameters.getTransactionFlowRuleSpecification();
            if (spec == null) {
                spec = new TransactionFlowRuleSpecification();
                parameters.setTransactionFlowRuleSpecification(spec);
            }
            spec.setRequestProcessingTimeInSeconds(txFlowCache.requestTimeout);
            spec.setNumberOfTimesToRetryRequest(txFlowCache.requestRetries);
            TransactionResponse response = transactionFlowManagerService.updateTransaction(parameters);
            stopProfiling();
            // Update for the next step.
            TransactionFlowRuleSpecification nextSpec = response.getNextTransactionFlowRuleSpecification();
            // No next specification means the flow is finished, so the cache is cleared.
            if (nextSpec == null) {
                txFlowCache.release();
            } else {
                TransactionStatus transactionStatus = response.getTransactionStatus();
                int bitmask = (transactionStatus != null ? transactionStatus.getBitmask() : 0);
                // The next step's settings are kept only while the current status is in neither of
                // that step's stop sets. If the status already matches one, there is nothing left
                // to poll for, so the cache is cleared.
                if ((bitmask & TransactionStatus.getCombinedBitmask(nextSpec.getPollUntilTransactionSuccessStatuses())) == 0
                        && (bitmask & TransactionStatus.getCombinedBitmask(nextSpec.getPollUntilTransactionErrorStatuses()))
                        == 0) {
                    txFlowCache.requestTimeout = nextSpec.getRequestProcessingTimeInSeconds();
                    txFlowCache.requestRetries = nextSpec.getNumberOfTimesToRetryRequest();
                    txFlowCache.txSuccessStatuses = nextSpec.getPollUntilTransactionSuccessStatuses();
                    txFlowCache.txErrorStatuses = nextSpec.getPollUntilTransactionErrorStatuses();
                    txFlowCache.pollRequired = nextSpec.isExecuteRuleAndPollForResult();
                } else {
                    txFlowCache.release();
                }
            }
            LinkedHashMap<LorvolorLoggingEntryKey, String> extraInfo = new LinkedHashMap<LorvolorLoggingEntryKey, String> (1);
            if (response != null) {
                extraInfo.put(LorvolorLoggingEntryKey.TX_FLOW_STEP, response.getCurrentExecutingFlowRule().name());
                String txType = "N/A";
                if (response.getCheckoutToken() != null) {
                    txType = response.getCheckoutToken().getCheckoutTokenType().name();
                }
                extraInfo.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_TX_TYPE, txType);
                String paymentTotal = "N/A";
                if ((response.getTransactionDetail() != null) && (response.getTransactionDetail().getTransactionAmountSummary() != null)) {
                    paymentTotal = String.valueOf(response.getTransactionDetail().getTransactionAmountSummary().getTotalAmountPaid());
                }
                extraInfo.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_PAYMENT_TOTAL, paymentTotal);
                String refId = "N/A";
                if (response.getTransactionKey() != null) {
                    refId = response.getTransactionKey().getLorvolorReferenceId();
                }
                extraInfo.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_REF_ID, refId);
            }
            boolean isPartialPayment = (response.getTransactionStatus() != null ? 
                    (response.getTransactionStatus() == TransactionStatus.PARTIAL_PAYMENT) : false);
            boolean isFullPayment = (response.getTransactionStatus() != null ?
                    (response.getTransactionStatus() == TransactionStatus.CLOSED) : false);
            if (isPartialPayment) {
                txFlowCache.txSplitPayment = true;
                addSuccessLogMessage(LorvolorLoggingEventType.SPLIT_PARTIAL_PAYMENT_SUCCESS, extraInfo);
            } else if (txFlowCache.txSplitPayment && isFullPayment) {
                txFlowCache.txSplitPayment = false;
                addSuccessLogMessage(LorvolorLoggingEventType.SPLIT_PAYMENT_SUCCESS, extraInfo);
            } else {
                addSuccessLogMessage(LorvolorLoggingEventType.TX_FLOW_UPDATE_SUCCESS, extraInfo);
            }
            if (response != null && response.getNextExecutingFlowRule() == null) {
                sendLogMessages();
            }
            return response;
        } catch (LorvolorException pde) {
            stopProfiling();
            TxFlowCache txFlowCache = TxFlowCache.getInstance();
            // Captured before release(), which resets the split flag.
            boolean txSplitPayment = txFlowCache.txSplitPayment;
            // As with retrieval, a failure drops the cache and the builder so no stale step
            // survives.
            txFlowCache.release();
            if (TransactionFlowBuilder.currentInstance != null) {
                TransactionFlowBuilder.currentInstance.release();
            }
            LinkedHashMap<LorvolorLoggingEntryKey, String> extraInfo = new LinkedHashMap<LorvolorLoggingEntryKey, String> (1);
            if (parameters != null) {
                extraInfo.put(LorvolorLoggingEntryKey.TX_FLOW_STEP, parameters.getExecutingFlowRule().name());
                String refId = "N/A";
                if (parameters.getTransactionKey() != null) {
                    refId = parameters.getTransactionKey().getLorvolorReferenceId();
                }
                extraInfo.put(LorvolorLoggingEntryKey.TRANSACTION_EVENT_REF_ID, refId);
            }
            if (txSplitPayment) {
                addFailedLogMessage(LorvolorLoggingEventType.SPLIT_PAYMENT_FAIL, pde, extraInfo);
            } else {
                addFailedLogMessage(LorvolorLoggingEventType.TX_FLOW_UPDATE_FAIL, pde, extraInfo);
            }
            sendLogMessagesDelayed();
            throw pde;
        }
    }
    
    /**
     * Returns a random decimal code of exactly length digits, with no leading zero. For length 4:
     * min = 1000, max = 9999, range = 9000, so the code falls in 1000..9999. A length of 0 or less
     * returns null.
     */
    public String generateAccessCode(int length) {
        if (length > 0) {
            // The int casts clamp at Integer.MAX_VALUE. For a length of 11 or more, min ends up
            // greater than max and the check below throws.
            int min = (int) Math.pow(10, length - 1);
            int max = (int) Math.pow(10, length) - 1;
            Random random = new SecureRandom();
            
            if (min > max) {
                throw new IllegalArgumentException("Start cannot exceed End.");
            }
            // Get the range, casting to long to avoid overflow problems
            long range = (long)max - (long)min + 1;
            // Compute a random value in the range min <= x <= max
            long fraction = (long)(range * random.nextDouble());
            int code =  (int)(fraction + min);
            return String.valueOf(code);
        }
        return null;
    }
    
    /**
     * Returns the shared builder, creating one if none is active. An unfinished flow is continued,
     * not restarted.
     */
    public ITransactionFlowBuilder getBuilder() {
        return TransactionFlowBuilder.getInstance(this);
    }
    
    
    
    
    /**
     * A process-wide holder for the settings one flow step passes to the next. It is not
     * synchronized, so only one flow should run at a time.
     */
    private static class TxFlowCache {
        static TxFlowCache currentInstance;
        int requestTimeout;
        int requestRetries;
        List<TransactionStatus> txSuccessStatuses;
        List<TransactionStatus> txErrorStatuses;
        boolean pollRequired;
        boolean txSplitPayment;
        
        /**
         * Construction registers the instance only when none is registered yet. A second
         * construction leaves the first one current.
         */
        TxFlowCache() {
            if(TxFlowCache.currentInstance == null) 
                TxFlowCache.currentInstance = this;
        }
        
        static TxFlowCache getInstance() {
            if(TxFlowCache.currentInstance == null) 
                new TxFlowCache();
            return TxFlowCache.currentInstance;
        }
        
        /**
         * Clears the static reference as well as the fields. Any caller still holding this object
         * sees only zeroed settings.
         */
        void release() {
            currentInstance = null;
            requestTimeout = 0;
            requestRetries = 0;
            txSuccessStatuses = null;
            txErrorStatuses = null;
            pollRequired = false;
            txSplitPayment = false;
        }
    }
    
    
    /**
     * Stepwise builder for a transaction flow. It keeps one parameter set per request kind and
     * moves currentFlowRule forward from each response. Only one instance is current at a time.
     */
    public static class TransactionFlowBuilder implements ITransactionFlowBuilder {

        private static TransactionFlowBuilder currentInstance;
        private ITransactionFlowManagerFacade flowManagerFacade;
        private TransactionMetaDataParameters transactionMetaDataParameters;
        private TransactionParameters transactionParameters;
        private TransactionMetaDataResponse transactionMetaDataResponse;
        private TransactionResponse transactionResponse;
        private TransactionFlowRuleSpecification currentSpecification;
        private TransactionFlowRule currentFlowRule;
        
        
        /**
         * A new flow always starts at the discovery step. Both parameter sets carry the same rule.
         */
        private TransactionFlowBuilder() {
            TransactionFlowBuilder.currentInstance = this;
            currentFlowRule = TransactionFlowRule.RETRIEVE_TRANSACTION_META_DATA_DISCOVERY;
            transactionMetaDataParameters = new TransactionMetaDataParameters();
            transactionParameters = new TransactionParameters();
            transactionMetaDataParameters.setExecutingFlowRule(currentFlowRule);
            transactionParameters.setExecutingFlowRule(currentFlowRule);
        }
        
        private static ITransactionFlowBuilder getInstance(ITransactionFlowManagerFacade flowManagerFacade) {
            if(currentInstance == null)
                new TransactionFlowBuilder();
            // The facade is rebound on every call, so the latest caller's facade serves the
            // following submits.
            currentInstance.flowManagerFacade = flowManagerFacade;
            return currentInstance;
        }
        
        /**
         * Ends the flow. The next getInstance() builds a fresh builder, and the shared TxFlowCache
         * is cleared too. Any other call on this object afterwards finds its parameter sets null.
         */
        public void release() {
            currentInstance = null;
            transactionMetaDataParameters = null;
            transactionParameters = null;
            transactionMetaDataResponse = null;
            transactionResponse = null;
            currentFlowRule = null;
            currentSpecification = null;
            flowManagerFacade = null;
            if (TxFlowCache.currentInstance != null) {
                TxFlowCache.currentInstance.release();
            }
        }
        
        /**
         * The transaction meta data response that is obtained when an {@link ITransactionFlowBuilder#submit()} operation is
         * performed for a step that retrieves transaction meta data.
         * 
         * @return An instance of the {@link TransactionMetaDataResponse} class containing the API response; will be
         *         <code>null</code> before any such step is submitted.
         */
        public TransactionMetaDataResponse getTransactionMetaDataResponse() {
            return transactionMetaDataResponse;
        }
        
        /**
         * The transaction response that is obtained when an {@link ITransactionFlowBuilder#submit()} operation is
         * performed for a step that updates the transaction, such as {@link TransactionFlowRule#CONFIRM_TRANSACTION},
         * {@link TransactionFlowRule#SUBMIT_CASH_ACCESS_TICKET},
         * {@link TransactionFlowRule#SUBMIT_OFFERS}, {@link TransactionFlowRule#SUBMIT_OFFERS_AND_PAYMENT_TENDERS},
         * {@link TransactionFlowRule#SUBMIT_PAYMENT_TENDERS}, {@link TransactionFlowRule#SUBMIT_REFUNDABLE_RECEIPT}, or
         * {@link TransactionFlowRule#SUBMIT_TENDER_FOR_FUEL_WITH_SECONDARY_ID}.
         * 
         * @return An instance of the {@link TransactionResponse} class containing the API response; will be
         *         <code>null</code> before any such step is submitted.
         */
        public TransactionResponse getTransactionResponse() {
            return transactionResponse;
        }
        
        /**
         * Gets the current {@link TransactionFlowRule}.
         * 
         * @return an instance of the {@link TransactionFlowRule} enum.
         */
        public TransactionFlowRule getCurrentFlowRule() {
            return currentFlowRule;
        }
        
        /**
         * Sets the current {@link TransactionFlowRule} and uses it as the executing flow rule of the next request.
         * 
         * @param currentFlowRule The {@link TransactionFlowRule} running currently.
         * @return <{@link ITransactionFlowBuilder}> The reference to itself for making consecutive builder calls.
         */
        public ITransactionFlowBuilder setCurrentFlowRule(TransactionFlowRule currentFlowRule) {
            this.currentFlowRule = currentFlowRule;
            // Both parameter sets are kept on the same rule, because submit() picks which of them
            // to send by this rule.
            transactionMetaDataParameters.setExecutingFlowRule(currentFlowRule);
            transactionParameters.setExecutingFlowRule(currentFlowRule);
            return currentInstance;
        }
        
        /**
         * Checks if {@link CheckoutToken} is expected during the current {@link TransactionFlowRule} execution.
         * 
         * @return <code>true</code> if the {@link CheckoutToken} is expected; <code>false</code> otherwise.
         */
        public boolean isCheckoutTokenRequired() {
            return (currentSpecification != null ? currentSpecification.isExpectsCheckoutToken() : false);
        }
        
        /**
         * Gets the current {@link CheckoutToken} that is set for the {@link TransactionMetaDataParameters}.
         * 
         * @return An instance of the {@link CheckoutToken}, if set; <code>null</code> otherwise.
         */
        public CheckoutToken getCheckoutToken() {
            return transactionMetaDataParameters.getCheckoutToken();
        }
        
        /**
         * Sets the {@link CheckoutToken} to be used during execution of the following steps.
         * 
         * @param checkoutToken The {@link CheckoutToken} which contains information about user's QR token.
         * @return <{@link ITransactionFlowBuilder}> The reference to itself for making consecutive builder calls.
         */
        public ITransactionFlowBuilder setCheckoutToken(CheckoutToken checkoutToken) {
            transactionMetaDataParameters.setCheckoutToken(checkoutToken);
            // Set on both parameter sets, since the next step may be either a retrieval or an
            // update.
            transactionParameters.setCheckoutToken(checkoutToken);
            return currentInstance;
        }
        
        /**
         * Checks if {@code LorvolorReferenceId} is expected during the current {@link TransactionFlowRule} execution.
         * 
         * @return <code>true</code> if the {@code LorvolorReferenceId} is expected; <code>false</code> otherwise.
         */
        public boolean isLorvolorReferenceIdRequired() {
            // The server's specification wins when present. Otherwise the answer comes from
            // whether the current rule is one of the update rules.
            return (currentSpecification != null ? currentSpecification.isExpectsLorvolorReferenceId()
                    : (currentFlowRule.getBitmask() & TransactionFlowRule.getCombinedBitmask(
                            TransactionFlowRule.CONFIRM_TRANSACTION, 
                            TransactionFlowRule.SUBMIT_CASH_ACCESS_TICKET, 
                            TransactionFlowRule.SUBMIT_OFFERS, 
                            TransactionFlowRule.SUBMIT_OFFERS_AND_PAYMENT_TENDERS, 
                            TransactionFlowRule.SUBMIT_PAYMENT_TENDERS, 
                            TransactionFlowRule.SUBMIT_REFUNDABLE_RECEIPT, 
                            TransactionFlowRule.SUBMIT_TENDER_FOR_FUEL_WITH_SECONDARY_ID,
                            TransactionFlowRule.SUBMIT_TENDER_FOR_FUEL,
                            TransactionFlowRule.SUBMIT_TENDER_FOR_PRE_AUTH_PURCHASE,
                            TransactionFlowRule.SUBMIT_TENDER_FOR_OPENTAB,
                            TransactionFlowRule.SUBMIT_MOBILE_TENDER_FOR_PROCESSING)) != 0);
        }
        
        /**
         * Gets the the previously set LorvolorReferenceId.
         * 
         * @return {@link String} reference identifier: if found, null otherwise.
         */
        public String getLorvolorReferenceId() {
            // Sources are checked in order: the latest meta-data response, then the latest update
            // response, then the outgoing parameters. The first non-null holder decides, even when
            // its key is null.
            TransactionKey key = null;
            if (this.transactionMetaDataResponse != null) {
                key = this.transactionMetaDataResponse.getTransactionKey();
            } else if (this.transactionResponse != null) {
                key = this.transactionResponse.getTransactionKey();
            } else if (this.transactionMetaDataParameters != null) {
                key = this.transactionMetaDataParameters.getTransactionKey();
            } else if (this.transactionParameters != null) {
                key = this.transactionParameters.getTransactionKey();
            }
            return key != null ? key.getLorvolorReferenceId() : null;
        }
        
        /**
         * Sets the LorvolorReferenceId that is to be used during execution of the following steps.
         * 
         * @param lorvolorReferenceId the unique reference identified assigned for the transaction.
         * @return {@link ITransactionFlowBuilder} The reference to itself for making consecutive builder calls.
         */
        public ITransactionFlowBuilder setLorvolorReferenceId(String lorvolorReferenceId) {
            // An existing key object is reused and shared by both parameter sets, so both carry
            // the same reference id.
            TransactionKey key = this.transactionMetaDataParameters.getTransactionKey();
            if (key == null) {
                key = new TransactionKey();
            }
            key.setLorvolorReferenceId(lorvolorReferenceId);
            this.transactionMetaDataParameters.setTransactionKey(key);
            this.transactionParameters.setTransactionKey(key);
            return currentInstance;
        }
        
        /**
         * Sets the {@link ReceiptParameters} to use during the next transaction meta data retrieval.
         * 
         * @param receiptParameters Use the filtered receipts to map information and retrieve applicable meta data for the transaction.
         * @return {@link ITransactionFlowBuilder} The reference to itself for making consecutive builder calls.
         */
        public ITransactionFlowBuilder setReceiptFilterParameters(ReceiptParameters receiptParameters) {
            transactionMetaDataParameters.setReceiptParameters(receiptParameters);
            return currentInstance;
        }
        
        /**
         * Sets the {@link OfferParameters} to use during the next transaction meta data retrieval.
         * 
         * @param offerParameters Use the filtered {@link Offer}s to map information and retrieve applicable MetaData for the transaction.
         * @return {@link ITransactionFlowBuilder} The reference to itself for making consecutive builder calls.
         */
        public ITransactionFlowBuilder setOfferFilterParameters(OfferParameters offerParameters) {
            transactionMetaDataParameters.setOfferParameters(offerParameters);
            return currentInstance;
        }
        
        /**
         * Checks if {@link TransactionResponse#getPaymentAccounts() paymentAccounts} selection is expected during the current
         * {@link TransactionFlowRule} execution.
         * 
         * @return <code>true</code> if the {@link TransactionResponse#getPaymentAccounts() paymentAccounts} are expected;
         *         <code>false</code> otherwise.
         */
        public boolean isPaymentAccountsRequired() {
            // Without a server specification, the answer is true only for rules that submit
            // tenders.
            return (currentSpecification != null ? currentSpecification.isExpectsPaymentTenders()
                    : (currentFlowRule.getBitmask() & TransactionFlowRule.getCombinedBitmask(
                            TransactionFlowRule.SUBMIT_OFFERS_AND_PAYMENT_TENDERS, 
                            TransactionFlowRule.SUBMIT_PAYMENT_TENDERS,
                            TransactionFlowRule.SUBMIT_TENDER_FOR_FUEL_WITH_SECONDARY_ID,
                            TransactionFlowRule.SUBMIT_TENDER_FOR_FUEL,
                            TransactionFlowRule.SUBMIT_TENDER_FOR_PRE_AUTH_PURCHASE,
                            TransactionFlowRule.SUBMIT_TENDER_FOR_OPENTAB,
                            TransactionFlowRule.SUBMIT_MOBILE_TENDER_FOR_PROCESSING,
                            TransactionFlowRule.SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET, 
                            TransactionFlowRule.SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET_AND_SECONDARY_ID,
                            TransactionFlowRule.SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET_AND_OFFERS,
                            TransactionFlowRule.SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET_AND_SECONDARY_ID_AND_OFFERS)
                      ) != 0);
        }
        
        /**
         * Sets the URI of the selected {@link TransactionResponse#getPaymentAccounts() paymentAccounts}; ignored when
         * no URIs are given.
         * 
         * @param selectedPaymentAccountURIs {@link TransactionResponse#getPaymentAccounts() paymentAccounts} selected for payment.
         * @return {@link ITransactionFlowBuilder} The reference to itself for making consecutive builder calls.
         */
        public ITransactionFlowBuilder setSelectedPaymentAccountURIs(String... selectedPaymentAccountURIs) {
            // A null or empty argument leaves any earlier selection in place instead of clearing
            // it.
            if (selectedPaymentAccountURIs != null && selectedPaymentAccountURIs.length > 0) {
                transactionParameters.setPaymentAccounts(Arrays.asList(selectedPaymentAccountURIs));
            }
            return currentInstance;
        }
        
        /**
         * Checks whether the current step is {@link TransactionFlowRule#CONFIRM_TRANSACTION}.
         * 
         * @return <code>true</code>, if payment confirmation is required; <code>false</code> otherwise.
         */
        public boolean isPaymentConfirmationRequired() {
            return (currentFlowRule == TransactionFlowRule.CONFIRM_TRANSACTION);
        }
        
        /**
         * To confirm POS payment with Yes or No.
         * 
         * @param paymentConfirmed <code>true</code>, if payment is being confirmed; <code>false</code> otherwise.
         * @return {@link ITransactionFlowBuilder} The reference to itself for making consecutive builder calls.
         */
        public ITransactionFlowBuilder setPaymentConfirmation(boolean paymentConfirmed) {
            transactionParameters.setCustomerConfirmationForPOSRequestedPayments(paymentConfirmed);
            return currentInstance;
        }
        
        /**
         * Checks whether the {@link CashAccessDetail} object is required for execution of the
         * {@link TransactionFlowRule#SUBMIT_CASH_ACCESS_TICKET} step.
         * 
         * @return <code>true</code>, if {@link CashAccessDetail} is required; <code>false</code> otherwise.
         */
        public boolean isCashAccessDetailsRequired() {
            return (currentFlowRule == TransactionFlowRule.SUBMIT_CASH_ACCESS_TICKET);
        }
        
        /**
         * Sets the {@link CashAccessDetail} to execute the {@link TransactionFlowRule#SUBMIT_CASH_ACCESS_TICKET} step.
         * 
         * @param cashAccessDetail {@link CashAccessDetail} to be used during the step execution.
         * @return {@link ITransactionFlowBuilder} The reference to itself for making consecutive builder calls.
         */
        public ITransactionFlowBuilder setCashAccessDetails(CashAccessDetail cashAccessDetail) {
            transactionParameters.setCashAccessDetail(cashAccessDetail);
            return currentInstance;
        }
        
        /**
         * Sets the tip amount for the next transaction update.
         * 
         * @param tip The tip amount.
         * @return {@link ITransactionFlowBuilder} The reference to itself for making consecutive builder calls.
         */
        public ITransactionFlowBuilder setTipAmount(double tip) {
            transactionParameters.setTipAmount(tip);
            return currentInstance;
        }
        
        /**
         * Checks whether the {@link Offer}s are expected during the current {@link TransactionFlowRule} execution.
         * 
         * @return <code>true</code> if the offer URIs are expected; <code>false</code> otherwise.
         */
        public boolean isOffersRequired() {
            return (currentSpecification != null ? currentSpecification.isExpectsOffers()
                    : (currentFlowRule.getBitmask() & TransactionFlowRule.getCombinedBitmask(TransactionFlowRule.SUBMIT_OFFERS, 
                            TransactionFlowRule.SUBMIT_OFFERS_AND_PAYMENT_TENDERS)) != 0);
        }
        
        /**
         * Sets the selected {@link Offer} URIs to execute the {@link TransactionFlowRule#SUBMIT_OFFERS} and
         * {@link TransactionFlowRule#SUBMIT_OFFERS_AND_PAYMENT_TENDERS} steps; ignored when no URIs are given.
         * 
         * @param selectedOfferURIs The list of Offer URIs comprising {@link Offer}s selected for the transaction.
         * @return {@link ITransactionFlowBuilder} The reference to itself for making consecutive builder calls.
         */
        public ITransactionFlowBuilder setSelectedOfferURIs(String... selectedOfferURIs) {
            // A null or empty argument leaves any earlier selection in place.
            if (selectedOfferURIs != null && selectedOfferURIs.length > 0) {
                transactionParameters.setOffers(Arrays.asList(selectedOfferURIs));
            }
            return currentInstance;
        }
        
        /**
         * Checks whether the {@link RefundDetail} object is required for execution of the
         * {@link TransactionFlowRule#SUBMIT_REFUNDABLE_RECEIPT} step.
         * 
         * @return true, if {@link RefundDetail} is required; false otherwise.
         */
        public boolean isRefundDetailsRequired() {
            return (currentFlowRule == TransactionFlowRule.SUBMIT_REFUNDABLE_RECEIPT);
        }
        
        /**
         * Sets the {@link RefundDetail} to be used with execution of the {@link TransactionFlowRule#SUBMIT_REFUNDABLE_RECEIPT}
         * step.
         * 
         * @param refundDetail {@link RefundDetail} comprising the receipt information to be refunded on the transaction.
         * @return {@link ITransactionFlowBuilder} The reference to itself for making consecutive builder calls.
         */
        public ITransactionFlowBuilder setRefundDetails(RefundDetail refundDetail) {
            transactionParameters.setRefundDetail(refundDetail);
            return currentInstance;
        }
        
        /**
         * Checks whether the current {@link TransactionFlowRule} is optional or not.
         * 
         * @return <code>true</code> if the current {@link TransactionFlowRule} is optional; <code>false</code> otherwise.
         */
        public boolean isCurrentFlowRuleOptional() {
            return (currentSpecification != null ? currentSpecification.isStepOptional() : false);
        }
        
        /**
         * Gets the {@link TransactionType} of the current step specification.
         * 
         * @return The {@link TransactionType} if found; <code>null</code> otherwise.
         */
        public TransactionType getCurrentTransactionType() {
            return (currentSpecification != null ? currentSpecification.getTransactionType() : null);
        }
        
        /**
         * Checks the current {@link TransactionStatus} for the transaction.
         * 
         * @return The current {@link TransactionStatus} if found; <code>null</code> otherwise.
         */
        public TransactionStatus getCurrentTransactionStatus() {
            // The meta-data response is preferred. submit() nulls whichever response kind it did
            // not just receive, so this reflects the latest step.
            return (transactionMetaDataResponse != null ? transactionMetaDataResponse.getTransactionStatus()
                    : (transactionResponse != null ? transactionResponse.getTransactionStatus() : null));
        }
        
        /**
         * Retrieves the {@link RefundableReceipts} applicable for the transaction.
         * 
         * @return An instance of the {@link RefundableReceipts} class comprising the transaction's refundable receipt details:
         *         if found; <code>null</code> otherwise.
         */
        public RefundableReceipts getRefundableReceipts() {
            return (transactionMetaDataResponse != null ? transactionMetaDataResponse.getRefundableReceipts() : null);
        }
        
        /**
         * Fetch the {@link EligibleOffers} applicable for the transaction.
         * 
         * @return An instance of the {@link EligibleOffers} class comprising the transaction's list of offers: if found;
         *         <code>null</code> otherwise.
         */
        public EligibleOffers getEligibleOffers() {
            return (transactionMetaDataResponse != null ? transactionMetaDataResponse.getEligibleOffers() : null);
        }
        
        /**
         * Fetch the {@link TransactionMetaData} of the transaction.
         * 
         * @return An instance of the {@link TransactionMetaData} comprising the transaction's details: if found;
         *         <code>null</code> otherwise.
         */
        public TransactionMetaData getTransactionMetaData() {
            return (transactionMetaDataResponse != null ? transactionMetaDataResponse.getTransactionMetaData()
                    : (transactionResponse != null ? transactionResponse.getTransactionMetaData() : null));
        }
        
        /**
         * Fetch the {@link TransactionDetail} of the transaction.
         * 
         * @return An instance of the {@link TransactionDetail} comprising the transaction's details: if found;
         *         <code>null</code> otherwise.
         */
        public TransactionDetail getTransactionDetail() {
            return (transactionMetaDataResponse != null ? transactionMetaDataResponse.getTransactionDetail()
                    : (transactionResponse != null ? transactionResponse.getTransactionDetail() : null));
        }
        
        /**
         * Checks whether the secondary id is required to be passed in the consumer sequence.
         * 
         * @return <code>true</code>, if {@link SecondaryIdentifier} is required; <code>false</code> otherwise.
         */
        public boolean isSecondaryIdRequired() {
            return (currentFlowRule == TransactionFlowRule.SUBMIT_TENDER_FOR_FUEL_WITH_SECONDARY_ID);
        }
        
        /**
         * Sets the {@link SecondaryIdentifier} for a transaction.
         * 
         * @param secondaryId Identifier used for the transaction.
         * @return {@link ITransactionFlowBuilder} The reference to itself for making consecutive builder calls.
         */
        public ITransactionFlowBuilder setSecondaryId(SecondaryIdentifier secondaryId) {
            transactionParameters.setSecondaryIdentifier(secondaryId);
            return currentInstance;
        }
        
        /**
         * Generates a {@link SecondaryIdentifier} for a transaction.
         * 
         * @param tokenLength Number of digits of the generated identifier.
         * @return {@link SecondaryIdentifier} Returns the {@link SecondaryIdentifier} generated for a fuel access
         */
        public SecondaryIdentifier generateSecondaryId(int tokenLength) {
            SecondaryIdentifier secondaryIdentifier = new SecondaryIdentifier();
            // Calls generateAccessCode, so a tokenLength of 0 or less yields a null identifier
            // value.
            secondaryIdentifier.setSecondaryIdentifier(flowManagerFacade.generateAccessCode(tokenLength));
            return secondaryIdentifier;
        }
        
        /**
         * Sets the fuel discovery details.
         * 
         * @param siteCheckinDetail {@link SiteCheckinDetail}
         * @return {@link ITransactionFlowBuilder} The reference to itself for making consecutive builder calls.
         */
        public ITransactionFlowBuilder setFuelDiscoveryCheckinDetails(SiteCheckinDetail siteCheckinDetail) {
            // Marks this retrieval as a fuel check-in discovery. submit() clears both values after
            // the request.
            if (transactionMetaDataParameters != null) {
                transactionMetaDataParameters.setDiscoveryType(DiscoveryType.FUEL_CHECK_IN);
                transactionMetaDataParameters.setSiteCheckinDetail(siteCheckinDetail);
            }
            return currentInstance;
        }
        
        /**
         * Gets the {@link SiteLocation} details.
         * 
         * @return {@link SiteLocation} The current {@link SiteLocation}
         */
        public SiteLocation getFuelLocationDetails() {
            if ((transactionMetaDataResponse != null) && (transactionMetaDataResponse.getTransactionMetaData() != null)) {
                return transactionMetaDataResponse.getTransactionMetaData().getSiteLocation();
            }
            return null;
        }
        
        /**
         * Sets the fuel access details, filling missing acceptance values from the retrieved meta data.
         * 
         * @param fuelAccessDetail {@link FuelAccessDetail}
         * @return {@link ITransactionFlowBuilder} The reference to itself for making consecutive builder calls.
         */
        public ITransactionFlowBuilder setFuelAccessDetails(FuelAccessDetail fuelAccessDetail) {
            // Must be called after a meta-data retrieval step. An update submit sets
            // transactionMetaDataResponse to null, and this line then fails.
            TransactionMetaData txMetaData = transactionMetaDataResponse.getTransactionMetaData();
            if (transactionParameters != null) {
                if (txMetaData != null) {
                    // Only blank acceptance fields are filled from the retrieved meta data. Values
                    // the caller set are kept.
                    if (fuelAccessDetail.getAcceptanceLocationExternalId() == null) {
                        if ((txMetaData.getSiteLocation() != null) && (txMetaData.getSiteLocation().getSiteCheckInDetail() != null)) {
                            fuelAccessDetail.setAcceptanceLocationExternalId(txMetaData.getSiteLocation().getSiteCheckInDetail()
                                    .getAcceptanceLocationExternalId());
                        }
                    }
                    if (fuelAccessDetail.getAcceptanceLocationUri() == null) {
                        if (txMetaData.getAcceptanceLocation() != null) {
                            fuelAccessDetail.setAcceptanceLocationUri(txMetaData.getAcceptanceLocation().getUri());
                        }
                    }
                    if (fuelAccessDetail.getAcceptancePartnerUri() == null) {
                        if (txMetaData.getAcceptanceLocation() != null && txMetaData.getAcceptanceLocation().getAcceptancePartner() != null) {
                            fuelAccessDetail.setAcceptancePartnerUri(txMetaData.getAcceptanceLocation().getAcceptancePartner().getPartnerUri());
                        }
                    }
                }
                transactionParameters.setFuelAccessDetail(fuelAccessDetail);
            }
            return currentInstance;
        }
        
        /**
         * Get the fuel ticket details.
         * 
         * @return {@link FuelTicketDetail} The fuel ticket details if found; <code>null</code> otherwise.
         */
        public FuelTicketDetail getFuelTicketDetails() {
            // Returns null without a prior update step. transactionResponse is null after a retrieval submit.
            if ((transactionResponse != null) && (transactionResponse.getTransactionDetail() != null)
                    && (transactionResponse.getTransactionDetail().getTicket() != null)) {
                return transactionResponse.getTransactionDetail().getTicket().getFuelTicketDetail();
            }
            return null;
        }
        
        /**
         * Submits the transaction request to be processed by the backend for the current transaction flow rule.
         * 
         * @return {@link ITransactionFlowBuilder} The reference to itself for making consecutive builder calls.
         */
        public ITransactionFlowBuilder submit() {
            // The request kind follows the current rule. The update rules listed below go through
            // updateTransaction, and every other rule goes through retrieveTransactionMetaData.
            try {
                TransactionKey transactionKey = null;
                CheckoutToken checkoutToken = null;
                if ((currentFlowRule.getBitmask() & TransactionFlowRule.getCombinedBitmask(TransactionFlowRule.CONFIRM_TRANSACTION, 
                        TransactionFlowRule.SUBMIT_CASH_ACCESS_TICKET, TransactionFlowRule.SUBMIT_OFFERS,
                        TransactionFlowRule.SUBMIT_OFFERS_AND_PAYMENT_TENDERS, TransactionFlowRule.SUBMIT_PAYMENT_TENDERS,
                        TransactionFlowRule.SUBMIT_REFUNDABLE_RECEIPT, TransactionFlowRule.SUBMIT_TENDER_FOR_FUEL_WITH_SECONDARY_ID, 
                        TransactionFlowRule.SUBMIT_TENDER_FOR_FUEL, TransactionFlowRule.SUBMIT_TENDER_FOR_PRE_AUTH_PURCHASE,
                        TransactionFlowRule.SUBMIT_TENDER_FOR_OPENTAB, TransactionFlowRule.SUBMIT_MOBILE_TENDER_FOR_PROCESSING,
                        TransactionFlowRule.SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET, 
                        TransactionFlowRule.SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET_AND_SECONDARY_ID,
                        TransactionFlowRule.SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET_AND_OFFERS,
                        TransactionFlowRule.SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET_AND_SECONDARY_ID_AND_OFFERS)) != 0) {
                    transactionResponse = flowManagerFacade.updateTransaction(transactionParameters);
                    if (transactionResponse != null) {
                        // The rule in the server's next specification takes priority. Otherwise
                        // the response's next executing rule is used, which is null when the flow
                        // has ended.
                        currentSpecification = transactionResponse.getNextTransactionFlowRuleSpecification();
                        if (currentSpecification != null && currentSpecification.getTransactionFlowRule() != null) {
                            this.currentFlowRule = currentSpecification.getTransactionFlowRule();
                        } else {
                            this.currentFlowRule = transactionResponse.getNextExecutingFlowRule();
                        }
                    }
                    // Cleared so the getters that prefer the meta-data response report this update
                    // instead.
                    transactionMetaDataResponse = null;
                } else {
                    transactionMetaDataResponse = flowManagerFacade.retrieveTransactionMetaData(transactionMetaDataParameters);
                    if (transactionMetaDataResponse != null) {
                        currentSpecification = transactionMetaDataResponse.getNextTransactionFlowRuleSpecification();
                        if (currentSpecification != null && currentSpecification.getTransactionFlowRule() != null) {
                            this.currentFlowRule = currentSpecification.getTransactionFlowRule();
                        } else {
                            this.currentFlowRule = transactionMetaDataResponse.getNextExecutingFlowRule();
                        }
                    }
                    // Cleared so getters and getFuelTicketDetails see only this retrieval's
                    // result.
                    transactionResponse = null;
                }
                // If either parameter set lacks a key, both are overwritten with the response's
                // key. This may be null if the response carried none.
                if (transactionMetaDataParameters.getTransactionKey() == null
                        || transactionParameters.getTransactionKey() == null) {
                    if (transactionMetaDataResponse != null) {
                        transactionKey = transactionMetaDataResponse.getTransactionKey();
                    } else if (transactionResponse != null) {
                        transactionKey = transactionResponse.getTransactionKey();
                    }
                    transactionMetaDataParameters.setTransactionKey(transactionKey);
                    transactionParameters.setTransactionKey(transactionKey);
                }
                // The same rule as for the key: both parameter sets are refreshed together from
                // the latest response.
                if (transactionMetaDataParameters.getCheckoutToken() == null
                        || transactionParameters.getCheckoutToken() == null) {
                    if (transactionMetaDataResponse != null) {
                        checkoutToken = transactionMetaDataResponse.getCheckoutToken();
                    } else if (transactionResponse != null) {
                        checkoutToken = transactionResponse.getCheckoutToken();
                    }
                    transactionMetaDataParameters.setCheckoutToken(checkoutToken);
                    transactionParameters.setCheckoutToken(checkoutToken);
                }
                
                // The next request runs the rule the server asked for.
                this.transactionParameters.setExecutingFlowRule(this.currentFlowRule);
                this.transactionMetaDataParameters.setExecutingFlowRule(this.currentFlowRule);
                
                // Inputs for a single step are reset so they are not resent with the next step.
                // The key, checkout token and rule carry over.
                transactionParameters.setCashAccessDetail(null);
                transactionParameters.setCustomerConfirmationForPOSRequestedPayments(false);
                transactionParameters.setOffers(null);
                transactionParameters.setPaymentAccounts(null);
                transactionParameters.setRefundDetail(null);
                transactionParameters.setTipAmount(0);
                transactionParameters.setSecondaryIdentifier(null);
                transactionParameters.setFuelAccessDetail(null);
                transactionMetaDataParameters.setOfferParameters(null);
                transactionMetaDataParameters.setReceiptParameters(null);
                transactionMetaDataParameters.setDiscoveryType(null);
                transactionMetaDataParameters.setSiteCheckinDetail(null);
            } catch (LorvolorException pde) {
                // A failure abandons the flow. The facade has already cleared its cache, and
                // release() also drops this builder before the exception is rethrown.
                release();
                throw pde;
            }
            return currentInstance;
        }
        
    }
    
}

/*
 * Drives one payment transaction through the sequence of flow rules that the server hands back,
 * keeping all progress in the shared mutable TransactionState. executeRule sends the request for
 * the current state.flowRule, and handleStatus copies the returned snapshot into the state and
 * sets the next rule. prepareNextRule then either posts a UI event and waits, or calls executeRule
 * again; the two methods recurse through each other, directly and through loadOffers. The summary
 * rule is handled by pollForReceipt, which repeats the metadata request until a result, an error,
 * a timeout or cancellation. Terminal paths post an event, reset the state and stop the service
 * through finishService.
 */
package com.garroto.payment.service.flow;

import org.joda.time.DateTimeUtils;

import com.garroto.R;
import com.garroto.accounts.models.AccountFactory;
import com.garroto.accounts.models.AccountInfo;
import com.garroto.accounts.models.AccountType;
import com.garroto.accounts.models.Tender;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.analytics.EventRegistry;
import com.garroto.payments.TransactionEvent;
import com.garroto.payments.MultiTenderEvent.MultiTenderFinishedEvent;
import com.garroto.payments.PayAtTableEvent.PayAtTableMultiTenderEvent;
import com.garroto.auth.services.tasks.BaseTask;
import com.garroto.base.errors.SdkException;
import com.garroto.base.util.ReceiptUtils;
import com.garroto.base.util.StringUtils;
import com.garroto.resources.StringResources;
import com.garroto.fuel.model.FuelLocation;
import com.garroto.fuel.model.SiteLocationInfo;
import com.garroto.fuel.model.StoreLocation2;
import com.garroto.offers.OffersHelper;
import com.garroto.offers.model.Offer2;
import com.garroto.payment.TransactionState;
import com.garroto.payment.TransactionState.PaymentMode;
import com.garroto.payment.events.DefaultAppliedEvent;
import com.garroto.payment.events.ErrorBundle;
import com.garroto.payment.events.FuelCheckBundle;
import com.garroto.payment.events.FuelErrorBundle;
import com.garroto.payment.events.FuelPumpsBundle;
import com.garroto.payment.events.FuelReceiptBundle;
import com.garroto.payment.events.FuelTransactionBundle;
import com.garroto.payment.events.MatchedOffersBundle;
import com.garroto.payment.events.MerchantBundle;
import com.garroto.payment.events.PaymentBundle;
import com.garroto.payment.events.QuickPayCompleteEvent;
import com.garroto.payment.events.ReceiptErrorBundle;
import com.garroto.payment.events.TotalsBundle;
import com.garroto.payment.service.Delayer;
import com.garroto.payment.service.PaymentMetaDataProvider;
import com.garroto.payment.service.PaymentService;
import com.garroto.payment.service.TransactionSnapshot;
import com.garroto.receipt.details.DefaultReceiptArgs;
import com.garroto.receipt.details.PartnerReceiptArgs;
import com.garroto.receipt.details.PaymentReceiptArgs;
import com.garroto.receipt.details.ReceiptHolder;
import com.garroto.receipt.model.ReceiptKind;
import com.garroto.receipt.model.ReceiptModel;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.transactionflow.AcceptanceLocation;
import com.lorvolor.android.core.domain.transactionflow.FuelAccessDetail;
import com.lorvolor.android.core.domain.transactionflow.GeoCoordinate;
import com.lorvolor.android.core.domain.transactionflow.PaymentTender;
import com.lorvolor.android.core.domain.transactionflow.RefundDetail;
import com.lorvolor.android.core.domain.transactionflow.SecondaryIdentifier;
import com.lorvolor.android.core.domain.transactionflow.SiteCheckinDetail;
import com.lorvolor.android.core.domain.transactionflow.SiteResource;
import com.lorvolor.android.core.domain.transactionflow.TransactionMetaDataParameters;
import com.lorvolor.android.core.domain.transactionflow.TransactionMetaDataResponse;
import com.lorvolor.android.core.domain.transactionflow.TransactionParameters;
import com.lorvolor.android.core.enums.transactionflow.DiscoveryType;
import com.lorvolor.android.core.enums.transactionflow.TransactionFlowRule;
import com.lorvolor.android.core.enums.transactionflow.TransactionStatus;
import com.lorvolor.android.core.enums.transactionflow.TransactionSubType;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Executes transaction flow rules and prepares for the next rule as specified by the service.
 */
public abstract class TransactionFlowRunner extends BaseTask {

    /**
     * Read after each pause in pollForReceipt to end polling early. pollForReceipt sets it back to
     * false when it starts, so a value set before a poll begins is discarded.
     */
    public boolean               cancelled = false;
    /**
     * Shared by every step. Its flowRule field selects what executeRule sends, and handleStatus
     * overwrites it with the server's next rule.
     */
    public final TransactionState state;

    /**
     * Resolves the localized titles and messages placed in the generic error events.
     */
    @Inject
    StringResources              textSetter;
    /**
     * Provides the wait between summary polls. Its InterruptedException is swallowed by
     * pollForReceipt, so an interrupt does not stop polling.
     */
    @Inject
    Delayer                      threadSleep;
    /**
     * Every server request goes through this provider: transaction submits, metadata requests, the
     * fuel access token, the selected account and the stored offers.
     */
    @Inject
    PaymentMetaDataProvider      lorvolorNetwork;
    /**
     * Copied from state.quickPay once, at construction, and passed to every error bundle. Later
     * changes to quickPay are not reflected here.
     */
    boolean                      offlineAllowed;
    /**
     * Holds the same service reference as the base class. onFailure uses it to build the
     * exception's title and message.
     */
    final PaymentService         service2;

    public TransactionFlowRunner(PaymentService service, int startId, TransactionState state) {
        super(service, startId);
        this.state = state;
        this.offlineAllowed = state.quickPay;
        this.service2 = service;
    }

    /**
     * Registers the base event set. pollForReceipt switches to the tier-one set during each pause
     * and back afterwards, and stopService leaves tier one registered.
     */
    @Override
    protected void execute2() {
        EventRegistry.registerBaseEvents(service);
    }

    protected final void executeRule() {
        new StringBuilder("Executing rule: ").append(state.flowRule);

        // Records the rule being run before the switch, so the analytics show it even if the
        // request fails.
        AnalyticsManager.recordAttribute(service, new TransactionEvent("Final Payment Rule", state.flowRule.name()));

        // Captured because the handlers overwrite state.flowRule with the next rule. The
        // partner-mode check after the switch must test the rule that actually ran.
        TransactionFlowRule executingRule = state.flowRule;
        switch (state.flowRule) {
            case SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET_AND_SECONDARY_ID:
                // Only this rule fetches a fresh access token. It then falls through into the
                // shared tender branch, where a non-empty token is sent as the secondary
                // identifier.
                state.fuelAccessCode = lorvolorNetwork.getToken();
            case SUBMIT_OFFERS_AND_PAYMENT_TENDERS:
            case SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET:
            case SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET_AND_OFFERS:
            case SUBMIT_TENDER_FOR_FUEL:
            case PROCESS_PAYMENT:
            case SUBMIT_MOBILE_TENDER_FOR_PROCESSING:
            case SUBMIT_PAYMENT_TENDERS:
                // The cases share one body, so these checks pick the analytics event for the two
                // rules that have one.
                if (state.flowRule == TransactionFlowRule.PROCESS_PAYMENT) {
                    AnalyticsManager.recordAttribute(service, new PayAtTableMultiTenderEvent());
                } else if (state.flowRule == TransactionFlowRule.SUBMIT_MOBILE_TENDER_FOR_PROCESSING) {
                    AnalyticsManager.recordAttribute(service, new MultiTenderFinishedEvent());
                }
                // With no session tags nothing is sent and flowRule is left unchanged.
                // prepareNextRule then runs again with the same rule.
                if (state.getSessionTags().size() != 0) {
                    TransactionParameters parameters = new TransactionParameters();
                    parameters.setExecutingFlowRule(state.flowRule);
                    parameters.setPaymentAccounts(state.getSessionTags());
                    parameters.setTipAmount(state.grandTotal);
                    parameters.setOffers(state.offerIds);
                    // Fuel prepay identifies the transaction by site and pump instead of by key
                    // and checkout token. siteId, transactionToken and transactionId were filled
                    // by handleStatus from the discovery snapshot's locationUri, partnerUri and
                    // partnerPartnerUri.
                    if (state.hasPaymentMode(PaymentMode.FUEL_PREPAY)) {

                        FuelAccessDetail fuelAccessDetail = new FuelAccessDetail();
                        ArrayList<SiteResource> selectedSiteResources = null;
                        // The selected site resource is attached only when both fuelSite and its
                        // resource are present; otherwise the field stays unset.
                        if (state.fuelSite != null && state.fuelSite.resource != null) {
                            selectedSiteResources = new ArrayList<SiteResource>();
                            selectedSiteResources.add(state.fuelSite.resource);
                            fuelAccessDetail.setSelectedSiteResources(selectedSiteResources);
                        }

                        fuelAccessDetail.setPumpNumber(state.selectedFuelPump);
                        // state.fuelLocation is dereferenced here, so fuel prepay requires it to
                        // be non-null when a tender is submitted.
                        fuelAccessDetail.setAcceptanceLocationExternalId(state.fuelLocation.getSelectedPumpNumber());
                        fuelAccessDetail.setAcceptanceLocationUri(state.siteId);
                        fuelAccessDetail.setAcceptancePartnerUri(state.transactionToken);
                        fuelAccessDetail.setPartnerUri(state.transactionId);
                        fuelAccessDetail.setPreAuthorizedAmount(102D);
                        fuelAccessDetail.setAdditionalData(new ArrayList<>());
                        fuelAccessDetail.setPrintReceipt(state.printReceipt);
                        parameters.setFuelAccessDetail(fuelAccessDetail);

                        // The secondary identifier is attached only when an access code with text
                        // exists, normally the token fetched in the first case.
                        if (StringUtils.hasText(state.fuelAccessCode)) {
                            SecondaryIdentifier secondaryIdentifier = new SecondaryIdentifier();
                            secondaryIdentifier.setSecondaryIdentifier(state.fuelAccessCode);
                            parameters.setSecondaryIdentifier(secondaryIdentifier);
                        }
                    } else {
                        parameters.setTransactionKey(state.getTransactionKey());
                        parameters.setCheckoutToken(state.getCheckoutToken());
                    }

                    try {
                        //tender submit
                        TransactionSnapshot snapshot = new TransactionSnapshot(lorvolorNetwork.requestTransaction(parameters));
                        logTransactionType(snapshot);
                        // The response's status code is stored before the branch, because
                        // hasErrorStatusCode reads it from the state.
                        state.transactionStatusCode = snapshot.paymentStatusCode;

                        // A failed tender in a multi-tender payment only adopts the server's next
                        // rule. handleStatus is skipped, so neither the totals update nor the
                        // acceptable-status check runs for it.
                        if (state.multiTender && state.hasErrorStatusCode()) {
                            state.flowRule = snapshot.nextFlowRule;
                        } else {
                            handleStatus(snapshot);
                        }
                    } catch (SdkException sdkException) {
                        // The exception's status code is stored the same way as a response's, so
                        // hasErrorStatusCode can judge a thrown failure too.
                        state.transactionStatusCode = sdkException.statusCode;
                        if (state.multiTender && state.hasErrorStatusCode()) {
                            // a failed tender in a multi-tender payment continues by polling the summary
                            state.flowRule = TransactionFlowRule.RETRIEVE_TRANSACTION_META_DATA_SUMMARY;
                        } else {
                            // Outside multi-tender, or for a non-error code, the exception leaves
                            // executeRule, and prepareNextRule is not reached.
                            throw sdkException;
                        }
                    }
                }
                break;
            case SUBMIT_OFFERS:

                // Nothing is sent without offer ids. Unlike the tender branch there is no try
                // block, so any SdkException propagates.
                if (state.hasOfferIds()) {

                    TransactionParameters parameters = new TransactionParameters();
                    parameters.setExecutingFlowRule(state.flowRule);
                    parameters.setTransactionKey(state.getTransactionKey());
                    parameters.setCheckoutToken(state.getCheckoutToken());
                    parameters.setOffers(state.offerIds);

                    TransactionSnapshot snapshot = new TransactionSnapshot(lorvolorNetwork.requestTransaction(parameters));

                    logTransactionType(snapshot);
                    handleStatus(snapshot);

                }

                break;

            // Retrieve the transaction metadata; a fuel prepay transaction checks in at the site instead of using a checkout token.
            case RETRIEVE_TRANSACTION_META_DATA_DISCOVERY:

                TransactionMetaDataParameters txMetaDataDiscoveryParams = new TransactionMetaDataParameters();
                txMetaDataDiscoveryParams.setExecutingFlowRule(state.flowRule);

                // The fuel prepay check-in dereferences state.fuelLocation for coordinates and
                // pump number, so it must be non-null in this mode.
                if (state.hasPaymentMode(PaymentMode.FUEL_PREPAY)) {
                    GeoCoordinate geoDataCoordinate;
                    SiteCheckinDetail siteCheckinDetail;

                    FuelLocation location = state.fuelLocation;

                    geoDataCoordinate = new GeoCoordinate();
                    geoDataCoordinate.setLatitude(location.getLatitude());
                    geoDataCoordinate.setLongitude(location.getLongitude());

                    siteCheckinDetail = new SiteCheckinDetail();
                    siteCheckinDetail.setAcceptanceLocationExternalId(location.getSelectedPumpNumber());
                    siteCheckinDetail.setGeoCoordinate(geoDataCoordinate);

                    txMetaDataDiscoveryParams.setDiscoveryType(DiscoveryType.FUEL_CHECK_IN);
                    txMetaDataDiscoveryParams.setSiteCheckinDetail(siteCheckinDetail);

                } else {
                    txMetaDataDiscoveryParams.setCheckoutToken(state.getCheckoutToken());
                }

                TransactionMetaDataResponse txMetaDataDiscoveryResponse = lorvolorNetwork.requestMetaData(txMetaDataDiscoveryParams);
                // A nameless fuel location is replaced with a StoreLocation2 built from the
                // response's acceptance location, keeping only the previously selected pump
                // number. The response's metadata and acceptance location are dereferenced without
                // null checks.
                if (state.fuelLocation != null && StringUtils.isEmpty(state.fuelLocation.getName())) {
                    AcceptanceLocation acceptanceLocation = txMetaDataDiscoveryResponse.getTransactionMetaData().getAcceptanceLocation();
                    //@formatter:off
                    state.fuelLocation = new StoreLocation2(acceptanceLocation.getName(), acceptanceLocation.getAcceptancePartner().getLogoUrl(), acceptanceLocation.getAddress1(),
                            acceptanceLocation.getAddress2(), acceptanceLocation.getCity(), acceptanceLocation.getState(), acceptanceLocation.getZipCode(),
                            state.fuelLocation.getSelectedPumpNumber(), null, acceptanceLocation.getStoreCode(), 0, 0);
                    //@formatter:on
                }

                TransactionSnapshot txMetaDataDiscoverySnapshot = new TransactionSnapshot(txMetaDataDiscoveryResponse);

                new StringBuilder("----> Data Discovery \n ").append(txMetaDataDiscoverySnapshot.toString());

                logTransactionType(txMetaDataDiscoverySnapshot);
                handleStatus(txMetaDataDiscoverySnapshot);
                break;

            // pollForReceipt may already have reset the state and stopped the service. Otherwise
            // it leaves the next rule in state.flowRule for prepareNextRule.
            case RETRIEVE_TRANSACTION_META_DATA_SUMMARY:
                TransactionMetaDataParameters txMetaDataSummaryParams = new TransactionMetaDataParameters();
                txMetaDataSummaryParams.setExecutingFlowRule(state.flowRule);
                txMetaDataSummaryParams.setTransactionKey(state.getTransactionKey());
                txMetaDataSummaryParams.setCheckoutToken(state.getCheckoutToken());
                pollForReceipt(txMetaDataSummaryParams);
                // The reset here happens only when polling returned without any next rule.
                if (!state.hasFlowRule()) {
                    state.reset();
                }
                break;

            // Builds the refund request from the identifiers in state.receiptInfo, which must be
            // non-null.
            case SUBMIT_REFUNDABLE_RECEIPT:
                TransactionParameters parameters = new TransactionParameters();
                RefundDetail refundDetail = new RefundDetail();
                refundDetail.setAcceptancePartnerUri(state.receiptInfo.getMerchantUri());
                refundDetail.setMerchantTransactionRefId(state.receiptInfo.getMerchantTransactionId());
                refundDetail.setLorvolorReferenceId(state.receiptInfo.getLorvolorReferenceId());
                refundDetail.setReceiptId(state.receiptInfo.getReceiptId());
                parameters.setRefundDetail(refundDetail);
                parameters.setTransactionKey(state.getTransactionKey());
                parameters.setExecutingFlowRule(state.flowRule);
                parameters.setCheckoutToken(state.getCheckoutToken());
                TransactionSnapshot snapshot = new TransactionSnapshot(lorvolorNetwork.requestTransaction(parameters));
                logTransactionType(snapshot);
                // A CLOSED transaction shows a receipt built from the snapshot; any other status
                // shows the default receipt arguments.
                if (snapshot.transactionStatus == TransactionStatus.CLOSED) {
                    postEvent(new ReceiptHolder(new ReceiptModel(snapshot)));
                } else {
                    postEvent(new DefaultReceiptArgs());
                }
                // This branch resets the state and stops the service whatever the status. The
                // method still continues to prepareNextRule after the break.
                state.reset();
                this.finishService();
                break;

            // Rules without a case send nothing and go straight to prepareNextRule.
            default:
                break;
        }

        // In partner mode, meaning QUICK_PAY, discovery stops the chain and shows the merchant
        // details. Every other rule, including a discovery outside partner mode, continues to
        // prepareNextRule.
        if (isPartnerMode() && executingRule == TransactionFlowRule.RETRIEVE_TRANSACTION_META_DATA_DISCOVERY) {
            postEvent(new MerchantBundle(state));
        } else {
            prepareNextRule();
        }
    }

    /**
     * Does nothing when no flow rule is set. For each possible next rule it either posts an event
     * and returns to wait for the user, runs the rule at once, or drops to the offer and
     * default-account logic below the switch.
     */
    protected final void prepareNextRule() {
        new StringBuilder("Preparing for next rule: ").append(state.flowRule);
        if (state.hasFlowRule()) {
            switch (state.flowRule) {
                // Plain offer and tender submits need no preparation here and go straight to the
                // offer and account logic.
                case SUBMIT_OFFERS:
                case SUBMIT_OFFERS_AND_PAYMENT_TENDERS:
                case SUBMIT_MOBILE_TENDER_FOR_PROCESSING:
                case SUBMIT_PAYMENT_TENDERS:
                    break;
                case SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET_AND_SECONDARY_ID:
                case SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET:
                case SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET_AND_OFFERS:
                    // Fuel-ticket rules need a pump. Without one, the user is sent to pump
                    // selection if any pump list exists, and to an error if none does. For
                    // example, no selected pump, a null siteLocation and an empty fuelLocation
                    // pump list gives the generic FuelCheckBundle error. The same case with site
                    // pumps present gives FuelReceiptBundle. state.fuelLocation is dereferenced
                    // before siteLocation is checked, so it must be non-null.
                    boolean selectedFuelPump = state.selectedFuelPump != null;
                    if (!selectedFuelPump) {
                        boolean fuelPumpsIsEmpty = state.fuelLocation.getPumps().isEmpty();
                        boolean siteLocationPumpsIsNull = state.siteLocation == null || state.siteLocation.getFuelPumps() == null;
                        if (siteLocationPumpsIsNull && fuelPumpsIsEmpty) {
                            String unexpectedErrorTitle = textSetter.lookupString(R.string.general_something_went_wrong);
                            String unexpectedErrorMessage = textSetter.lookupString(R.string.generic_error_message);
                            postEvent(new FuelCheckBundle(unexpectedErrorTitle, unexpectedErrorMessage, offlineAllowed, state.toRequestData(), state.hasOffers(), true));
                            return;
                        }
                        postEvent(new FuelReceiptBundle(state));
                        return;
                    }
                    // a pump is already selected: continue as a fuel tender
                case SUBMIT_TENDER_FOR_FUEL:
                    // The mode depends only on whether a fuel location was chosen: none gives
                    // FUEL, and one gives FUEL_PREPAY. The code then falls into the
                    // payment-processing case.
                    if (state.fuelLocation == null) {
                        state.paymentMode = PaymentMode.FUEL;
                    } else {
                        state.paymentMode = PaymentMode.FUEL_PREPAY;
                    }
                case PROCESS_PAYMENT:
                    // Fuel rules fall into this case, so the analytics event is limited to a real
                    // PROCESS_PAYMENT rule.
                    if (state.flowRule == TransactionFlowRule.PROCESS_PAYMENT) {
                        AnalyticsManager.recordAttribute(service, new PayAtTableMultiTenderEvent());
                    }

                    // With tipping enabled and no receipt requested, the totals screen is shown
                    // first and the chain waits. Only otherwise does the code continue to the
                    // offer and account logic.
                    if (state.tipEnabled && !state.receiptRequested) {
                        if (state.quickPay) {
                            // The returned account is dereferenced without a null check.
                            // debitAccountSelected is set only when it is a debit account accepted
                            // by this transaction.
                            AccountInfo account = lorvolorNetwork.getSelectedAccount(service);
                            if (account.getAccountType() == AccountType.DEBIT && state.containsAccount(account)) {
                                state.debitAccountSelected = true;
                            }
                        }
                        postEvent(new TotalsBundle(state));
                        return;
                    }
                    break;
                case RETRIEVE_TRANSACTION_META_DATA_SUMMARY:
                    // Fuel modes first show either the transaction screen, when an access code
                    // exists, or the pump screen. Then polling starts at once through executeRule.
                    if (state.hasPaymentMode(PaymentMode.FUEL) || state.hasPaymentMode(PaymentMode.FUEL_PREPAY)) {
                        if (StringUtils.hasText(state.fuelAccessCode)) {
                            postEvent(new FuelTransactionBundle(state));
                        } else {
                            postEvent(new FuelPumpsBundle(state));
                        }
                    }
                    executeRule();
                    return;
                case SUBMIT_REFUNDABLE_RECEIPT:
                    // A refundable receipt waits for the user; executeRule submits it on the next
                    // call.
                    postEvent(new PartnerReceiptArgs(state));
                    return;
                default:
                    // Any next rule not listed here, including discovery, is treated as a broken
                    // flow.
                    throw new IllegalStateException("Cannot handle current rule: " + state.flowRule);
            }
            if (state.flowRule == TransactionFlowRule.SUBMIT_MOBILE_TENDER_FOR_PROCESSING) {
                AnalyticsManager.recordAttribute(service, new MultiTenderFinishedEvent());
            }
            // Offers are resolved before any payment. loadOffers either posts matched offers for
            // the user or stores offer ids and calls executeRule itself.
            if (!state.hasOfferIds()) {
                loadOffers();
            } else if ((state.selectedAccount != null || state.quickPay) && state.firstPayment && !state.hasErrorStatusCode()) {
                AccountInfo account;
                if (state.selectedAccount != null) {
                    account = state.selectedAccount;
                } else {
                    account = lorvolorNetwork.getSelectedAccount(service);
                }
                // The account must be one of the transaction's accepted tenders. Debit takes
                // precedence, so a debit account in a multi-tender payment is reported as
                // PIN_DEBIT, not MULTI_TENDER.
                if (state.containsAccount(account)) {
                    int appliedType;
                    if (account.getAccountType() == AccountType.DEBIT) {
                        appliedType = DefaultAppliedEvent.AppliedType.PIN_DEBIT;
                    } else if (state.multiTender) {
                        appliedType = DefaultAppliedEvent.AppliedType.MULTI_TENDER;
                    } else {
                        appliedType = DefaultAppliedEvent.AppliedType.SINGLE_TENDER;
                    }
                    postEvent(new DefaultAppliedEvent(appliedType));
                    String paymentAccountUri = account.getPaymentAccountUri();
                    this.state.initialize(service, paymentAccountUri);
                    // The next rule runs only when the account has a payment URI. With a null URI
                    // the chain stops after the applied event, with no further screen.
                    if (paymentAccountUri != null) {
                        executeRule();
                    }
                } else {
                    // A default account the transaction does not accept is flagged so the payment
                    // screen can show that, and the user picks another account.
                    this.state.defaultAcceptable = false;
                    postEvent(new PaymentBundle(state));
                }
            } else {
                postEvent(new PaymentBundle(state));
            }
        }
    }

    /**
     * The eligible offers are split against the user's stored offers. If the first list is
     * non-empty, both lists are shown, first then second, and the chain waits for the user.
     * Otherwise the ids of the second list become offerIds and executeRule runs immediately. For
     * example, an empty first list and two offers in the second leave two ids in offerIds. With no
     * eligible offers, offerIds becomes an empty list.
     */
    private void loadOffers() {
        List<String> offers = new ArrayList<>();
        if (state.eligibleOffers != null && state.eligibleOffers.getOffers() != null && state.eligibleOffers.getOffers().size() > 0) {
            List<List<Offer2>> offerLists = OffersHelper.splitByStoreMatch(state.eligibleOffers, lorvolorNetwork.getOffers());
            List<Offer2> inStoreMatch = offerLists.get(0);
            List<Offer2> nonStore = offerLists.get(1);
            if (!inStoreMatch.isEmpty()) {
                List<Offer2> offerList = new ArrayList<Offer2>(inStoreMatch);
                offerList.addAll(nonStore);
                postEvent(new MatchedOffersBundle(offerList));
                return;
            }
            if (!nonStore.isEmpty()) {
                for (Offer2 offer : nonStore) {
                    offers.add(offer.getId());
                }
            }
        }
        state.offerIds = offers;
        executeRule();
    }

    /**
     * Applies a server snapshot to the shared state according to the rule that produced it and
     * takes the server's next rule. It then checks the transaction status and shows the generic
     * error when the status is not an accepted one.
     */
    private void handleStatus(TransactionSnapshot snapshot) {
        new StringBuilder("Status: ").append(snapshot.transactionStatus);

        // Saved before the cases overwrite state.flowRule, because the pre-authorization check and
        // the final status check both need the rule that ran.
        TransactionFlowRule currentRule = state.flowRule;
        switch (state.flowRule) {
            case RETRIEVE_TRANSACTION_META_DATA_DISCOVERY:
                //@formatter:off
                List<Tender> acceptedTenders = new ArrayList<>();
                for (PaymentTender paymentTender : snapshot.paymentTenders) {
                    acceptedTenders.add(AccountFactory.createFromPaymentTender(paymentTender));
                }
                //@formatter:on

                state.acceptedTenders = new HashSet<>();
                state.acceptedTenders.addAll(acceptedTenders);

                state.setTransactionKey(snapshot.transactionKey);

                state.setCheckoutToken(snapshot.checkoutToken);

                state.transactionId = snapshot.partnerPartnerUri;
                state.transactionToken = snapshot.partnerUri;
                state.siteId = snapshot.locationUri;
                // Rule specifications are appended, so a repeated discovery accumulates entries
                // from every response.
                state.ruleSpecifications.addAll(snapshot.flowRuleSpecifications);

                state.subtotal = snapshot.subTotal;
                state.total = snapshot.amount;
                state.tax = snapshot.taxAmount;
                state.tipEnabled = snapshot.tippingEnabled;

                state.siteLocation = snapshot.siteLocation;

                // fuelSiteData is rebuilt only when the snapshot carries a site location. A null
                // site location leaves the previous value in place.
                if (state.siteLocation != null) {
                    state.fuelSiteData = new SiteLocationInfo(state.siteLocation);
                }

                state.eligibleOffers = snapshot.eligibleOffers;

                // All three branches adopt the next rule. Partner mode also stores the merchant's
                // display data, and outside partner mode a PROCESS_PAYMENT next rule switches the
                // mode to PAY_AT_TABLE.
                if (this.isPartnerMode()) {
                    state.merchantName = snapshot.partnerName;
                    state.merchantAddressLine1 = snapshot.address1;
                    state.merchantAddressLine2 = snapshot.address2;
                    state.merchantImageUrl = snapshot.logoUrl;
                    state.flowRule = snapshot.nextFlowRule;
                } else if (snapshot.nextFlowRule == TransactionFlowRule.PROCESS_PAYMENT) {
                    state.paymentMode = PaymentMode.PAY_AT_TABLE;
                    state.flowRule = snapshot.nextFlowRule;
                } else {
                    state.flowRule = snapshot.nextFlowRule;
                }
                break;
            case RETRIEVE_TRANSACTION_META_DATA_SUMMARY:
                // Only a partial payment changes the state here. If the server names no next rule,
                // the summary rule stays in place so polling continues.
                if (snapshot.transactionStatus == TransactionStatus.PARTIAL_PAYMENT) {
                    state.firstPayment = false;
                    if (snapshot.nextFlowRule != null) {
                        state.flowRule = snapshot.nextFlowRule;
                    }
                }
                break;
            case SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET_AND_SECONDARY_ID:
            case SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET:
            case SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET_AND_OFFERS:
                // keep the checkout token and transaction key up to date
                state.setCheckoutToken(snapshot.checkoutToken);
                state.setTransactionKey(snapshot.transactionKey);

                state.flowRule = snapshot.nextFlowRule;

                // a pre-authorization status of 211 ends the fuel flow with an error
                if (currentRule == TransactionFlowRule.SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET
                        || currentRule == TransactionFlowRule.SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET_AND_SECONDARY_ID
                        || currentRule == TransactionFlowRule.SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET_AND_OFFERS
                        || currentRule == TransactionFlowRule.SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET_AND_SECONDARY_ID_AND_OFFERS) {
                    // A 211 status ends the flow inside handleStatus: the error is posted, the
                    // state is reset, and the status check below is skipped by the return.
                    if (snapshot.preAuthStatusCode == 211) {
                        postEvent(new FuelCheckBundle(this.service, snapshot.preAuthStatusCode, offlineAllowed, state.toRequestData(), state.hasOffers()));
                        state.reset();
                        finishService();
                        return;
                    }
                }
                break;
            case PROCESS_PAYMENT:
                AnalyticsManager.recordAttribute(service, new PayAtTableMultiTenderEvent());
                // A partial payment turns the flow into multi-tender. The used accounts are
                // replaced by the snapshot's payment instruments, and the paid amount and results
                // are subtracted from the receipt items.
                if (snapshot.transactionStatus == TransactionStatus.PARTIAL_PAYMENT) {
                    state.multiTender = true;
                    state.firstPayment = false;

                    state.usedAccounts = new ArrayList<AccountInfo>();
                    if (snapshot.paymentInstruments != null) {
                        state.usedAccounts.addAll(snapshot.paymentInstruments.values());
                    }
                    state.subtractReceiptItems(snapshot.amount, snapshot.paymentResults);
                }
                state.flowRule = snapshot.nextFlowRule;

                break;

            case SUBMIT_MOBILE_TENDER_FOR_PROCESSING:
                AnalyticsManager.recordAttribute(service, new MultiTenderFinishedEvent());
                state.flowRule = snapshot.nextFlowRule;
                state.firstPayment = false;
                break;

            default:
                // Plain offer and tender submits, and any other rule, only adopt the server's next
                // rule.
                state.flowRule = snapshot.nextFlowRule;
                break;
        }

        // Any rule that leads to a mobile tender marks the payment as multi-tender. That changes
        // how executeRule and pollForReceipt react to error codes.
        if (state.flowRule == TransactionFlowRule.SUBMIT_MOBILE_TENDER_FOR_PROCESSING) {
            state.multiTender = true;
        }

        // The summary rule is judged by pollForReceipt's own success and error checks, and
        // fuel-prepay discovery is not checked at all. Any other status outside the listed six
        // posts a non-cancelable generic error, resets the state and stops the service.
        // handleStatus still returns normally, so executeRule goes on to prepareNextRule.
        if (currentRule != TransactionFlowRule.RETRIEVE_TRANSACTION_META_DATA_SUMMARY && !(currentRule == TransactionFlowRule.RETRIEVE_TRANSACTION_META_DATA_DISCOVERY && state.hasPaymentMode(PaymentMode.FUEL_PREPAY))) {
            boolean isAcceptableStatus;
            TransactionStatus transactionStatus = snapshot.transactionStatus;
            switch (transactionStatus) {
                case OPEN:
                case ACTIVE:
                case PROCESSING:
                case CLOSED:
                case PARTIAL_PAYMENT:
                case PENDING_REFUND_RECEIPT:
                    isAcceptableStatus = true;
                    break;
                default:
                    isAcceptableStatus = false;
                    break;
            }
            if (!isAcceptableStatus) {
                String unexpectedErrorTitle = textSetter.lookupString(R.string.general_something_went_wrong);
                String unexpectedErrorMessage = textSetter.lookupString(R.string.generic_error_message);
                postEvent(buildErrorScreen(unexpectedErrorTitle, unexpectedErrorMessage, false));
                state.reset();
                finishService();
            }
        }
    }

    /**
     * Every snapshot records its type as Payment or Refund, and records the subtype only when the
     * server sends one.
     */
    private void logTransactionType(TransactionSnapshot snapshot) {
        String type = "Payment";
        if (snapshot.transactionType == ReceiptKind.REFUND_TYPE) {
            type = "Refund";
        }
        AnalyticsManager.recordAttribute(service, new TransactionEvent("Type", type));

        String subType = snapshot.transactionSubType;
        if (subType != null) {
            AnalyticsManager.recordAttribute(service, new TransactionEvent("Transaction Subtype", subType));
        }
    }

    /**
     * Polls the transaction meta data until a receipt or an error arrives, the poll times out or it is cancelled.
     *
     * @param parameters the request for the transaction meta data summary
     */
    private void pollForReceipt(TransactionMetaDataParameters parameters) {
        // The deadline is 120 seconds after polling starts, read from the Joda-Time clock that the
        // loop compares against.
        long endTime = DateTimeUtils.currentTimeMillis() + 120 * 1000;
        cancelled = false;
        boolean continueLoop = true;
        int trialCount = 1;

        long currentTime = 0;

        while (continueLoop) {
            new StringBuilder("Trial: ").append(trialCount++);
            try {
                TransactionMetaDataResponse response = lorvolorNetwork.requestMetaData(parameters);

                TransactionSnapshot snapshot = new TransactionSnapshot(response);
                logTransactionType(snapshot);
                TransactionStatus transactionStatus = snapshot.transactionStatus;
                new StringBuilder("Status: ").append(transactionStatus);
                new StringBuilder("Next rule: ").append(snapshot.nextFlowRule);
                // In multi-tender mode the payment status code is stored on each response. An
                // error code, or 600, hands the next rule back to executeRule without running
                // handleStatus or ending the service.
                if (state.multiTender) {
                    state.transactionStatusCode = snapshot.paymentStatusCode;
                    if (state.hasErrorStatusCode() || snapshot.paymentStatusCode == 600) {
                        state.flowRule = snapshot.nextFlowRule;
                        state.transactionStatusCode = snapshot.paymentStatusCode;
                        return;
                    }
                }
                // handleStatus takes the summary branch here. A partial payment with a next rule
                // returns at once so the chain continues with that rule.
                handleStatus(snapshot);
                if (transactionStatus == TransactionStatus.PARTIAL_PAYMENT && snapshot.nextFlowRule != null) {
                    return;
                }

                if (state.isSuccessStatus(transactionStatus)) {
                    // Quick pay outside refunds shows the compact completion event; every other
                    // success shows the full payment receipt. Either way the state is reset and
                    // the service stopped.
                    if (state.quickPay && snapshot.transactionType != ReceiptKind.REFUND_TYPE) {
                        boolean discountable = snapshot.discountAmount > 0;
                        boolean tippingEnabled = snapshot.tippingEnabled;
                        boolean isReturn = snapshot.transactionType == ReceiptKind.REFUND_TYPE;
                        boolean hasOffers = state.hasOffers();
                        postEvent(new QuickPayCompleteEvent(ReceiptUtils.formatAmount(snapshot.amount, TransactionSubType.PAYMENT), snapshot.partnerName,
                                discountable, tippingEnabled, isReturn, hasOffers));
                    } else {
                        postEvent(new PaymentReceiptArgs(snapshot, state));
                    }
                    state.reset();
                    finishService();
                    return;
                } else if (state.isErrorStatus(transactionStatus)) {
                    showErrorCode(snapshot.paymentStatusCode);
                    return;
                }
            } catch (SdkException sdkException) {
                Integer errorCode = sdkException.statusCode;
                // Only 416 and 417 become an error screen here. Every other SdkException leaves
                // the loop and pollForReceipt.
                if (errorCode == 416 || errorCode == 417) {
                    showErrorCode(errorCode);
                    return;
                } else {
                    throw sdkException;
                }
            }

            // fuel prepay keeps polling until cancelled; other flows stop at the deadline
            currentTime = DateTimeUtils.currentTimeMillis();
            continueLoop = currentTime < endTime;
            if (state.hasPaymentMode(PaymentMode.FUEL_PREPAY)) {
                continueLoop = true;
            }

            // switch the event registration around the pause between polls
            try {
                EventRegistry.registerTierOne(service);
                threadSleep.pause();
                EventRegistry.registerBaseEvents(service);
            } catch (InterruptedException ignored) {
            }

            // Cancellation is checked only after the pause, so a cancel takes effect after the
            // current request and wait finish.
            if (!continueLoop || cancelled) {
                break;
            }
        }
        // Reaching the deadline shows the receipt error. Because fuel prepay keeps looping past
        // the deadline, a fuel-prepay cancel that arrives after 120 seconds also ends here with
        // the timeout error, not silently.
        if (currentTime >= endTime) {
            String err = textSetter.lookupString(R.string.general_something_went_wrong);
            String msg = textSetter.lookupString(R.string.error_retrieving_receipt);
            postEvent(this.isPartnerMode() ? new FuelErrorBundle(err, msg, offlineAllowed, state.hasOffers())
                    : new ReceiptErrorBundle(this.service, offlineAllowed, state.hasOffers()));
            state.reset();
            finishService();
        } else if (cancelled) {
            state.reset();
            finishService();
        }
    }

    /**
     * Picks the error event by mode, with partner mode (QUICK_PAY) checked before fuel prepay and
     * a plain ErrorBundle otherwise. It always resets the state and stops the service afterwards.
     */
    private void showErrorCode(Integer statusCode) {
        postEvent(this.isPartnerMode() ? new FuelErrorBundle(this.service, statusCode, offlineAllowed, state.hasOffers()) : this.isFuelMode()
                ? new FuelCheckBundle(this.service, statusCode, offlineAllowed, state.toRequestData(), state.hasOffers())
                : new ErrorBundle(this.service, statusCode, offlineAllowed, state.hasOffers()));
        state.reset();
        finishService();
    }

    /**
     * Uses the same mode precedence as showErrorCode. The cancelable flag reaches only the plain
     * ErrorBundle, and the fuel check bundle gets false for its last flag during discovery and
     * true otherwise.
     */
    private ErrorBundle buildErrorScreen(String errorTitle, String errorMessage, boolean cancelable) {
        ErrorBundle errorBundle;
        if (isPartnerMode()) {
            errorBundle = new FuelErrorBundle(errorTitle, errorMessage, offlineAllowed, state.hasOffers());
        } else if (isFuelMode()) {
            boolean isDiscovery = state.flowRule == TransactionFlowRule.RETRIEVE_TRANSACTION_META_DATA_DISCOVERY;
            errorBundle = new FuelCheckBundle(errorTitle, errorMessage, offlineAllowed, state.toRequestData(), state.hasOffers(), !isDiscovery);
        } else {
            errorBundle = new ErrorBundle(errorTitle, errorMessage, offlineAllowed, cancelable, state.hasOffers());
        }
        return errorBundle;
    }

    /**
     * Only FUEL_PREPAY counts here; the plain FUEL mode gets the non-fuel error screens.
     */
    private boolean isFuelMode() {
        return state.hasPaymentMode(PaymentMode.FUEL_PREPAY);
    }

    private boolean isPartnerMode() {
        return state.hasPaymentMode(PaymentMode.QUICK_PAY);
    }

    /**
     * After the base handling, the service is stopped for every status except HTTP 403, which
     * leaves it running.
     */
    @Override
    protected void postError(SdkException sdkException) {
        super.postError(sdkException);

        if (sdkException.statusCode != HttpURLConnection.HTTP_FORBIDDEN) {
            finishService();
        }
    }

    /**
     * Shows the generic SDK transaction error screen.
     */
    @Override
    protected final void reportException(Exception e) {
        super.reportException(e);

        String unexpectedErrorTitle = textSetter.lookupString(R.string.error_sdk_transaction_title);
        String unexpectedErrorMessage = textSetter.lookupString(R.string.error_sdk_transaction_message);

        // Unlike the generic status error in handleStatus, this screen is built as cancelable, and
        // it neither resets the state nor stops the service.
        postEvent(buildErrorScreen(unexpectedErrorTitle, unexpectedErrorMessage, true));
    }

    /**
     * Shows the exception's own title and message as a cancelable error screen, without resetting
     * the state or stopping the service.
     */
    @Override
    protected final void onFailure(SdkException sdkException) {
        postEvent(buildErrorScreen(sdkException.getTitle(service2), sdkException.formatMessage(service2, true), true));
    }

    /**
     * Each terminal path in this class ends here: success, error, timeout, cancellation and refund
     * receipt. It stops the service for this task's request code.
     */
    protected final void finishService() {
        service.stopSelf(requestCode);
    }

    /**
     * Leaves the tier-one event set registered when the service stops, the same set used during
     * poll pauses.
     */
    @Override
    protected void stopService() {
        EventRegistry.registerTierOne(service);
    }
}

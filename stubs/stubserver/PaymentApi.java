package stubserver;

import com.lorvolor.android.core.domain.RefundRequest;
import com.lorvolor.android.core.domain.RefundTransaction;
import com.lorvolor.android.core.domain.transactionflow.CheckoutToken;
import com.lorvolor.android.core.domain.transactionflow.FuelAccessDetail;
import com.lorvolor.android.core.domain.transactionflow.RefundDetail;
import com.lorvolor.android.core.domain.transactionflow.RefundableReceipts;
import com.lorvolor.android.core.domain.transactionflow.TransactionFlowRuleSpecification;
import com.lorvolor.android.core.domain.transactionflow.TransactionKey;
import com.lorvolor.android.core.domain.transactionflow.TransactionMetaDataParameters;
import com.lorvolor.android.core.domain.transactionflow.TransactionMetaDataResponse;
import com.lorvolor.android.core.domain.transactionflow.TransactionParameters;
import com.lorvolor.android.core.domain.transactionflow.TransactionResponse;
import com.lorvolor.android.core.enums.transactionflow.CheckoutTokenType;
import com.lorvolor.android.core.enums.transactionflow.DiscoveryType;
import com.lorvolor.android.core.enums.transactionflow.TransactionFlowRule;
import com.lorvolor.android.core.enums.transactionflow.TransactionStatus;
import com.lorvolor.android.core.enums.transactionflow.TransactionType;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the payments server's checkout: checkout tokens, the merchant side that puts a
 * ticket on a token (/pos/...), the rule-driven transaction (metadata, then tenders, offers and
 * tip, then the summary), fuel check-in with pre-authorisation, cancel and refund. Every amount is
 * computed from the ticket, the clipped offers and the accounts' ledgers. Part of the payments
 * server replacement.
 */
final class PaymentApi {

    /** paymentStatusCode of a declined payment (one the app counts as an error). */
    static final int DECLINED = 250;

    private final State state;
    private final Json json;
    private final Views views;

    PaymentApi(State state, Json json, Views views) {
        this.state = state;
        this.json = json;
        this.views = views;
    }

    void register(Http.Router router) {
        router.secured("POST", "/obtaincheckouttoken/{type}", this::obtainToken);
        router.secured("POST", "/releasecheckouttoken/{token}", this::releaseToken);
        router.secured("POST", "/payment/transaction/metadata", this::metadata);
        router.secured("POST", "/payment/transaction", this::transaction);
        router.secured("DELETE", "/deletetransaction/{checkoutToken}/{ref}", this::cancel);
        router.secured("POST", "/refund", this::legacyRefund);
        // The merchant's side: point of sale and pump controller.
        router.open("POST", "/pos/tickets", this::posTicket);
        router.open("GET", "/pos/transactions/{ref}", this::posStatus);
        router.open("POST", "/pos/fuel/{ref}/complete", this::posFuelComplete);
    }

    // ------------------------------------------------------------------ checkout tokens

    /** The path names the token type (PURCHASE, REFUND, ...); a customer holds one live token per type. */
    private Http.Reply obtainToken(Http.Request request) {
        String type = request.var("type").toUpperCase();
        try {
            CheckoutTokenType.valueOf(type);
        } catch (IllegalArgumentException e) {
            throw Http.fail(400, "INVALID_TOKEN_TYPE", "No checkout token type " + type);
        }
        for (State.Token token : state.tokens.values()) {
            if (request.session.customerUri.equals(token.customerUri) && type.equals(token.type)
                    && token.transactionRef == null) {
                token.released = true;
            }
        }
        state.notifyAll();
        State.Token token = newToken(type);
        token.customerUri = request.session.customerUri;
        com.lorvolor.android.core.domain.CheckoutToken reply = new com.lorvolor.android.core.domain.CheckoutToken();
        reply.setCheckoutTokenValue(token.value);
        reply.setCheckoutTokenType(token.type);
        return json.ok(reply);
    }

    private State.Token newToken(String type) {
        State.Token token = new State.Token();
        String value;
        do {
            value = String.format("%06d%06d", state.nextInt(1000000), state.nextInt(1000000));
        } while (state.tokens.containsKey(value));
        token.value = value;
        token.type = type;
        token.expires = System.currentTimeMillis() + state.tokenSeconds * 1000L;
        state.tokens.put(value, token);
        return token;
    }

    private Http.Reply releaseToken(Http.Request request) {
        State.Token token = state.tokens.get(request.var("token"));
        if (token == null || !request.session.customerUri.equals(token.customerUri)) {
            throw Http.fail(404, "TOKEN_NOT_FOUND", "No checkout token " + request.var("token"));
        }
        token.released = true;
        state.notifyAll();
        State.Txn txn = token.transactionRef == null ? null : state.transactions.get(token.transactionRef);
        if (txn != null && "OPEN".equals(txn.status) && txn.payments.isEmpty()) {
            txn.status = "CANCELED";
        }
        return Http.empty(200);
    }

    /** Waits (giving up the state lock) until the token carries a ticket, is released or expires. */
    private void awaitTicket(State.Token token) {
        long left;
        while (token.transactionRef == null && !token.released && (left = token.expires - System.currentTimeMillis()) > 0) {
            try {
                state.wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private State.Token liveToken(String value) {
        State.Token token = value == null ? null : state.tokens.get(value);
        if (token == null) {
            throw Http.fail(404, "TOKEN_NOT_FOUND", "No checkout token " + value);
        }
        if (token.transactionRef == null && (token.released || token.expires < System.currentTimeMillis())) {
            throw Http.fail(410, "TOKEN_EXPIRED", "Checkout token " + value + " has expired or was released");
        }
        return token;
    }

    // ------------------------------------------------------------------ merchant side

    /**
     * The point of sale rings up a ticket: on the customer's token (the merchant scanned the
     * phone), or on a new token the merchant shows for the phone to scan.
     * {"storeUri", "checkoutToken"?, "type": PURCHASE|REFUND, "items": [{"description",
     * "unitPrice", "count", "categoryCode"}], "terminalId"?, "merchantTransactionRefId"?}
     */
    private Http.Reply posTicket(Http.Request request) {
        JsonNode body = json.tree(request);
        State.Store store = state.stores.get(body.path("storeUri").getTextValue());
        if (store == null) {
            throw Http.fail(404, "STORE_NOT_FOUND", "No store " + body.path("storeUri").getTextValue());
        }
        String type = body.path("type").isTextual() ? body.path("type").getTextValue().toUpperCase() : "PURCHASE";
        if (!type.equals("PURCHASE") && !type.equals("REFUND")) {
            throw Http.fail(400, "INVALID_TYPE", "Tickets are PURCHASE or REFUND");
        }
        State.Token token;
        if (body.path("checkoutToken").isTextual()) {
            token = liveToken(body.path("checkoutToken").getTextValue());
            if (token.transactionRef != null) {
                throw Http.fail(409, "TOKEN_USED", "The checkout token already carries a ticket");
            }
            if (!type.equals(token.type)) {
                throw Http.fail(400, "TOKEN_TYPE_MISMATCH", "A " + type + " ticket needs a " + type + " token");
            }
        } else {
            token = newToken(type);
            token.storeUri = store.uri;
        }
        State.Txn txn = new State.Txn();
        txn.ref = state.newId("txn");
        txn.type = type;
        txn.status = "OPEN";
        txn.store = store;
        txn.customerUri = token.customerUri;
        txn.tokenValue = token.value;
        txn.tokenType = token.type;
        txn.terminalId = body.path("terminalId").isTextual() ? body.path("terminalId").getTextValue() : "T1";
        txn.merchantRef = body.path("merchantTransactionRefId").isTextual() ? body.path("merchantTransactionRefId").getTextValue()
                : store.storeCode + "-" + state.newId("m");
        txn.created = new Date();
        for (JsonNode node : body.path("items")) {
            State.Item item = new State.Item();
            item.description = node.path("description").getTextValue();
            item.categoryCode = node.path("categoryCode").getTextValue();
            item.count = node.has("count") ? node.path("count").getIntValue() : 1;
            item.unitPrice = node.path("unitPrice").getDoubleValue();
            if (item.count <= 0 || item.unitPrice < 0) {
                throw Http.fail(400, "INVALID_ITEM", "Items need a positive count and a price");
            }
            txn.items.add(item);
        }
        if (type.equals("PURCHASE") && txn.items.isEmpty()) {
            throw Http.fail(400, "EMPTY_TICKET", "A purchase needs items");
        }
        txn.tax = State.money(txn.subtotal() * store.taxRate);
        token.transactionRef = txn.ref;
        state.transactions.put(txn.ref, txn);
        state.notifyAll();
        return json.reply(201, posView(txn));
    }

    private ObjectNode posView(State.Txn txn) {
        ObjectNode view = json.mapper.createObjectNode();
        view.put("lorvolorReferenceId", txn.ref);
        view.put("checkoutToken", txn.tokenValue);
        view.put("type", txn.type);
        view.put("status", txn.status);
        view.put("subTotal", txn.subtotal());
        view.put("tax", txn.tax);
        view.put("amount", txn.amount());
        view.put("discount", txn.discount);
        view.put("tip", txn.tip);
        view.put("paid", txn.paid());
        view.put("receiptId", txn.receiptId);
        return view;
    }

    private Http.Reply posStatus(Http.Request request) {
        return json.ok(posView(txn(request.var("ref"))));
    }

    /**
     * The pump controller reports the fuel delivered: the pre-authorisation is captured for that
     * much. The path names the transaction by its reference or by the access code keyed in at the pump.
     */
    private Http.Reply posFuelComplete(Http.Request request) {
        State.Txn txn = null;
        for (State.Txn candidate : state.transactions.values()) {
            if ("FUEL".equals(candidate.type) && request.var("ref").equals(candidate.secondaryId) && "PROCESSING".equals(candidate.status)) {
                txn = candidate;
            }
        }
        if (txn == null) {
            txn = txn(request.var("ref"));
        }
        if (!"FUEL".equals(txn.type) || txn.preAuth == null || !"PROCESSING".equals(txn.status)) {
            throw Http.fail(409, "NOT_FUELING", "Transaction " + txn.ref + " is not an authorised fuel sale");
        }
        JsonNode body = json.tree(request);
        String grade = body.path("grade").isTextual() ? body.path("grade").getTextValue() : txn.store.fuelGrades.get(0)[0];
        double unitPrice = -1;
        for (String[] fuelGrade : txn.store.fuelGrades) {
            if (fuelGrade[0].equalsIgnoreCase(grade)) {
                unitPrice = Double.parseDouble(fuelGrade[1]);
            }
        }
        if (unitPrice < 0) {
            throw Http.fail(400, "UNKNOWN_GRADE", "No fuel grade " + grade);
        }
        txn.fuelGrade = grade;
        txn.fuelUnitPrice = unitPrice;
        txn.fuelUnits = body.path("units").getDoubleValue();
        State.Item fuel = new State.Item();
        fuel.description = grade + " fuel";
        fuel.categoryCode = "FUEL";
        fuel.count = 1;
        fuel.unitPrice = State.money(txn.fuelUnits * unitPrice);
        txn.items.add(fuel);
        if (txn.selectedResource != null) {
            for (String[] resource : txn.store.siteResources) {
                if (resource[0].equals(txn.selectedResource)) {
                    State.Item wash = new State.Item();
                    wash.description = resource[1];
                    wash.categoryCode = "CARWASH";
                    wash.count = 1;
                    wash.unitPrice = Double.parseDouble(resource[3]);
                    txn.items.add(wash);
                }
            }
        }
        txn.tax = State.money(txn.subtotal() * txn.store.taxRate);
        applyOffers(txn);
        double due = Math.min(txn.due(), txn.preAuth.amount);
        // Capture: the hold on the account is replaced by the amount delivered.
        State.Account account = state.accounts.get(txn.preAuth.accountUri);
        if (account != null) {
            account.ledger.add(new double[] {State.money(due - txn.preAuth.amount)});
        }
        State.Payment payment = payment(txn, txn.preAuth.accountUri, due, 0);
        txn.payments.add(payment);
        txn.lastAttempt = payment;
        close(txn);
        return json.ok(posView(txn));
    }

    private State.Txn txn(String ref) {
        State.Txn txn = ref == null ? null : state.transactions.get(ref);
        if (txn == null) {
            throw Http.fail(404, "TRANSACTION_NOT_FOUND", "No transaction " + ref);
        }
        return txn;
    }

    // ------------------------------------------------------------------ transaction flow

    private Http.Reply metadata(Http.Request request) {
        TransactionMetaDataParameters params = json.read(request, TransactionMetaDataParameters.class);
        TransactionFlowRule rule = params.getExecutingFlowRule() == null
                ? TransactionFlowRule.RETRIEVE_TRANSACTION_META_DATA_DISCOVERY : params.getExecutingFlowRule();
        TransactionMetaDataResponse response = new TransactionMetaDataResponse();
        response.setCurrentExecutingFlowRule(rule);
        response.setDiscoveryType(params.getDiscoveryType());
        State.Txn txn;
        if (rule == TransactionFlowRule.RETRIEVE_TRANSACTION_META_DATA_DISCOVERY) {
            if (params.getDiscoveryType() == DiscoveryType.FUEL_CHECK_IN) {
                txn = fuelCheckIn(request.session, params);
            } else {
                State.Token token = liveToken(params.getCheckoutToken() == null ? null : params.getCheckoutToken().getCheckoutTokenValue());
                if (token.customerUri != null && !token.customerUri.equals(request.session.customerUri)) {
                    throw Http.fail(404, "TOKEN_NOT_FOUND", "No checkout token " + token.value);
                }
                if (token.transactionRef == null) {
                    // The merchant has not scanned the token the phone shows yet: the request is
                    // held until a ticket is rung up on it, or the token is released or expires.
                    awaitTicket(token);
                    if (token.transactionRef == null && !token.released) {
                        throw Http.fail(417, "TOKEN_EXPIRED", "Checkout token " + token.value + " expired before a ticket was rung up");
                    }
                    liveToken(token.value);
                }
                txn = state.transactions.get(token.transactionRef);
                if (txn.customerUri == null) {
                    // A token the merchant shows is claimed by the customer who scans it.
                    txn.customerUri = request.session.customerUri;
                    token.customerUri = request.session.customerUri;
                } else if (!txn.customerUri.equals(request.session.customerUri)) {
                    throw Http.fail(404, "TOKEN_NOT_FOUND", "No checkout token " + token.value);
                }
            }
        } else {
            txn = ownTxn(request.session, params.getTransactionKey(), params.getCheckoutToken());
        }
        if ("OPEN".equals(txn.status)) {
            applyOffers(txn);
        }
        TransactionFlowRule next = nextRule(txn);
        response.setTransactionStatus(status(txn));
        response.setTransactionKey(views.key(txn.ref));
        response.setCheckoutToken(views.token(txn.tokenValue, txn.tokenType));
        response.setTransactionMetaData(views.metadata(txn));
        response.setTransactionDetail(views.detail(txn));
        if ("OPEN".equals(txn.status) && "PURCHASE".equals(txn.type)) {
            response.setEligibleOffers(views.eligibleOffers(txn, eligibleClips(txn)));
        }
        if ("REFUND".equals(txn.type) && "OPEN".equals(txn.status)) {
            RefundableReceipts receipts = new RefundableReceipts();
            receipts.setReceipts(views.refundable(txn.customerUri, txn.store.merchant));
            receipts.setStartIndex(0);
            receipts.setMaxNumberOfRows(receipts.getReceipts().size());
            receipts.setEndIndex(receipts.getReceipts().size());
            response.setRefundableReceipts(receipts);
        }
        if ("FUEL".equals(txn.type) && "CLOSED".equals(txn.status)) {
            response.setExternalEvents(views.fuelEvents(txn));
        }
        response.setNextExecutingFlowRule(next);
        if (next != null) {
            TransactionFlowRuleSpecification spec = spec(next, txn.type);
            response.setNextTransactionFlowRuleSpecification(spec);
            response.setTransactionFlowRuleSpecifications(Arrays.asList(spec));
        }
        return json.ok(response);
    }

    /** Fuel check-in: the phone names the site (by its external id or store code); a FUEL transaction starts there. */
    private State.Txn fuelCheckIn(State.Session session, TransactionMetaDataParameters params) {
        String site = params.getSiteCheckinDetail() == null ? null : params.getSiteCheckinDetail().getAcceptanceLocationExternalId();
        State.Store store = null;
        for (State.Store candidate : state.stores.values()) {
            if (!candidate.pumps.isEmpty() && site != null && (site.equals(candidate.externalId)
                    || site.equals(candidate.storeCode) || site.equals(candidate.venueId) || site.equals(candidate.uri))) {
                store = candidate;
            }
        }
        if (store == null) {
            throw Http.fail(404, "SITE_NOT_FOUND", "No fuel site " + site);
        }
        State.Token token = newToken("FUEL");
        token.customerUri = session.customerUri;
        State.Txn txn = new State.Txn();
        txn.ref = state.newId("txn");
        txn.type = "FUEL";
        txn.status = "OPEN";
        txn.store = store;
        txn.customerUri = session.customerUri;
        txn.tokenValue = token.value;
        txn.tokenType = token.type;
        txn.terminalId = "PUMPS";
        txn.merchantRef = store.storeCode + "-" + state.newId("f");
        txn.created = new Date();
        token.transactionRef = txn.ref;
        state.transactions.put(txn.ref, txn);
        return txn;
    }

    private State.Txn ownTxn(State.Session session, TransactionKey key, CheckoutToken token) {
        State.Txn txn = null;
        if (key != null && key.getLorvolorReferenceId() != null) {
            txn = state.transactions.get(key.getLorvolorReferenceId());
        } else if (token != null && token.getCheckoutTokenValue() != null && state.tokens.get(token.getCheckoutTokenValue()) != null) {
            String ref = state.tokens.get(token.getCheckoutTokenValue()).transactionRef;
            txn = ref == null ? null : state.transactions.get(ref);
        }
        if (txn == null || !session.customerUri.equals(txn.customerUri)) {
            throw Http.fail(404, "TRANSACTION_NOT_FOUND", "No such transaction");
        }
        return txn;
    }

    private TransactionStatus status(State.Txn txn) {
        if ("REFUND".equals(txn.type) && "OPEN".equals(txn.status)) {
            return TransactionStatus.PENDING_REFUND_RECEIPT;
        }
        return TransactionStatus.valueOf(txn.status);
    }

    /** The rule the phone runs next, from the transaction's type and state. */
    private TransactionFlowRule nextRule(State.Txn txn) {
        String status = txn.status;
        if ("OPEN".equals(status) || "PARTIAL_PAYMENT".equals(status)) {
            if ("REFUND".equals(txn.type)) {
                return TransactionFlowRule.SUBMIT_REFUNDABLE_RECEIPT;
            }
            if ("FUEL".equals(txn.type)) {
                // A site check-in names no pump: the phone picks it, then pays with an access code
                // to key in at the pump.
                return TransactionFlowRule.SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET_AND_SECONDARY_ID;
            }
            if (txn.store.tippingEnabled) {
                // Pay at table: the phone adds the tip and offers with the tender.
                return TransactionFlowRule.PROCESS_PAYMENT;
            }
            // A purchase's first tender goes with its offers (the app's merchant screen reads
            // SUBMIT_PAYMENT_TENDERS as a refund); the rest of a split payment is plain tenders.
            return txn.payments.isEmpty()
                    ? TransactionFlowRule.SUBMIT_OFFERS_AND_PAYMENT_TENDERS : TransactionFlowRule.SUBMIT_PAYMENT_TENDERS;
        }
        if ("PROCESSING".equals(status)) {
            return TransactionFlowRule.RETRIEVE_TRANSACTION_META_DATA_SUMMARY;
        }
        return null;
    }

    TransactionFlowRuleSpecification spec(TransactionFlowRule rule, String txnType) {
        TransactionFlowRuleSpecification spec = new TransactionFlowRuleSpecification();
        spec.setTransactionFlowRule(rule);
        spec.setTransactionType("REFUND".equals(txnType) ? TransactionType.REFUND
                : "FUEL".equals(txnType) ? TransactionType.FUEL : TransactionType.PURCHASE);
        spec.setExpectsCheckoutToken(true);
        spec.setExpectsLorvolorReferenceId(rule != TransactionFlowRule.RETRIEVE_TRANSACTION_META_DATA_DISCOVERY);
        spec.setExpectsOffers(rule == TransactionFlowRule.SUBMIT_OFFERS || rule == TransactionFlowRule.SUBMIT_OFFERS_AND_PAYMENT_TENDERS
                || rule == TransactionFlowRule.PROCESS_PAYMENT);
        spec.setExpectsPaymentTenders(rule == TransactionFlowRule.SUBMIT_PAYMENT_TENDERS || rule == TransactionFlowRule.PROCESS_PAYMENT
                || rule == TransactionFlowRule.SUBMIT_OFFERS_AND_PAYMENT_TENDERS
                || rule == TransactionFlowRule.SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET_AND_SECONDARY_ID);
        spec.setReturnTransactionDetails(true);
        spec.setReturnTransactionStatus(true);
        spec.setReturnNextProcessingRule(true);
        spec.setRequestProcessingTimeInSeconds(30);
        if (rule == TransactionFlowRule.RETRIEVE_TRANSACTION_META_DATA_SUMMARY) {
            spec.setPollUntilTransactionSuccessStatuses(Arrays.asList(TransactionStatus.CLOSED));
            spec.setPollUntilTransactionErrorStatuses(Arrays.asList(TransactionStatus.FAILED, TransactionStatus.CANCELED,
                    TransactionStatus.EXPIRED));
        }
        return spec;
    }

    private Http.Reply transaction(Http.Request request) {
        TransactionParameters params = json.read(request, TransactionParameters.class);
        TransactionFlowRule rule = params.getExecutingFlowRule();
        if (rule == null) {
            throw Http.fail(400, "RULE_REQUIRED", "The executing flow rule is required");
        }
        State.Txn txn;
        if (params.getFuelAccessDetail() != null && params.getTransactionKey() == null && params.getCheckoutToken() == null) {
            txn = openFuelTxn(request.session, params.getFuelAccessDetail());
        } else {
            txn = ownTxn(request.session, params.getTransactionKey(), params.getCheckoutToken());
        }
        boolean full = false;
        switch (rule) {
            case SUBMIT_OFFERS:
                requireOpen(txn);
                selectOffers(txn, params.getOffers());
                break;
            case SUBMIT_OFFERS_AND_PAYMENT_TENDERS:
            case SUBMIT_PAYMENT_TENDERS:
            case PROCESS_PAYMENT:
            case SUBMIT_MOBILE_TENDER_FOR_PROCESSING:
                requireOpen(txn);
                if (!"PURCHASE".equals(txn.type)) {
                    throw Http.fail(400, "WRONG_RULE", rule + " does not apply to a " + txn.type + " transaction");
                }
                if (params.getOffers() != null && !params.getOffers().isEmpty()) {
                    selectOffers(txn, params.getOffers());
                }
                txn.tip = txn.store.tippingEnabled ? State.money(Math.max(0, params.getTipAmount())) : 0;
                full = pay(txn, accounts(request.session, txn, params.getPaymentAccounts()));
                break;
            case SUBMIT_TENDER_FOR_FUEL:
            case SUBMIT_TENDER_FOR_FUEL_WITH_SECONDARY_ID:
            case SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET:
            case SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET_AND_SECONDARY_ID:
            case SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET_AND_OFFERS:
            case SUBMIT_TENDER_FOR_FUEL_WITH_FUEL_TICKET_AND_SECONDARY_ID_AND_OFFERS:
                requireOpen(txn);
                if (params.getOffers() != null && !params.getOffers().isEmpty()) {
                    selectOffers(txn, params.getOffers());
                }
                preAuthorize(txn, accounts(request.session, txn, params.getPaymentAccounts()), params);
                break;
            case SUBMIT_REFUNDABLE_RECEIPT:
                refund(txn, params.getRefundDetail());
                full = true;
                break;
            default:
                throw Http.fail(400, "RULE_NOT_SUPPORTED", rule + " is not supported here");
        }
        TransactionResponse response = new TransactionResponse();
        response.setCurrentExecutingFlowRule(rule);
        response.setTransactionStatus(status(txn));
        response.setTransactionKey(views.key(txn.ref));
        response.setCheckoutToken(views.token(txn.tokenValue, txn.tokenType));
        response.setTransactionMetaData(views.metadata(txn));
        response.setTransactionDetail(views.detail(txn));
        // A paid or (outside pay at table) partly paid purchase is followed by the summary, which
        // then names the rule for the rest.
        boolean summary = "CLOSED".equals(txn.status) || "PARTIAL_PAYMENT".equals(txn.status) && rule != TransactionFlowRule.PROCESS_PAYMENT;
        TransactionFlowRule next = summary && !"REFUND".equals(txn.type)
                ? TransactionFlowRule.RETRIEVE_TRANSACTION_META_DATA_SUMMARY : nextRule(txn);
        response.setNextExecutingFlowRule(next);
        if (next != null) {
            response.setNextTransactionFlowRuleSpecification(spec(next, txn.type));
        }
        // 201 tells the SDK the payment is complete; 200 leaves it a partial payment.
        return json.reply(full ? 201 : 200, response);
    }

    static void requireOpen(State.Txn txn) {
        if (!"OPEN".equals(txn.status) && !"PARTIAL_PAYMENT".equals(txn.status)) {
            throw Http.fail(409, "TRANSACTION_NOT_OPEN", "Transaction " + txn.ref + " is " + txn.status);
        }
    }

    private State.Txn openFuelTxn(State.Session session, FuelAccessDetail detail) {
        State.Txn found = null;
        for (State.Txn txn : state.transactions.values()) {
            if ("FUEL".equals(txn.type) && "OPEN".equals(txn.status) && session.customerUri.equals(txn.customerUri)
                    && (detail.getAcceptanceLocationUri() == null || detail.getAcceptanceLocationUri().equals(txn.store.uri))) {
                found = txn;
            }
        }
        if (found == null) {
            throw Http.fail(404, "TRANSACTION_NOT_FOUND", "Check in at the fuel site first");
        }
        return found;
    }

    List<State.Account> accounts(State.Session session, State.Txn txn, List<String> uris) {
        if (uris == null || uris.isEmpty()) {
            throw Http.fail(400, "PAYMENT_ACCOUNT_REQUIRED", "Select a payment account");
        }
        List<State.Account> accounts = new ArrayList<State.Account>();
        for (String uri : uris) {
            State.Account account = state.account(session, uri);
            if (!txn.store.merchant.acceptedNetworks.contains(account.tender.networkUri)) {
                throw Http.fail(400, "TENDER_NOT_ACCEPTED", txn.store.merchant.name + " does not accept " + account.tender.networkName);
            }
            if ("EXPIRED".equals(AccountApi.accountState(account))) {
                throw Http.fail(400, "CARD_EXPIRED", account.nickname + " has expired");
            }
            accounts.add(account);
        }
        return accounts;
    }

    /** Charges the accounts in order for what is left to pay; returns true once nothing is left. */
    boolean pay(State.Txn txn, List<State.Account> accounts) {
        for (State.Account account : accounts) {
            double remaining = txn.remaining();
            if (remaining <= 0) {
                break;
            }
            double charge = Math.min(remaining, Math.max(0, account.available()));
            if (charge <= 0) {
                txn.lastAttempt = payment(txn, account.uri, 0, DECLINED);
                continue;
            }
            account.ledger.add(new double[] {charge});
            account.balanceAsOf = new Date();
            State.Payment payment = payment(txn, account.uri, charge, 0);
            txn.payments.add(payment);
            txn.lastAttempt = payment;
        }
        if (txn.remaining() <= 0) {
            close(txn);
            return true;
        }
        if (!txn.payments.isEmpty()) {
            txn.status = "PARTIAL_PAYMENT";
        }
        return false;
    }

    private State.Payment payment(State.Txn txn, String accountUri, double amount, int code) {
        State.Payment payment = new State.Payment();
        payment.ref = state.newId("pay");
        payment.accountUri = accountUri;
        payment.amount = State.money(amount);
        payment.time = new Date();
        payment.statusCode = code;
        payment.status = code == 0 ? "APPROVED" : "DECLINED";
        return payment;
    }

    private void close(State.Txn txn) {
        txn.status = "CLOSED";
        txn.closed = new Date();
        txn.receiptId = state.newId("receipt");
        for (String clipUri : txn.clipUris) {
            State.Clip clip = state.clips.get(clipUri);
            if (clip != null) {
                clip.status = "REDEEMED";
                clip.redeemedIn = txn.ref;
            }
        }
        State.Token token = state.tokens.get(txn.tokenValue);
        if (token != null) {
            token.released = true;
        }
    }

    /** Fuel: holds the pre-authorised amount on the account; the pump's report captures it later. */
    private void preAuthorize(State.Txn txn, List<State.Account> accounts, TransactionParameters params) {
        FuelAccessDetail detail = params.getFuelAccessDetail();
        if (detail == null) {
            throw Http.fail(400, "FUEL_DETAIL_REQUIRED", "The fuel access detail is required");
        }
        if (!txn.store.pumps.contains(detail.getPumpNumber())) {
            throw Http.fail(400, "UNKNOWN_PUMP", "No pump " + detail.getPumpNumber() + " at " + txn.store.name);
        }
        double amount = State.money(detail.getPreAuthorizedAmount());
        if (amount <= 0) {
            throw Http.fail(400, "INVALID_AMOUNT", "The pre-authorised amount must be positive");
        }
        txn.pumpNumber = detail.getPumpNumber();
        if (detail.getSelectedSiteResources() != null && !detail.getSelectedSiteResources().isEmpty()) {
            txn.selectedResource = detail.getSelectedSiteResources().get(0).getId();
        }
        if (params.getSecondaryIdentifier() != null) {
            txn.secondaryId = params.getSecondaryIdentifier().getSecondaryIdentifier();
        }
        State.Account account = accounts.get(0);
        if (account.available() < amount) {
            txn.lastAttempt = payment(txn, account.uri, 0, DECLINED);
            return;
        }
        account.ledger.add(new double[] {amount});
        txn.preAuth = payment(txn, account.uri, amount, 0);
        txn.lastAttempt = txn.preAuth;
        txn.status = "PROCESSING";
    }

    // ------------------------------------------------------------------ offers on a ticket

    /** The customer's clipped offers that can apply here: active, of this merchant, within dates. */
    List<State.Clip> eligibleClips(State.Txn txn) {
        List<State.Clip> clips = new ArrayList<State.Clip>();
        if (txn.customerUri == null) {
            return clips;
        }
        long now = System.currentTimeMillis();
        for (State.Clip clip : state.clips.values()) {
            if (txn.customerUri.equals(clip.customerUri) && "ACTIVE".equals(clip.status) && clip.campaign.activeAt(now)
                    && (clip.campaign.merchant == null || clip.campaign.merchant == txn.store.merchant)) {
                clips.add(clip);
            }
        }
        return clips;
    }

    void selectOffers(State.Txn txn, List<String> offerUris) {
        txn.clipUris.clear();
        List<State.Clip> eligible = eligibleClips(txn);
        for (String uri : offerUris) {
            State.Clip clip = state.clips.get(uri);
            if (clip == null || !eligible.contains(clip)) {
                throw Http.fail(400, "OFFER_NOT_ELIGIBLE", "Offer " + uri + " cannot be used here");
            }
            txn.clipUris.add(uri);
        }
        applyOffers(txn);
    }

    /** The discount of the selected offers: one offer alone, or several when all are combinable. */
    void applyOffers(State.Txn txn) {
        double discount = 0;
        double base = txn.subtotal();
        boolean allCombinable = true;
        for (String uri : txn.clipUris) {
            allCombinable &= state.clips.get(uri).campaign.combinable;
        }
        double best = 0;
        for (String uri : txn.clipUris) {
            double value = state.clips.get(uri).campaign.discountFor(txn.store.merchant, base);
            discount += value;
            best = Math.max(best, value);
        }
        txn.discount = State.money(Math.min(allCombinable ? discount : best, base));
    }

    // ------------------------------------------------------------------ refund and cancel

    private void refund(State.Txn refund, RefundDetail detail) {
        if (!"REFUND".equals(refund.type) || !"OPEN".equals(refund.status)) {
            throw Http.fail(409, "NOT_A_REFUND", "Transaction " + refund.ref + " is not an open refund");
        }
        if (detail == null || detail.getLorvolorReferenceId() == null) {
            throw Http.fail(400, "REFUND_DETAIL_REQUIRED", "Pick the receipt to refund");
        }
        State.Txn original = state.transactions.get(detail.getLorvolorReferenceId());
        if (original == null || !refund.customerUri.equals(original.customerUri) || !"PURCHASE".equals(original.type)
                || !"CLOSED".equals(original.status) || original.store.merchant != refund.store.merchant) {
            throw Http.fail(404, "RECEIPT_NOT_REFUNDABLE", "Receipt " + detail.getReceiptId() + " cannot be refunded here");
        }
        double left = views.refundableLeft(original);
        double amount = refund.items.isEmpty() ? left : refund.amount();
        if (amount <= 0 || amount > left) {
            throw Http.fail(400, "REFUND_TOO_LARGE", "At most " + left + " can be refunded on this receipt");
        }
        refundPayments(refund, original, amount);
    }

    private void refundPayments(State.Txn refund, State.Txn original, double amount) {
        double left = amount;
        for (State.Payment paid : original.payments) {
            if (left <= 0) {
                break;
            }
            double back = Math.min(left, paid.amount);
            State.Account account = state.accounts.get(paid.accountUri);
            if (account != null) {
                account.ledger.add(new double[] {-back});
                account.balanceAsOf = new Date();
            }
            State.Payment payment = payment(refund, paid.accountUri, back, 0);
            refund.payments.add(payment);
            refund.lastAttempt = payment;
            left = State.money(left - back);
        }
        refund.originalRef = original.ref;
        original.refundRefs.add(refund.ref);
        close(refund);
    }

    private Http.Reply cancel(Http.Request request) {
        State.Txn txn = state.transactions.get(request.var("ref"));
        if (txn == null || !request.session.customerUri.equals(txn.customerUri)
                || !request.var("checkoutToken").equals(txn.tokenValue)) {
            throw Http.fail(404, "TRANSACTION_NOT_FOUND", "No such transaction");
        }
        if ("CLOSED".equals(txn.status) || "CANCELED".equals(txn.status)) {
            throw Http.fail(409, "TRANSACTION_NOT_OPEN", "Transaction " + txn.ref + " is " + txn.status);
        }
        // Payments already made on a partly paid or pre-authorised transaction go back.
        List<State.Payment> reversed = new ArrayList<State.Payment>(txn.payments);
        if (txn.preAuth != null) {
            reversed.add(txn.preAuth);
        }
        for (State.Payment payment : reversed) {
            State.Account account = state.accounts.get(payment.accountUri);
            if (account != null) {
                account.ledger.add(new double[] {-payment.amount});
            }
        }
        txn.status = "CANCELED";
        State.Token token = state.tokens.get(txn.tokenValue);
        if (token != null) {
            token.released = true;
        }
        return Http.empty(200);
    }

    /** The older refund call: refunds what is left on a purchase, with no point of sale involved. */
    private Http.Reply legacyRefund(Http.Request request) {
        RefundRequest body = json.read(request, RefundRequest.class);
        State.Txn original = state.transactions.get(CustomerApi.required(body.getLorvolorRefId(), "lorvolorRefId"));
        if (original == null || !request.session.customerUri.equals(original.customerUri) || !"CLOSED".equals(original.status)
                || !"PURCHASE".equals(original.type)) {
            throw Http.fail(404, "RECEIPT_NOT_REFUNDABLE", "No refundable purchase " + body.getLorvolorRefId());
        }
        double amount = views.refundableLeft(original);
        if (amount <= 0) {
            throw Http.fail(409, "ALREADY_REFUNDED", "Nothing is left to refund");
        }
        State.Txn refund = new State.Txn();
        refund.ref = body.getRefundLorvolorRefId() != null ? body.getRefundLorvolorRefId() : state.newId("txn");
        refund.type = "REFUND";
        refund.status = "OPEN";
        refund.store = original.store;
        refund.customerUri = original.customerUri;
        refund.tokenValue = body.getCheckoutTokenValue();
        refund.tokenType = "REFUND";
        refund.merchantRef = body.getMerchantTransactionRefId();
        refund.created = new Date();
        state.transactions.put(refund.ref, refund);
        refundPayments(refund, original, amount);
        State.Payment first = refund.payments.get(0);
        State.Account account = state.accounts.get(first.accountUri);
        RefundTransaction reply = new RefundTransaction();
        reply.setAmount(amount);
        reply.setCurrencyCode("USD");
        reply.setLorvolorRefId(refund.ref);
        reply.setOriginalpaymentRefId(original.payments.get(0).ref);
        reply.setPaymentRefId(first.ref);
        reply.setPaymentAccountURI(first.accountUri);
        if (account != null) {
            reply.setPaymentAccountTypeUri(account.tender.typeUri);
            reply.setPaymentAccountNetworkUri(account.tender.networkUri);
        }
        reply.setMerchantURI(original.store.merchant.uri);
        reply.setPaymentStatus("APPROVED");
        reply.setPaymentStatusCode(0);
        reply.setReceiptId(refund.receiptId);
        reply.setRefundDateTime(Json.format(refund.closed, Json.DATE_FORMAT));
        return json.ok(reply);
    }
}

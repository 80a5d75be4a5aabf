package stubserver;

import com.lorvolor.android.core.domain.Offer;
import com.lorvolor.android.core.domain.PaymentTenderInformation;
import com.lorvolor.android.core.domain.Receipt;
import com.lorvolor.android.core.domain.ReceiptList;
import com.lorvolor.android.core.domain.TransactionAmount;
import com.lorvolor.android.core.domain.TransactionInformation;
import com.lorvolor.android.core.domain.splittender.Payment;
import com.lorvolor.android.core.domain.splittender.PaymentResult;
import com.lorvolor.android.core.domain.splittender.PaymentTransaction;
import com.lorvolor.android.core.enums.CheckoutTokenType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the payments server's older checkout, where the phone reads the ticket the merchant
 * rang up on its checkout token and pays it one tender at a time: the transaction information
 * (ticket amounts, accepted tenders, the customer's eligible offers and what the best of them takes
 * off, per accepted network; with paging, the purchases at the merchant that can still be
 * refunded), the amount left to pay, and the split-tender payment (201 once nothing is left, 200
 * for a part). Network numbers, the keys of the discount map, count the seed's tender types from 1.
 * Part of the payments server replacement.
 */
final class TransactionApi {

    private final State state;
    private final Json json;
    private final Views views;
    private final PaymentApi payments;
    private final OfferApi offers;

    TransactionApi(State state, Json json, Views views) {
        this.state = state;
        this.json = json;
        this.views = views;
        this.payments = new PaymentApi(state, json, views);
        this.offers = new OfferApi(state, json, views);
    }

    void register(Http.Router router) {
        String page = "/{startIndex}/{noOfRecords}";
        String dates = "/{startDate}/{endDate}";
        router.secured("GET", "/transactioninformation/scorpio/{checkoutToken}" + page, r -> json.ok(splitInformation(r)));
        router.secured("GET", "/transactioninformation/scorpio/{checkoutToken}" + page + dates, r -> json.ok(splitInformation(r)));
        router.secured("GET", "/transactioninformation/{checkoutToken}", r -> json.ok(information(r)));
        router.secured("GET", "/transactioninformation/{checkoutToken}" + page, r -> json.ok(information(r)));
        router.secured("GET", "/transactioninformation/{checkoutToken}" + page + dates, r -> json.ok(information(r)));
        router.secured("GET", "/transactionamount/{checkoutToken}/{lorvolorTransactionRefId}", this::amount);
        router.secured("POST", "/payment/libra", this::splitPayment);
    }

    /** The ticket on a checkout token; a token the merchant shows is claimed by the customer who reads it. */
    private State.Txn ticket(Http.Request request, String tokenValue) {
        State.Token token = tokenValue == null ? null : state.tokens.get(tokenValue);
        if (token == null || (token.customerUri != null && !token.customerUri.equals(request.session.customerUri))) {
            throw Http.fail(404, "TOKEN_NOT_FOUND", "No checkout token " + tokenValue);
        }
        State.Txn txn = token.transactionRef == null ? null : state.transactions.get(token.transactionRef);
        if (txn == null) {
            throw Http.fail(404, "TRANSACTION_NOT_FOUND", "No ticket has been rung up on checkout token " + tokenValue);
        }
        if (txn.customerUri == null) {
            txn.customerUri = request.session.customerUri;
            token.customerUri = request.session.customerUri;
        }
        return txn;
    }

    /** The best single eligible offer for this ticket, for each network the merchant accepts. */
    private Map<String, String> discounts(State.Txn txn) {
        double best = 0;
        for (State.Clip clip : payments.eligibleClips(txn)) {
            best = Math.max(best, clip.campaign.discountFor(txn.store.merchant, txn.subtotal()));
        }
        Map<String, String> map = new LinkedHashMap<String, String>();
        int number = 0;
        for (State.Tender tender : state.tenders.values()) {
            number++;
            if (best > 0 && txn.store.merchant.acceptedNetworks.contains(tender.networkUri)) {
                map.put(String.valueOf(number), String.valueOf(best));
            }
        }
        return map;
    }

    private List<Offer> eligibleOffers(State.Txn txn) {
        List<Offer> list = new ArrayList<Offer>();
        for (State.Clip clip : payments.eligibleClips(txn)) {
            Offer offer = offers.legacy(clip);
            offer.setDiscountAmount(clip.campaign.discountFor(txn.store.merchant, txn.subtotal()));
            list.add(offer);
        }
        return list;
    }

    /** Purchases at the ticket's merchant with something left to refund, in the requested page and dates. */
    private List<State.Txn> refundable(Http.Request request, State.Txn txn) {
        List<State.Txn> list = new ArrayList<State.Txn>();
        if (!"REFUND".equals(txn.type)) {
            return list;
        }
        Date from = Json.parse(request.var("startDate"), Json.REQUEST_DATE_FORMAT);
        Date to = Json.parse(request.var("endDate"), Json.REQUEST_DATE_FORMAT);
        for (State.Txn purchase : views.receipts(txn.customerUri, txn.store.merchant, from, to)) {
            if ("PURCHASE".equals(purchase.type) && views.refundableLeft(purchase) > 0) {
                list.add(purchase);
            }
        }
        int start = Integer.parseInt(request.var("startIndex"));
        int size = Integer.parseInt(request.var("noOfRecords"));
        return list.subList(Math.min(start, list.size()), Math.min(start + size, list.size()));
    }

    private TransactionInformation information(Http.Request request) {
        State.Txn txn = ticket(request, request.var("checkoutToken"));
        TransactionInformation information = new TransactionInformation();
        information.setLorvolorTransactionRefId(txn.ref);
        information.setCustomerUri(txn.customerUri);
        information.setCheckoutTokenType(txn.tokenType);
        information.setMerchantName(txn.store.merchant.name);
        information.setMerchantLogoUrl(txn.store.merchant.logoUrl);
        information.setCardSurfaceDiscountLabel(txn.store.merchant.discountLabel);
        information.setStoreLocation(views.storeLocation(txn.store));
        information.setTransactionDateTime(Json.format(txn.created, Json.DATE_FORMAT));
        information.getTransactionAmount().setAmount(Math.max(0, txn.remaining()));
        List<PaymentTenderInformation> tenders = new ArrayList<PaymentTenderInformation>();
        for (State.Tender tender : state.tenders.values()) {
            if (txn.store.merchant.acceptedNetworks.contains(tender.networkUri)) {
                tenders.add(tenderInformation(tender, new PaymentTenderInformation()));
            }
        }
        information.setPaymentTenderInformation(tenders);
        information.setDiscountMap(discounts(txn));
        information.setOffers(eligibleOffers(txn));
        information.setSelectedRedeemOfferUris(new ArrayList<String>(txn.clipUris));
        if (request.var("startIndex") != null) {
            List<Receipt> receipts = new ArrayList<Receipt>();
            for (State.Txn purchase : refundable(request, txn)) {
                receipts.add(receipt(purchase));
            }
            ReceiptList list = new ReceiptList();
            list.setReceipts(receipts);
            list.setMerchantUri(txn.store.merchant.uri);
            list.setStartIndex(Integer.valueOf(request.var("startIndex")));
            list.setNoOfRecords(receipts.size());
            list.setEndIndex(list.getStartIndex() + receipts.size());
            information.setReceiptList(list);
        }
        return information;
    }

    private static <T extends PaymentTenderInformation> T tenderInformation(State.Tender tender, T information) {
        information.setAccountTypeUri(tender.typeUri);
        information.setAccountTypeName(tender.typeName);
        information.setNetworkTypeUri(tender.networkUri);
        information.setNetworkTypeName(tender.networkName);
        return information;
    }

    /** The older receipt form, from the split-tender receipt of the same transaction. */
    private Receipt receipt(State.Txn txn) {
        com.lorvolor.android.core.domain.splittender.Receipt split = views.splitReceipt(txn);
        Receipt receipt = new Receipt();
        receipt.setReceiptId(txn.receiptId);
        receipt.setLorvolorReferenceId(txn.ref);
        receipt.setMerchantTransactionId(txn.merchantRef);
        receipt.setMerchantUri(txn.store.merchant.uri);
        receipt.setStoreLocation(split.getStoreLocation());
        receipt.setLineItems(split.getLineItems());
        receipt.setAmount(split.getAmount());
        receipt.setPaidAmount(split.getPaidAmount());
        receipt.setTax(split.getTax());
        receipt.setTipAmount(split.getTipAmount());
        receipt.setSavingsDiscount(split.getSavingsDiscount());
        receipt.setCreatedTime(Json.format(txn.closed, Json.DATE_FORMAT));
        receipt.setReceiptType("REFUND".equals(txn.type) ? Receipt.RECEIPT_TYPE_REFUND : Receipt.RECEIPT_TYPE_PURCHASE);
        if (!txn.payments.isEmpty()) {
            State.Account account = state.accounts.get(txn.payments.get(0).accountUri);
            receipt.setPaymentAccountUri(txn.payments.get(0).accountUri);
            receipt.setPaymentAccountTypeUri(account == null ? null : account.tender.typeUri);
        }
        return receipt;
    }

    private com.lorvolor.android.core.domain.splittender.TransactionInformation splitInformation(Http.Request request) {
        return splitInformation(request, ticket(request, request.var("checkoutToken")));
    }

    private com.lorvolor.android.core.domain.splittender.TransactionInformation splitInformation(Http.Request request, State.Txn txn) {
        com.lorvolor.android.core.domain.splittender.TransactionInformation information =
                new com.lorvolor.android.core.domain.splittender.TransactionInformation();
        information.setLorvolorReferenceId(txn.ref);
        information.setCustomerUri(txn.customerUri);
        information.setCheckoutTokenType(CheckoutTokenType.valueOf(txn.tokenType));
        information.setMerchantName(txn.store.merchant.name);
        information.setMerchantLogoUrl(txn.store.merchant.logoUrl);
        information.setCardSurfaceDiscountLabel(txn.store.merchant.discountLabel);
        information.setStoreLocation(views.storeLocation(txn.store));
        information.setTransactionDateTime(Json.format(txn.created, Json.DATE_FORMAT));
        com.lorvolor.android.core.domain.splittender.TransactionAmount amount =
                new com.lorvolor.android.core.domain.splittender.TransactionAmount();
        amount.setAmount(txn.amount());
        amount.setCurrencyCode("USD");
        amount.setSaleAmount(txn.subtotal());
        amount.setTaxAmount(txn.tax);
        amount.setTotalOfferDiscountAmount(txn.discount);
        amount.setTotalTipAmount(txn.tip);
        amount.setTotalAmountPaid(txn.paid());
        amount.setTotalAmountDue(Math.max(0, txn.remaining()));
        information.setTransactionAmount(amount);
        List<com.lorvolor.android.core.domain.splittender.PaymentTenderInformation> tenders =
                new ArrayList<com.lorvolor.android.core.domain.splittender.PaymentTenderInformation>();
        for (State.Tender tender : state.tenders.values()) {
            if (txn.store.merchant.acceptedNetworks.contains(tender.networkUri)) {
                com.lorvolor.android.core.domain.splittender.PaymentTenderInformation tenderInfo =
                        tenderInformation(tender, new com.lorvolor.android.core.domain.splittender.PaymentTenderInformation());
                tenderInfo.setSplitPaymentEnabled(!tender.loyalty);
                tenders.add(tenderInfo);
            }
        }
        information.setPaymentTenderInformation(tenders);
        information.setDiscountMap(discounts(txn));
        information.setOffers(eligibleOffers(txn));
        if (request.var("startIndex") != null) {
            List<com.lorvolor.android.core.domain.splittender.Receipt> receipts =
                    new ArrayList<com.lorvolor.android.core.domain.splittender.Receipt>();
            for (State.Txn purchase : refundable(request, txn)) {
                receipts.add(views.splitReceipt(purchase));
            }
            com.lorvolor.android.core.domain.splittender.ReceiptList list = new com.lorvolor.android.core.domain.splittender.ReceiptList();
            list.setReceipts(receipts);
            list.setStartIndex(Integer.valueOf(request.var("startIndex")));
            list.setNoOfRecords(receipts.size());
            list.setEndIndex(list.getStartIndex() + receipts.size());
            information.setReceiptList(list);
        }
        return information;
    }

    /** What is left to pay on the ticket the reference names, which must be the one on the token. */
    private Http.Reply amount(Http.Request request) {
        State.Txn txn = ticket(request, request.var("checkoutToken"));
        if (!txn.ref.equals(request.var("lorvolorTransactionRefId"))) {
            throw Http.fail(404, "TRANSACTION_NOT_FOUND", "Transaction " + request.var("lorvolorTransactionRefId") + " is not on this token");
        }
        TransactionInformation information = new TransactionInformation();
        information.setLorvolorTransactionRefId(txn.ref);
        information.setCustomerUri(txn.customerUri);
        information.setCheckoutTokenType(txn.tokenType);
        information.setMerchantName(txn.store.merchant.name);
        TransactionAmount amount = new TransactionAmount();
        amount.setAmount(Math.max(0, txn.remaining()));
        information.setTransactionAmount(amount);
        return json.ok(information);
    }

    /**
     * One tender of a split payment: the first one fixes the tip and the offers; each charges its
     * account for what is left, up to what the account has. A tender that pays nothing is declined.
     */
    private Http.Reply splitPayment(Http.Request request) {
        Payment body = json.read(request, Payment.class);
        State.Txn txn = ticket(request, CustomerApi.required(body.getCheckoutTokenValue(), "checkoutTokenValue"));
        if (!txn.ref.equals(body.getLorvolorReferenceId())) {
            throw Http.fail(404, "TRANSACTION_NOT_FOUND", "Transaction " + body.getLorvolorReferenceId() + " is not on this token");
        }
        PaymentApi.requireOpen(txn);
        if (!"PURCHASE".equals(txn.type)) {
            throw Http.fail(409, "NOT_A_PURCHASE", "Transaction " + txn.ref + " is a " + txn.type);
        }
        List<State.Account> accounts = payments.accounts(request.session, txn,
                Collections.singletonList(CustomerApi.required(body.getPaymentAccountUri(), "paymentAccountUri")));
        if (txn.payments.isEmpty()) {
            double tip = body.getTotalTipAmount() == null ? 0 : State.money(body.getTotalTipAmount());
            if (tip < 0 || (tip > 0 && !txn.store.tippingEnabled)) {
                throw Http.fail(400, "TIP_NOT_ALLOWED", "No tip can be added here");
            }
            txn.tip = tip;
            payments.selectOffers(txn, body.getOfferUris() == null ? new ArrayList<String>() : body.getOfferUris());
        }
        int paymentsBefore = txn.payments.size();
        boolean full = payments.pay(txn, accounts);
        if (txn.payments.size() == paymentsBefore) {
            throw Http.fail(402, "PAYMENT_DECLINED", "The account has nothing left to pay with");
        }
        PaymentTransaction reply = new PaymentTransaction();
        reply.setPaymentAccountUri(body.getPaymentAccountUri());
        reply.setTransactionId(txn.ref);
        List<PaymentResult> previous = new ArrayList<PaymentResult>();
        for (State.Payment payment : txn.payments) {
            previous.add(result(txn, payment));
        }
        reply.setPaymentResult(previous.remove(previous.size() - 1));
        reply.setPreviousPaymentResults(previous);
        reply.setTransactionInformation(splitInformation(request, txn));
        return json.reply(full ? 201 : 200, reply);
    }

    private PaymentResult result(State.Txn txn, State.Payment payment) {
        PaymentResult result = new PaymentResult();
        State.Account account = state.accounts.get(payment.accountUri);
        result.setLorvolorReferenceId(txn.ref);
        result.setPaymentRefId(payment.ref);
        result.setPaymentAccountUri(payment.accountUri);
        if (account != null) {
            result.setPaymentAccountTypeUri(account.tender.typeUri);
            result.setPaymentAccountNetworkTypeUri(account.tender.networkUri);
        }
        result.setPaidAmount(payment.amount);
        result.setPaymentDate(payment.time);
        return result;
    }
}

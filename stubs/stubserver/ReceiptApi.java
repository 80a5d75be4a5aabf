package stubserver;

import com.lorvolor.android.core.domain.ReceiptSummary;
import com.lorvolor.android.core.domain.ReceiptSummaryResponseBody;
import com.lorvolor.android.core.domain.splittender.Receipt;
import com.lorvolor.android.core.domain.splittender.ReceiptList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the payments server's receipt endpoints: the customer's receipts listed (all, by
 * merchant, refundable ones), summarised and detailed, each built from the closed transactions.
 * Paths carry a record offset, a page size and optional dd-MM-yy-HH-mm dates. Part of the payments
 * server replacement.
 */
final class ReceiptApi {

    private final State state;
    private final Json json;
    private final Views views;

    ReceiptApi(State state, Json json, Views views) {
        this.state = state;
        this.json = json;
        this.views = views;
    }

    void register(Http.Router router) {
        String page = "/{startIndex}/{noOfRecords}";
        String dates = "/{startDate}/{endDate}";
        String merchant = "/{acceptancePartnerPartnerUri}/{acceptancePartnerUri}";
        router.secured("GET", "/transactionreceipt/user/scorpio" + page, r -> list(r, false, false));
        router.secured("GET", "/transactionreceipt/user/scorpio" + page + dates, r -> list(r, false, false));
        router.secured("GET", "/transactionreceipt/user/acceptancepartner/scorpio" + merchant + page, r -> list(r, true, false));
        router.secured("GET", "/transactionreceipt/user/acceptancepartner/scorpio" + merchant + page + dates, r -> list(r, true, false));
        router.secured("GET", "/refundablereceipts/scorpio" + merchant + "/{storeLocationUri}" + page, r -> list(r, true, true));
        router.secured("GET", "/refundablereceipts/scorpio" + merchant + "/{storeLocationUri}" + page + dates, r -> list(r, true, true));
        router.secured("GET", "/transactionreceipt/scorpio/{lorvolorTransactionRefId}",
                r -> json.ok(views.splitReceipt(own(r, r.var("lorvolorTransactionRefId")))));
        router.secured("GET", "/receipt/summary" + page, r -> summaries(r, false));
        router.secured("GET", "/receipt/summary" + page + dates, r -> summaries(r, false));
        router.secured("GET", "/receipt/summary/acceptancepartner" + merchant + page, r -> summaries(r, true));
        router.secured("GET", "/receipt/summary/acceptancepartner" + merchant + page + dates, r -> summaries(r, true));
        router.secured("GET", "/receipt/detail/{lorvolorReferenceId}", r -> json.ok(views.receipt(own(r, r.var("lorvolorReferenceId")))));
    }

    private State.Txn own(Http.Request request, String refOrReceiptId) {
        for (State.Txn txn : state.transactions.values()) {
            if ((refOrReceiptId.equals(txn.ref) || refOrReceiptId.equals(txn.receiptId)) && "CLOSED".equals(txn.status)
                    && request.session.customerUri.equals(txn.customerUri)) {
                return txn;
            }
        }
        throw Http.fail(404, "RECEIPT_NOT_FOUND", "No receipt " + refOrReceiptId);
    }

    private State.Merchant merchant(Http.Request request) {
        String partnerUri = request.var("acceptancePartnerPartnerUri");
        String uri = request.var("acceptancePartnerUri");
        for (State.Merchant merchant : state.merchants.values()) {
            if (merchant.uri.equals(uri) || merchant.partnerUri.equals(partnerUri)) {
                return merchant;
            }
        }
        throw Http.fail(404, "MERCHANT_NOT_FOUND", "No acceptance partner " + partnerUri + " / " + uri);
    }

    private List<State.Txn> select(Http.Request request, boolean byMerchant) {
        Date from = Json.parse(request.var("startDate"), Json.REQUEST_DATE_FORMAT);
        Date to = Json.parse(request.var("endDate"), Json.REQUEST_DATE_FORMAT);
        return views.receipts(request.session.customerUri, byMerchant ? merchant(request) : null, from, to);
    }

    private static int number(Http.Request request, String name) {
        try {
            int value = Integer.parseInt(request.var(name));
            if (value >= 0) {
                return value;
            }
        } catch (NumberFormatException e) {
            // reported below
        }
        throw Http.fail(400, "INVALID_PAGE", name + " must be a number of 0 or more");
    }

    private Http.Reply list(Http.Request request, boolean byMerchant, boolean refundableOnly) {
        List<State.Txn> all = select(request, byMerchant);
        if (refundableOnly) {
            List<State.Txn> refundable = new ArrayList<State.Txn>();
            for (State.Txn txn : all) {
                // A purchase can be refunded at any store of its merchant.
                if ("PURCHASE".equals(txn.type) && views.refundableLeft(txn) > 0) {
                    refundable.add(txn);
                }
            }
            all = refundable;
        }
        int start = number(request, "startIndex");
        int size = number(request, "noOfRecords");
        List<Receipt> receipts = new ArrayList<Receipt>();
        for (int i = start; i < all.size() && i < start + size; i++) {
            receipts.add(views.splitReceipt(all.get(i)));
        }
        ReceiptList list = new ReceiptList();
        list.setReceipts(receipts);
        list.setStartIndex(start);
        list.setNoOfRecords(receipts.size());
        list.setEndIndex(start + receipts.size());
        return json.ok(list);
    }

    private Http.Reply summaries(Http.Request request, boolean byMerchant) {
        List<State.Txn> all = select(request, byMerchant);
        int start = number(request, "startIndex");
        int size = number(request, "noOfRecords");
        List<ReceiptSummary> summaries = new ArrayList<ReceiptSummary>();
        for (int i = start; i < all.size() && i < start + size; i++) {
            summaries.add(views.summary(all.get(i)));
        }
        ReceiptSummaryResponseBody body = new ReceiptSummaryResponseBody();
        body.setReceiptSummaries(summaries);
        body.setStartIndex(start);
        body.setMaxNumberOfRows(size);
        body.setEndIndex(start + summaries.size());
        return json.ok(body);
    }
}

package stubserver;

import com.lorvolor.android.core.domain.Receipt;
import com.lorvolor.android.core.domain.Transaction;
import com.lorvolor.android.core.domain.TransactionList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the payments server's transaction history (/transactiondata): the customer's
 * closed purchases and refunds, newest first, paged by a record offset and a page size and
 * optionally limited to a time range, or one of them by its reference id. Part of the payments
 * server replacement.
 */
final class HistoryApi {

    /** The SDK puts the range dates in the path as Date.toString() writes them. */
    private static final String PATH_DATE_FORMAT = "EEE MMM dd HH:mm:ss zzz yyyy";

    private final State state;
    private final Json json;
    private final Views views;

    HistoryApi(State state, Json json, Views views) {
        this.state = state;
        this.json = json;
        this.views = views;
    }

    void register(Http.Router router) {
        router.secured("GET", "/transactiondata/{startIndex}/{noOfRecords}", this::list);
        router.secured("GET", "/transactiondata/{startIndex}/{noOfRecords}/{startDate}/{endDate}", this::list);
        router.secured("GET", "/transactiondata/{lorvolorTransactionRefId}", this::one);
    }

    private static Date pathDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATH_DATE_FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            throw Http.fail(400, "INVALID_DATE", "Not a date: " + text);
        }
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

    private Http.Reply list(Http.Request request) {
        Date from = pathDate(request.var("startDate"));
        Date to = pathDate(request.var("endDate"));
        List<State.Txn> all = views.receipts(request.session.customerUri, null, from, to);
        int start = number(request, "startIndex");
        int size = number(request, "noOfRecords");
        List<Transaction> transactions = new ArrayList<Transaction>();
        for (int i = start; i < all.size() && i < start + size; i++) {
            transactions.add(transaction(all.get(i)));
        }
        TransactionList list = new TransactionList();
        list.setTransaction(transactions);
        list.setStartIndex(start);
        list.setMaxNumberOfRows(size);
        list.setEndIndex(start + transactions.size());
        list.setStartDate(Json.format(from, Json.DATE_FORMAT));
        list.setEndDate(Json.format(to, Json.DATE_FORMAT));
        return json.ok(list);
    }

    private Http.Reply one(Http.Request request) {
        State.Txn txn = state.transactions.get(request.var("lorvolorTransactionRefId"));
        if (txn == null || !"CLOSED".equals(txn.status) || !request.session.customerUri.equals(txn.customerUri)) {
            throw Http.fail(404, "TRANSACTION_NOT_FOUND", "No transaction " + request.var("lorvolorTransactionRefId"));
        }
        return json.ok(transaction(txn));
    }

    private Transaction transaction(State.Txn txn) {
        com.lorvolor.android.core.domain.splittender.Receipt receipt = views.splitReceipt(txn);
        Transaction transaction = new Transaction();
        transaction.setLorvolorReferenceId(txn.ref);
        transaction.setMerchantTransactionId(txn.merchantRef);
        transaction.setMerchantUri(txn.store.merchant.uri);
        transaction.setStoreLocation(receipt.getStoreLocation());
        transaction.setLineItems(receipt.getLineItems());
        transaction.setAmount(txn.amount());
        transaction.setPaidAmount(String.valueOf(txn.paid()));
        transaction.setTax(String.valueOf(txn.tax));
        transaction.setSavingsDiscount(String.valueOf(txn.discount));
        transaction.setCreatedTime(Json.format(txn.closed, Json.DATE_FORMAT));
        transaction.setTransactionStatus(txn.status);
        transaction.setTransactionType("REFUND".equals(txn.type) ? Receipt.RECEIPT_TYPE_REFUND : Receipt.RECEIPT_TYPE_PURCHASE);
        return transaction;
    }
}

package stubserver;

import com.lorvolor.android.common.util.DateUtils;
import com.lorvolor.android.core.domain.merchantstore.StoreLocation;
import com.lorvolor.android.core.domain.mobilecash.CashAccessDetail;
import com.lorvolor.android.core.domain.mobilecash.CashAccessResult;
import com.lorvolor.android.core.domain.mobilecash.CashTransaction;
import com.lorvolor.android.core.domain.mobilecash.CashTransactionResult;
import com.lorvolor.android.core.domain.orderhistory.v2.Address;
import com.lorvolor.android.core.domain.orderhistory.v2.OrderAmount;
import com.lorvolor.android.core.domain.orderhistory.v2.OrderLineItem;
import com.lorvolor.android.core.domain.securecloud.EnrollmentData;
import com.lorvolor.android.core.domain.securecloud.Issuer;
import com.lorvolor.android.core.domain.securecloud.IssuerList;
import com.lorvolor.android.core.enums.mobilecash.CashAccessType;

import org.codehaus.jackson.JsonNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Stand-in for the payments server's smaller endpoints: ATM cash withdrawals and deposits on a
 * wallet account, the order history (the customer's closed purchases), the secure-cloud issuers
 * of the seed and their enrolment pages, and the customer's favourite stores. The timeout
 * preference is served by CustomerApi, the terms and privacy pages by MiddlewareApi. Part of the
 * payments server replacement.
 */
final class MiscApi {

    static final String ORDER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    private final State state;
    private final Json json;
    /** Favourite store URIs of each customer. */
    private final Map<String, Set<String>> favorites = new LinkedHashMap<String, Set<String>>();
    /** Issuer enrolment tokens handed out: token to {customer URI, IISN}. */
    private final Map<String, String[]> enrollments = new LinkedHashMap<String, String[]>();

    MiscApi(State state, Json json) {
        this.state = state;
        this.json = json;
    }

    void register(Http.Router router) {
        router.secured("POST", "/atmcashaccessamount", this::cash);
        router.secured("GET", "/orderhistory", this::orderHistory);
        router.secured("GET", "/orderhistorysummary", r -> json.ok(orders(r, false)));
        router.secured("GET", "/orderdetails/{orderId}", this::orderDetails);
        router.secured("GET", "/securecloud/issuer", this::issuers);
        router.secured("GET", "/securecloud/issuer/{issuerIISN}/enrollmenturl", this::enrollmentUrl);
        router.open("GET", "/securecloud/enroll/{token}", this::enrollmentPage);
        router.secured("POST", "/favorites/save", this::saveFavorite);
        router.secured("GET", "/favorites", this::favorites);
        router.secured("GET", "/favorites/{storeId}", r -> json.ok(location(favorite(r, r.var("storeId")))));
        router.secured("DELETE", "/favorites/remove/{storeId}", this::removeFavorite);
    }

    // ------------------------------------------------------------------ ATM cash

    /** A withdrawal is charged to the account like a purchase; a deposit adds to it. */
    private Http.Reply cash(Http.Request request) {
        CashTransaction body = json.read(request, CashTransaction.class);
        CashAccessDetail detail = body.getCashAccessDetail();
        if (detail == null || detail.getCashAccessType() == null) {
            throw Http.fail(400, "PARAM_REQUIRED", "cashAccessDetail with its cashAccessType is required");
        }
        State.Account account = state.account(request.session, CustomerApi.required(detail.getAccountUri(), "accountUri"));
        if (account.tender.loyalty || "Gift".equalsIgnoreCase(account.tender.typeName)) {
            throw Http.fail(400, "CASH_ACCESS_NOT_SUPPORTED", account.tender.networkName + " accounts give no cash");
        }
        double amount = State.money(detail.getCashAmount());
        if (amount <= 0) {
            throw Http.fail(400, "INVALID_AMOUNT", "The cash amount must be above zero");
        }
        if (detail.getCashAccessType() == CashAccessType.WITHDRAWAL) {
            if (account.available() < amount) {
                throw Http.fail(402, "INSUFFICIENT_FUNDS", "Not enough funds on " + account.nickname);
            }
            account.ledger.add(new double[] {amount});
        } else {
            account.ledger.add(new double[] {-amount});
        }
        Date now = new Date();
        account.balanceAsOf = now;
        CashAccessResult result = new CashAccessResult();
        result.setAccountUri(account.uri);
        result.setCashAccessType(detail.getCashAccessType());
        result.setCashAmount(amount);
        result.setCurrencyCode("USD");
        result.setLorvolorTransactionRefId(body.getTransactionKey() != null && body.getTransactionKey().getLorvolorTransactionRefId() != null
                ? body.getTransactionKey().getLorvolorTransactionRefId() : state.newId("atm"));
        // Written in UTC, the zone name the SDK's date reader turns into an offset.
        SimpleDateFormat format = new SimpleDateFormat(CashAccessResult.TRANSACTION_DATE_FORMAT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        result.setTransactionDate(format.format(now));
        return json.ok(new CashTransactionResult(result));
    }

    // ------------------------------------------------------------------ order history

    /** The customer's closed purchases, newest first. */
    private List<State.Txn> closedPurchases(String customerUri) {
        List<State.Txn> list = new ArrayList<State.Txn>();
        for (State.Txn txn : state.transactions.values()) {
            if (customerUri.equals(txn.customerUri) && "CLOSED".equals(txn.status) && !"REFUND".equals(txn.type)) {
                list.add(0, txn);
            }
        }
        return list;
    }

    private static Date orderDate(State.Txn txn) {
        return txn.closed != null ? txn.closed : txn.created;
    }

    private Http.Reply orderHistory(Http.Request request) {
        List<com.lorvolor.android.core.domain.orderhistory.Order> orders = new ArrayList<com.lorvolor.android.core.domain.orderhistory.Order>();
        for (State.Txn txn : closedPurchases(request.session.customerUri)) {
            com.lorvolor.android.core.domain.orderhistory.Order order = new com.lorvolor.android.core.domain.orderhistory.Order();
            order.setOrderId(txn.ref);
            order.setStoreName(txn.store == null ? null : txn.store.name);
            order.setOrderDate(DateUtils.convertLocalDateToUTCString(ORDER_DATE_FORMAT, orderDate(txn)));
            order.setOrderTotal(txn.paid());
            order.setStatus(txn.status);
            orders.add(order);
        }
        return json.ok(orders);
    }

    private List<com.lorvolor.android.core.domain.orderhistory.v2.Order> orders(Http.Request request, boolean withLines) {
        List<com.lorvolor.android.core.domain.orderhistory.v2.Order> orders = new ArrayList<com.lorvolor.android.core.domain.orderhistory.v2.Order>();
        for (State.Txn txn : closedPurchases(request.session.customerUri)) {
            orders.add(order(txn, withLines));
        }
        return orders;
    }

    private Http.Reply orderDetails(Http.Request request) {
        String orderId = request.var("orderId");
        for (State.Txn txn : closedPurchases(request.session.customerUri)) {
            if (txn.ref.equals(orderId)) {
                return json.ok(order(txn, true));
            }
        }
        throw Http.fail(404, "ORDER_NOT_FOUND", "No order " + orderId);
    }

    private static com.lorvolor.android.core.domain.orderhistory.v2.Order order(State.Txn txn, boolean withLines) {
        com.lorvolor.android.core.domain.orderhistory.v2.Order order = new com.lorvolor.android.core.domain.orderhistory.v2.Order();
        order.setOrderId(txn.ref);
        order.setTrackingNo(txn.receiptId);
        order.setOrderDateAsDate(orderDate(txn));
        order.setStatus(txn.status);
        if (txn.store != null) {
            order.setStoreId(txn.store.uri);
            Address address = new Address();
            address.setAddressLine1(txn.store.address1);
            address.setAddressLine2(txn.store.address2);
            address.setCity(txn.store.city);
            address.setState(txn.store.state);
            address.setZipCode(txn.store.zipCode);
            order.setStoreAddress(address);
        }
        OrderAmount amount = new OrderAmount();
        amount.setSubTotal(txn.subtotal());
        amount.setTax(txn.tax);
        amount.setDiscount(txn.discount);
        amount.setTip(txn.tip);
        amount.setTotal(txn.paid());
        order.setOrderAmount(amount);
        if (withLines) {
            for (State.Item item : txn.items) {
                OrderLineItem line = new OrderLineItem();
                line.setDescription(item.description);
                line.setQuantity(item.count);
                line.setUnitPrice(item.unitPrice);
                line.setAmount(item.amount());
                order.getOrderLineItems().add(line);
            }
        }
        return order;
    }

    // ------------------------------------------------------------------ secure-cloud issuers

    private JsonNode issuer(int iisn) {
        for (JsonNode node : state.seed.path("secureCloudIssuers")) {
            if (node.path("iisn").getIntValue() == iisn) {
                return node;
            }
        }
        throw Http.fail(404, "ISSUER_NOT_FOUND", "No issuer " + iisn);
    }

    private Http.Reply issuers(Http.Request request) {
        List<Issuer> issuers = new ArrayList<Issuer>();
        for (JsonNode node : state.seed.path("secureCloudIssuers")) {
            Issuer issuer = new Issuer();
            issuer.setIssuerIISN(node.path("iisn").getIntValue());
            issuer.setIssuerName(node.path("name").getTextValue());
            issuers.add(issuer);
        }
        IssuerList list = new IssuerList();
        list.setIssuers(issuers);
        return json.ok(list);
    }

    /** A one-time address of the issuer's enrolment page for this customer. */
    private Http.Reply enrollmentUrl(Http.Request request) {
        int iisn;
        try {
            iisn = Integer.parseInt(request.var("issuerIISN"));
        } catch (NumberFormatException e) {
            throw Http.fail(400, "INVALID_IISN", "Not an issuer number: " + request.var("issuerIISN"));
        }
        issuer(iisn);
        String token = state.secret(12);
        enrollments.put(token, new String[] {request.session.customerUri, String.valueOf(iisn)});
        EnrollmentData data = new EnrollmentData();
        data.setEnrollmentUrl(state.baseUrl + "/securecloud/enroll/" + token);
        return json.ok(data);
    }

    private Http.Reply enrollmentPage(Http.Request request) {
        String[] enrollment = enrollments.remove(request.var("token"));
        if (enrollment == null) {
            throw Http.fail(404, "ENROLLMENT_NOT_FOUND", "This enrolment link is not valid or was used already");
        }
        State.Customer customer = state.customers.get(enrollment[0]);
        String name = issuer(Integer.parseInt(enrollment[1])).path("name").getTextValue();
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                + name + "</h1><p>Enrolment for " + (customer == null ? "" : customer.email) + "</p></body></html>\n";
        return Http.text(200, "text/html;charset=UTF-8", html);
    }

    // ------------------------------------------------------------------ favourite stores

    private Set<String> favoritesOf(String customerUri) {
        Set<String> set = favorites.get(customerUri);
        if (set == null) {
            set = new LinkedHashSet<String>();
            favorites.put(customerUri, set);
        }
        return set;
    }

    private State.Store favorite(Http.Request request, String storeId) {
        if (!favoritesOf(request.session.customerUri).contains(storeId)) {
            throw Http.fail(404, "FAVORITE_NOT_FOUND", "Store " + storeId + " is not a favourite");
        }
        return state.stores.get(storeId);
    }

    private static StoreLocation location(State.Store store) {
        StoreLocation location = new StoreLocation();
        location.setStoreId(store.uri);
        location.setName(store.name);
        location.setMerchantName(store.merchant.name);
        location.setMerchantLogoUrl(store.merchant.logoUrl);
        location.setAddressLine1(store.address1);
        location.setAddressLine2(store.address2);
        location.setCity(store.city);
        location.setState(store.state);
        location.setZipCode(store.zipCode);
        return location;
    }

    private Http.Reply saveFavorite(Http.Request request) {
        StoreLocation body = json.read(request, StoreLocation.class);
        String storeId = CustomerApi.required(body.getStoreId(), "storeId");
        if (!state.stores.containsKey(storeId)) {
            throw Http.fail(404, "STORE_NOT_FOUND", "No store " + storeId);
        }
        favoritesOf(request.session.customerUri).add(storeId);
        return Http.text(201, "text/plain;charset=UTF-8", storeId);
    }

    private Http.Reply favorites(Http.Request request) {
        List<StoreLocation> list = new ArrayList<StoreLocation>();
        for (String storeId : favoritesOf(request.session.customerUri)) {
            list.add(location(state.stores.get(storeId)));
        }
        return json.ok(list);
    }

    private Http.Reply removeFavorite(Http.Request request) {
        favorite(request, request.var("storeId"));
        favoritesOf(request.session.customerUri).remove(request.var("storeId"));
        return Http.empty(200);
    }
}

package stubserver;

import com.lorvolor.android.core.domain.Message;
import com.lorvolor.android.core.domain.account.AccountBalance;
import com.lorvolor.android.core.domain.account.AdditionalData;
import com.lorvolor.android.core.domain.account.DetailedPaymentAccount;
import com.lorvolor.android.core.domain.account.PaymentAccountData;
import com.lorvolor.android.core.domain.account.PaymentAccountListResponseBody;
import com.lorvolor.android.core.domain.account.PaymentAccountMetaData;
import com.lorvolor.android.core.domain.account.PaymentAccountType;
import com.lorvolor.android.core.domain.account.PaymentNetworkType;
import com.lorvolor.android.core.domain.account.TenderType;
import com.lorvolor.android.core.domain.account.TenderTypeList;
import com.lorvolor.android.core.domain.provisioncard.ProvisionCard;
import com.lorvolor.android.core.domain.provisioncard.ProvisionCardResponse;

import org.codehaus.jackson.JsonNode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the payments server's payment account endpoints: supported tender types, adding
 * (with card number, expiry and duplicate checks), listing, retrieving, updating, deleting,
 * balances computed from each account's ledger, and provisioning of new gift cards. The
 * multi-step enrolments are in EnrollmentApi. Part of the payments server replacement.
 */
final class AccountApi {

    /** Account details that are kept and shown; numbers, codes and PINs are checked and dropped. */
    private static final String[] SHOWN_DETAILS = {"NICK_NAME", "MASKED_CARD_NUMBER", "EXPIRATION_DATE", "ZIP_CODE"};

    private final State state;
    private final Json json;

    AccountApi(State state, Json json) {
        this.state = state;
        this.json = json;
    }

    void register(Http.Router router) {
        router.secured("GET", "/supportedtendertypes/libra", r -> json.ok(tenderTypes(false)));
        router.secured("GET", "/supportedtendertypes/scorpio/{provisioningSupportedOnly}",
                r -> json.ok(tenderTypes(Boolean.parseBoolean(r.var("provisioningSupportedOnly")))));
        router.secured("POST", "/supportedtendertype/libra", this::tenderType);
        router.secured("POST", "/paymentaccount/libra", this::add);
        router.secured("GET", "/paymentaccounts/retrieve/libra/{includeMetaData}", this::list);
        router.secured("GET", "/paymentaccount/retrieve/libra/{accountUri}/{includeMetaData}", this::retrieve);
        router.secured("PUT", "/paymentaccount/update/libra", this::update);
        router.secured("GET", "/paymentaccount/refresh/{accountUri}", this::refresh);
        router.secured("DELETE", "/paymentaccount/{accountUri}", this::delete);
        router.secured("POST", "/paymentaccount/provision", this::provision);
    }

    // ------------------------------------------------------------------ tender types

    TenderTypeList tenderTypes(boolean provisioningOnly) {
        TenderTypeList list = new TenderTypeList();
        List<TenderType> types = new ArrayList<TenderType>();
        for (State.Tender tender : state.tenders.values()) {
            if (!provisioningOnly || tender.supportsProvisioning) {
                types.add(tenderType(tender));
            }
        }
        list.setTenderTypes(types);
        return list;
    }

    static TenderType tenderType(State.Tender tender) {
        TenderType type = new TenderType();
        PaymentAccountType accountType = new PaymentAccountType();
        accountType.setPaymentAccountTypeUri(tender.typeUri);
        accountType.setPaymentAccountTypeName(tender.typeName);
        type.setAccountType(accountType);
        PaymentNetworkType networkType = new PaymentNetworkType();
        networkType.setPaymentAccountNetworkTypeUri(tender.networkUri);
        networkType.setPaymentAccountNetworkTypeName(tender.networkName);
        type.setNetworkType(networkType);
        type.setImagePath(tender.imagePath);
        List<PaymentAccountMetaData> metaData = new ArrayList<PaymentAccountMetaData>();
        for (String[] field : tender.metaData) {
            metaData.add(metaData(field[0], field[1]));
        }
        type.setMetaData(metaData);
        type.setSupportsProvisioning(tender.supportsProvisioning);
        type.setSupportsMultiStepEnrollment(tender.multiStep);
        type.setMultiStepEnrollmentTTL(tender.multiStepTtl);
        return type;
    }

    private static PaymentAccountMetaData metaData(String key, String defaultValue) {
        PaymentAccountMetaData metaData = new PaymentAccountMetaData();
        metaData.setKey(key);
        metaData.setDefaultValue(defaultValue);
        return metaData;
    }

    /** The filter names an account type and a network, by URI or by name. */
    private Http.Reply tenderType(Http.Request request) {
        JsonNode filter = json.tree(request);
        String type = filter.path("paymentAccountTypeUri").getTextValue();
        String network = filter.path("paymentAccountNetworkTypeUri").getTextValue();
        for (State.Tender tender : state.tenders.values()) {
            boolean typeMatches = type == null || type.equalsIgnoreCase(tender.typeUri) || type.equalsIgnoreCase(tender.typeName);
            boolean networkMatches = network == null || network.equalsIgnoreCase(tender.networkUri)
                    || network.equalsIgnoreCase(tender.networkName);
            if (typeMatches && networkMatches) {
                return json.ok(tenderType(tender));
            }
        }
        throw Http.fail(404, "TENDER_NOT_FOUND", "No tender type " + type + " / " + network);
    }

    // ------------------------------------------------------------------ accounts

    private Http.Reply add(Http.Request request) {
        PaymentAccountData body = json.read(request, PaymentAccountData.class);
        State.Tender tender = state.tender(body.getPaymentAccountNetworkTypeUri(), body.getPaymentAccountTypeUri());
        if (tender.multiStep) {
            throw Http.fail(400, "ENROLLMENT_REQUIRED", tender.networkName + " accounts are added through an enrollment");
        }
        Map<String, String> fields = new LinkedHashMap<String, String>();
        if (body.getAdditionalData() != null) {
            for (AdditionalData data : body.getAdditionalData()) {
                if (data.getKey() != null && data.getValue() != null) {
                    fields.put(data.getKey(), data.getValue().trim());
                }
            }
        }
        State.Account account = open(request.session.customerUri, tender, fields);
        return json.reply(201, detailed(account, "Account " + account.nickname + " added"));
    }

    /** Checks the card fields of a new account of the given tender, and opens it. */
    State.Account open(String customerUri, State.Tender tender, Map<String, String> fields) {
        String number = fields.containsKey("CARD_NUMBER") ? fields.get("CARD_NUMBER").replaceAll("[\\s-]", "") : null;
        if (tender.numberLength > 0) {
            checkNumber(tender, number);
        }
        if (fields.get("EXPIRATION_DATE") != null && !fields.get("EXPIRATION_DATE").isEmpty()) {
            Date expiry = expiry(fields.get("EXPIRATION_DATE"));
            if (expiry.before(new Date())) {
                throw Http.fail(400, "CARD_EXPIRED", "The card has expired");
            }
        } else if (tender.credit || "Debit".equalsIgnoreCase(tender.typeName)) {
            if (number != null && !tender.multiStep) {
                throw Http.fail(400, "PARAM_REQUIRED", "EXPIRATION_DATE is required");
            }
        }
        if (fields.get("CVV") != null && !fields.get("CVV").matches("[0-9]{3,4}")) {
            throw Http.fail(400, "INVALID_CVV", "The security code must have 3 or 4 digits");
        }
        if (fields.get("PIN") != null && !fields.get("PIN").matches("[0-9]{4,8}")) {
            throw Http.fail(400, "INVALID_PIN", "The card PIN must have 4 to 8 digits");
        }
        String last4 = number != null && number.length() >= 4 ? number.substring(number.length() - 4) : null;
        String masked = fields.get("MASKED_CARD_NUMBER");
        if ((masked == null || masked.isEmpty()) && number != null) {
            masked = mask(number);
        }
        for (State.Account other : state.accountsOf(customerUri)) {
            if (other.tender == tender && number != null && number.equals(other.details.get("#number"))) {
                throw Http.fail(409, "DUPLICATE_ACCOUNT", "This card is already in the wallet");
            }
        }
        State.Account account = new State.Account();
        account.uri = state.newId("account");
        account.customerUri = customerUri;
        account.tender = tender;
        account.created = new Date();
        account.balanceAsOf = account.created;
        account.funds = tender.openingBalance;
        account.maskedNumber = masked;
        for (String key : SHOWN_DETAILS) {
            if (fields.get(key) != null && !fields.get(key).isEmpty()) {
                account.details.put(key, fields.get(key));
            }
        }
        if (masked != null) {
            account.details.put("MASKED_CARD_NUMBER", masked);
        }
        if (number != null) {
            // Kept only to spot the same card added twice; never sent back.
            account.details.put("#number", number);
        }
        String nickname = fields.get("NICK_NAME");
        account.nickname = nickname != null && !nickname.isEmpty() ? nickname
                : tender.networkName + (last4 != null ? " - " + last4 : "");
        account.details.put("NICK_NAME", account.nickname);
        state.accounts.put(account.uri, account);
        return account;
    }

    private static void checkNumber(State.Tender tender, String number) {
        if (number == null || !number.matches("[0-9]+")) {
            throw Http.fail(400, "PARAM_REQUIRED", "A card number of digits is required");
        }
        if (number.length() != tender.numberLength) {
            throw Http.fail(400, "INVALID_CARD_NUMBER", tender.networkName + " numbers have " + tender.numberLength + " digits");
        }
        boolean prefixOk = tender.prefixes.isEmpty();
        for (String prefix : tender.prefixes) {
            prefixOk |= number.startsWith(prefix);
        }
        if (!prefixOk) {
            throw Http.fail(400, "INVALID_CARD_NUMBER", "Not a " + tender.networkName + " number");
        }
        if (!tender.loyalty && !luhn(number)) {
            throw Http.fail(400, "INVALID_CARD_NUMBER", "The card number fails its check digit");
        }
    }

    static boolean luhn(String number) {
        int sum = 0;
        boolean doubled = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /** A new card number of the tender: its first prefix, random digits and a check digit. */
    String newNumber(State.Tender tender) {
        StringBuilder number = new StringBuilder(tender.prefixes.isEmpty() ? "9" : tender.prefixes.get(0));
        while (number.length() < tender.numberLength - 1) {
            number.append(state.nextInt(10));
        }
        for (int check = 0; check < 10; check++) {
            if (luhn(number.toString() + check)) {
                return number.toString() + check;
            }
        }
        throw new IllegalStateException();
    }

    static String mask(String number) {
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < number.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(number.substring(number.length() - 4)).toString();
    }

    /** MM/yy, MM/yyyy, MMyy or MMyyyy; the card is good to the end of that month. */
    static Date expiry(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.length() != 4 && digits.length() != 6) {
            throw Http.fail(400, "INVALID_EXPIRATION_DATE", "Expiration dates read MM/yy");
        }
        int month = Integer.parseInt(digits.substring(0, 2));
        int year = Integer.parseInt(digits.substring(2));
        if (month < 1 || month > 12) {
            throw Http.fail(400, "INVALID_EXPIRATION_DATE", "No month " + month);
        }
        if (year < 100) {
            year += 2000;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getTime();
    }

    private Http.Reply list(Http.Request request) {
        boolean includeMetaData = Boolean.parseBoolean(request.var("includeMetaData"));
        List<PaymentAccountData> list = new ArrayList<PaymentAccountData>();
        for (State.Account account : state.accountsOf(request.session.customerUri)) {
            list.add(data(account, includeMetaData));
        }
        return json.ok(new PaymentAccountListResponseBody(list));
    }

    private Http.Reply retrieve(Http.Request request) {
        State.Account account = state.account(request.session, request.var("accountUri"));
        return json.ok(data(account, Boolean.parseBoolean(request.var("includeMetaData"))));
    }

    private Http.Reply update(Http.Request request) {
        PaymentAccountData body = json.read(request, PaymentAccountData.class);
        State.Account account = state.account(request.session, CustomerApi.required(body.getPaymentAccountUri(), "paymentAccountUri"));
        if (body.getAdditionalData() != null) {
            for (AdditionalData data : body.getAdditionalData()) {
                String key = data.getKey();
                if ("NICK_NAME".equals(key) && data.getValue() != null && !data.getValue().trim().isEmpty()) {
                    account.nickname = data.getValue().trim();
                    account.details.put(key, account.nickname);
                } else if ("EXPIRATION_DATE".equals(key) && data.getValue() != null) {
                    if (expiry(data.getValue()).before(new Date())) {
                        throw Http.fail(400, "CARD_EXPIRED", "The card has expired");
                    }
                    account.details.put(key, data.getValue().trim());
                } else if ("ZIP_CODE".equals(key) && data.getValue() != null) {
                    account.details.put(key, data.getValue().trim());
                }
            }
        }
        return json.ok(detailed(account, "Account " + account.nickname + " updated"));
    }

    private Http.Reply refresh(Http.Request request) {
        State.Account account = state.account(request.session, request.var("accountUri"));
        account.balanceAsOf = new Date();
        return json.ok(balance(account));
    }

    private Http.Reply delete(Http.Request request) {
        State.Account account = state.account(request.session, request.var("accountUri"));
        for (State.Txn txn : state.transactions.values()) {
            boolean open = "OPEN".equals(txn.status) || "PROCESSING".equals(txn.status) || "PARTIAL_PAYMENT".equals(txn.status);
            for (State.Payment payment : txn.payments) {
                if (open && account.uri.equals(payment.accountUri)) {
                    throw Http.fail(409, "ACCOUNT_IN_USE", "The account is paying an open transaction");
                }
            }
        }
        state.accounts.remove(account.uri);
        return Http.empty(200);
    }

    /** Issues a new card of a tender that supports provisioning, loaded with its opening balance. */
    private Http.Reply provision(Http.Request request) {
        ProvisionCard body = json.read(request, ProvisionCard.class);
        if (body.getPaymentAccountNetworkType() == null) {
            throw Http.fail(400, "PARAM_REQUIRED", "The network type is required");
        }
        State.Tender tender = state.tender(body.getPaymentAccountNetworkType().getPaymentAccountNetworkTypeUri(),
                body.getPaymentAccountType() == null ? null : body.getPaymentAccountType().getPaymentAccountTypeUri());
        if (!tender.supportsProvisioning) {
            throw Http.fail(400, "PROVISIONING_NOT_SUPPORTED", tender.networkName + " cards cannot be provisioned");
        }
        Map<String, String> fields = new LinkedHashMap<String, String>();
        if (body.getAdditionalData() != null) {
            for (com.lorvolor.android.core.domain.transactionflow.AdditionalData data : body.getAdditionalData()) {
                if ("NICK_NAME".equals(data.getKey()) && data.getValue() != null) {
                    fields.put("NICK_NAME", data.getValue().trim());
                }
            }
        }
        fields.put("CARD_NUMBER", newNumber(tender));
        State.Account account = open(request.session.customerUri, tender, fields);
        body.setPaymentAccountUri(account.uri);
        List<com.lorvolor.android.core.domain.transactionflow.AdditionalData> shown =
                new ArrayList<com.lorvolor.android.core.domain.transactionflow.AdditionalData>();
        for (String key : SHOWN_DETAILS) {
            if (account.details.containsKey(key)) {
                shown.add(flowData(key, account.details.get(key)));
            }
        }
        shown.add(flowData("AVAILABLE_BALANCE", String.valueOf(account.available())));
        body.setAdditionalData(shown);
        ProvisionCardResponse response = new ProvisionCardResponse();
        response.setProvisionCard(body);
        response.setExternalPaymentStatusCode("0");
        response.setExternalPaymentStatusDescription("Card " + account.maskedNumber + " issued");
        return json.reply(201, response);
    }

    static com.lorvolor.android.core.domain.transactionflow.AdditionalData flowData(String key, String value) {
        com.lorvolor.android.core.domain.transactionflow.AdditionalData data = new com.lorvolor.android.core.domain.transactionflow.AdditionalData();
        data.setKey(key);
        data.setValue(value);
        return data;
    }

    // ------------------------------------------------------------------ views

    DetailedPaymentAccount detailed(State.Account account, String text) {
        DetailedPaymentAccount detailed = new DetailedPaymentAccount();
        detailed.setPaymentAccount(data(account, true));
        Message message = new Message();
        message.setMessage(text);
        detailed.setMessageContent(message);
        return detailed;
    }

    PaymentAccountData data(State.Account account, boolean includeMetaData) {
        PaymentAccountData data = new PaymentAccountData();
        data.setPaymentAccountUri(account.uri);
        data.setPaymentAccountTypeUri(account.tender.typeUri);
        data.setPaymentAccountTypeDescription(account.tender.typeName);
        data.setPaymentAccountNetworkTypeUri(account.tender.networkUri);
        data.setPaymentAccountNetworkTypeDescription(account.tender.networkName);
        List<AdditionalData> additional = new ArrayList<AdditionalData>();
        for (Map.Entry<String, String> detail : account.details.entrySet()) {
            if (!detail.getKey().startsWith("#")) {
                additional.add(new AdditionalData(detail.getKey(), detail.getValue(),
                        includeMetaData ? metaData(detail.getKey(), defaultValue(account.tender, detail.getKey())) : null));
            }
        }
        data.setAdditionalData(additional);
        data.setBalanceUpdates(!account.tender.loyalty);
        data.setAccountVerificationStatus(account.verificationStatus);
        String accountState = accountState(account);
        data.setPaymentAccountState(accountState);
        data.setDisplayWarning(!"ACTIVE".equals(accountState));
        data.setAccountBalance(balance(account));
        return data;
    }

    private static String defaultValue(State.Tender tender, String key) {
        for (String[] field : tender.metaData) {
            if (field[0].equals(key)) {
                return field[1];
            }
        }
        return null;
    }

    /** ACTIVE, ABOUT_TO_EXPIRE within 30 days of the card's expiry, or EXPIRED. */
    static String accountState(State.Account account) {
        String expiration = account.details.get("EXPIRATION_DATE");
        if (expiration == null) {
            return account.state;
        }
        long left = expiry(expiration).getTime() - System.currentTimeMillis();
        if (left < 0) {
            return "EXPIRED";
        }
        return left < 30L * 24 * 3600 * 1000 ? "ABOUT_TO_EXPIRE" : account.state;
    }

    AccountBalance balance(State.Account account) {
        AccountBalance balance = new AccountBalance();
        balance.setPaymentAccountUri(account.uri);
        if (account.tender.credit) {
            balance.setAvailableCredit(account.available());
        } else if (!account.tender.loyalty) {
            balance.setAvailableBalance(account.available());
        }
        balance.setBalanceDate(account.balanceAsOf);
        return balance;
    }
}

package stubserver;

import com.lorvolor.android.core.domain.account.enrollment.AdditionalEnrollmentData;
import com.lorvolor.android.core.domain.account.enrollment.ContinuePaymentAccountEnrollment;
import com.lorvolor.android.core.domain.account.enrollment.PaymentAccountEnrollment;
import com.lorvolor.android.core.domain.account.enrollment.StartPaymentAccountEnrollment;
import com.lorvolor.android.core.domain.transactionflow.AdditionalData;
import com.lorvolor.android.core.enums.EnrollmentState;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * Stand-in for the payments server's multi-step payment account enrolments, stepping each flow
 * through the states the app's handlers read:
 * - BANK: personal information, bank selection (the bank list is the middleware's), online bank
 *   login with an optional challenge question, account selection; or, for banks without online
 *   login, routing and account numbers confirmed by two trial amounts sent to the account. Each
 *   step answers with a Base64 JSON payload ({status, payload: {action_code, redirect, ...}}).
 * - STORE_CARD: card number, the phone numbers on file, a one-time code sent to the chosen phone,
 *   the code checked.
 * - CO_BRAND: card data encrypted with the issuer certificate (KYC), delivery channels from the
 *   customer's profile, a one-time code sent there and sent back encrypted.
 * A finished enrolment opens the payment account. Codes and bank trial amounts go to the outbox.
 * Part of the payments server replacement.
 */
final class EnrollmentApi {

    private static final int MAX_ATTEMPTS = 3;
    private static final long CODE_MILLIS = 10 * 60 * 1000L;
    private static final Pattern KYC_FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>");
    /**
     * The bank step that asks for the two trial amounts, under the action name the app's amounts
     * handler matches (blank in the app's code).
     */
    private static final String AMOUNTS_STEP = "";

    private final State state;
    private final Json json;
    private final AccountApi accounts;

    EnrollmentApi(State state, Json json, AccountApi accounts) {
        this.state = state;
        this.json = json;
        this.accounts = accounts;
    }

    void register(Http.Router router) {
        router.secured("POST", "/paymentaccount/enrollment/start", this::start);
        router.secured("POST", "/paymentaccount/enrollment/continue", this::next);
        router.secured("GET", "/paymentaccount/enrollments", this::incomplete);
        router.secured("DELETE", "/paymentaccount/enrollment/cancel/{lorvolorCorrelationId}", this::cancel);
    }

    // ------------------------------------------------------------------ common

    private Http.Reply start(Http.Request request) throws Exception {
        StartPaymentAccountEnrollment body = json.read(request, StartPaymentAccountEnrollment.class);
        State.Tender tender = state.tender(body.getPaymentAccountNetworkTypeUri(), body.getPaymentAccountTypeUri());
        if (!tender.multiStep || tender.enrollmentFlow == null) {
            throw Http.fail(400, "ENROLLMENT_NOT_SUPPORTED", tender.networkName + " accounts are added directly");
        }
        State.Enrollment enrollment = new State.Enrollment();
        enrollment.correlationId = state.newId("enrollment");
        enrollment.externalId = state.newId("ext");
        enrollment.customerUri = request.session.customerUri;
        enrollment.tender = tender;
        enrollment.flow = tender.enrollmentFlow;
        enrollment.created = new Date();
        enrollment.expires = System.currentTimeMillis() + tender.multiStepTtl;
        Map<String, String> data = values(body.getAdditionalData());
        if (data.get("NICK_NAME") != null) {
            enrollment.data.put("NICK_NAME", data.get("NICK_NAME"));
        }
        state.enrollments.put(enrollment.correlationId, enrollment);
        if ("BANK".equals(enrollment.flow)) {
            enrollment.step = "personalinfo";
            return json.reply(201, bankReply(enrollment, bankStep(enrollment)));
        }
        if ("STORE_CARD".equals(enrollment.flow)) {
            return json.reply(201, storeCardStart(request.session, enrollment, data));
        }
        return json.reply(201, coBrandStart(request.session, enrollment, data));
    }

    private Http.Reply next(Http.Request request) throws Exception {
        ContinuePaymentAccountEnrollment body = json.read(request, ContinuePaymentAccountEnrollment.class);
        State.Enrollment enrollment = own(request.session, body.getLorvolorCorrelationId());
        if (!"START".equals(enrollment.state) && !"MORE_INFO".equals(enrollment.state)) {
            throw Http.fail(409, "ENROLLMENT_CLOSED", "The enrollment is " + enrollment.state);
        }
        if (enrollment.expires < System.currentTimeMillis()) {
            enrollment.state = "EXPIRED";
            throw Http.fail(410, "ENROLLMENT_EXPIRED", "The enrollment has expired; start again");
        }
        AdditionalEnrollmentData first = body.getAdditionalEnrollmentData() == null || body.getAdditionalEnrollmentData().isEmpty()
                ? null : body.getAdditionalEnrollmentData().get(0);
        Map<String, String> data = values(first == null ? null : first.getAdditionalData());
        if ("BANK".equals(enrollment.flow)) {
            Map<String, String> payload = first == null || first.getPayload() == null ? new LinkedHashMap<String, String>()
                    : payload(first.getPayload());
            return json.ok(bankReply(enrollment, bankContinue(request.session, enrollment, data.get("API_METHOD_NAME"), payload)));
        }
        if ("STORE_CARD".equals(enrollment.flow)) {
            return json.ok(storeCardContinue(request.session, enrollment, data));
        }
        return json.ok(coBrandContinue(request.session, enrollment, data));
    }

    private State.Enrollment own(State.Session session, String correlationId) {
        State.Enrollment enrollment = correlationId == null ? null : state.enrollments.get(correlationId);
        if (enrollment == null || !enrollment.customerUri.equals(session.customerUri)) {
            throw Http.fail(404, "ENROLLMENT_NOT_FOUND", "No enrollment " + correlationId);
        }
        return enrollment;
    }

    private Http.Reply incomplete(Http.Request request) {
        List<PaymentAccountEnrollment> list = new ArrayList<PaymentAccountEnrollment>();
        long now = System.currentTimeMillis();
        for (State.Enrollment enrollment : state.enrollments.values()) {
            if (enrollment.customerUri.equals(request.session.customerUri)
                    && ("START".equals(enrollment.state) || "MORE_INFO".equals(enrollment.state))) {
                if (enrollment.expires < now) {
                    enrollment.state = "EXPIRED";
                } else {
                    PaymentAccountEnrollment pending = reply(enrollment, new ArrayList<AdditionalData>(), null);
                    if ("BANK".equals(enrollment.flow)) {
                        // A bank enrolment is listed bare: the app resumes it by asking its status.
                        pending.setAdditionalEnrollmentData(null);
                    }
                    list.add(pending);
                }
            }
        }
        return json.ok(list.toArray(new PaymentAccountEnrollment[0]));
    }

    private Http.Reply cancel(Http.Request request) {
        State.Enrollment enrollment = own(request.session, request.var("lorvolorCorrelationId"));
        if ("END".equals(enrollment.state)) {
            throw Http.fail(409, "ENROLLMENT_CLOSED", "The enrollment is complete");
        }
        enrollment.state = "USER_CANCELLED";
        return Http.empty(200);
    }

    private PaymentAccountEnrollment reply(State.Enrollment enrollment, List<AdditionalData> data, byte[] payload) {
        PaymentAccountEnrollment reply = new PaymentAccountEnrollment();
        reply.setEnrollmentState(EnrollmentState.valueOf(enrollment.state));
        reply.setLorvolorCorrelationId(enrollment.correlationId);
        reply.setExternalCorrelationId(enrollment.externalId);
        AdditionalEnrollmentData additional = new AdditionalEnrollmentData();
        additional.setAdditionalData(data);
        additional.setPayload(payload);
        List<AdditionalEnrollmentData> list = new ArrayList<AdditionalEnrollmentData>();
        list.add(additional);
        reply.setAdditionalEnrollmentData(list);
        return reply;
    }

    private static Map<String, String> values(List<AdditionalData> data) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (data != null) {
            for (AdditionalData item : data) {
                if (item.getKey() != null) {
                    map.put(item.getKey(), item.getValue());
                }
            }
        }
        return map;
    }

    private static List<AdditionalData> data(String... keysAndValues) {
        List<AdditionalData> list = new ArrayList<AdditionalData>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                list.add(Views.data(keysAndValues[i], keysAndValues[i + 1]));
            }
        }
        return list;
    }

    /** Opens the payment account an enrolment ends with. */
    private State.Account finish(State.Enrollment enrollment, String number, String masked, double funds) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        if (enrollment.data.get("NICK_NAME") != null) {
            fields.put("NICK_NAME", enrollment.data.get("NICK_NAME"));
        }
        if (number != null) {
            fields.put("CARD_NUMBER", number);
        }
        if (masked != null) {
            fields.put("MASKED_CARD_NUMBER", masked);
        }
        State.Account account = accounts.open(enrollment.customerUri, enrollment.tender, fields);
        if (funds >= 0) {
            account.funds = funds;
        }
        enrollment.accountUri = account.uri;
        enrollment.state = "END";
        enrollment.step = "complete";
        return account;
    }

    private String oneTimeCode(State.Enrollment enrollment, String to, String channel) {
        String code = String.format("%06d", state.nextInt(1000000));
        enrollment.data.put("#code", code);
        enrollment.data.put("#codeExpires", String.valueOf(System.currentTimeMillis() + CODE_MILLIS));
        enrollment.attempts = 0;
        state.send(to, channel, "Your " + enrollment.tender.networkName + " verification code is " + code);
        return code;
    }

    /**
     * Checks a one-time code; wrong codes are retryable until the attempts run out. The store card
     * issuer and the co-brand issuer answer with their own codes (co-brand: 250 with 856 wrong,
     * 857 expired, 855 closed).
     */
    private void checkCode(State.Enrollment enrollment, String code) {
        boolean coBrand = !"STORE_CARD".equals(enrollment.flow);
        if (enrollment.data.get("#code") == null) {
            throw Http.fail(409, "NO_CODE_SENT", "Ask for a verification code first");
        }
        if (Long.parseLong(enrollment.data.get("#codeExpires")) < System.currentTimeMillis()) {
            throw entityFailure(400, coBrand ? "250" : "241", coBrand ? "857" : "866", "The verification code has expired; ask for a new one");
        }
        if (code == null || !code.trim().equals(enrollment.data.get("#code"))) {
            enrollment.attempts++;
            if (enrollment.attempts >= MAX_ATTEMPTS) {
                enrollment.state = "EXPIRED";
                throw entityFailure(400, coBrand ? "250" : "243", coBrand ? "855" : "868", "Too many wrong codes; the enrollment is closed");
            }
            throw entityFailure(400, coBrand ? "250" : "242", coBrand ? "856" : "863", "The verification code is not right");
        }
    }

    /** An error whose ErrorInformation carries an issuer (external) code, as the card flows read it. */
    private static Http.Failure entityFailure(int status, String code, String externalCode, String description) {
        return Http.fail(status, code, externalCode, description);
    }

    // ------------------------------------------------------------------ bank

    private JsonNode bank(int id) {
        for (JsonNode bank : state.seed.path("banks")) {
            if (bank.path("id").getIntValue() == id) {
                return bank;
            }
        }
        return null;
    }

    /** Payload of the step the bank enrolment waits in. */
    private ObjectNode bankStep(State.Enrollment enrollment) {
        ObjectNode payload = json.mapper.createObjectNode();
        String step = enrollment.step;
        int code = "personalinfo".equals(step) ? 100 : "bankselect".equals(step) ? 110 : "banklogin".equals(step) ? 120
                : "bankcheck".equals(step) ? 130 : "accounts".equals(step) ? 140 : "match".equals(step) ? 150
                : "cdwnotice".equals(step) ? 160 : AMOUNTS_STEP.equals(step) ? 170 : 1120;
        payload.put("action_code", code);
        payload.put("redirect", step);
        payload.put("fallback", step);
        JsonNode bank = enrollment.data.containsKey("bank_id") ? bank(Integer.parseInt(enrollment.data.get("bank_id"))) : null;
        if ("banklogin".equals(step)) {
            form(payload, bank, bank.path("loginFields"));
        } else if ("bankcheck".equals(step)) {
            ArrayNode fields = json.mapper.createArrayNode();
            ObjectNode question = fields.addObject();
            question.put("valueIdentifier", "CHALLENGE_ANSWER");
            question.put("displayName", user(enrollment, bank).path("challengeQuestion").getTextValue());
            question.put("fieldType", "text");
            question.put("maxLength", 64);
            form(payload, bank, fields);
        } else if ("accounts".equals(step)) {
            ArrayNode list = payload.putArray("bank_accounts");
            for (JsonNode account : user(enrollment, bank).path("accounts")) {
                list.add(bankAccount(bank, account.path("guid").getTextValue(), account.path("alias").getTextValue(),
                        account.path("aba").getTextValue(), account.path("dda").getTextValue()));
            }
        } else if ("complete".equals(step) || AMOUNTS_STEP.equals(step)) {
            ArrayNode list = payload.putArray("bank_accounts");
            list.add(bankAccount(bank, enrollment.data.get("bankaccount_guid"), enrollment.data.get("alias"),
                    enrollment.data.get("aba"), AccountApi.mask(enrollment.data.get("dda"))));
        }
        return payload;
    }

    private ObjectNode bankAccount(JsonNode bank, String guid, String alias, String aba, String dda) {
        ObjectNode account = json.mapper.createObjectNode();
        account.put("bank_name", bank == null ? null : bank.path("name").getTextValue());
        account.put("bank_account_guid", guid);
        account.put("account_alias", alias);
        account.put("aba", aba);
        account.put("dda", dda == null ? null : AccountApi.mask(dda));
        account.put("bank_id", bank == null ? null : bank.path("id").asText());
        return account;
    }

    private static void form(ObjectNode payload, JsonNode bank, JsonNode fields) {
        payload.put("form_type", 1);
        ArrayNode index = payload.putArray("field_index");
        ObjectNode table = payload.putObject("field_table");
        for (JsonNode field : fields) {
            String id = field.path("valueIdentifier").getTextValue();
            index.add(id);
            table.put(id, field);
        }
        payload.put("bank_id", bank.path("id").asText());
        payload.put("bank_display_name", bank.path("name").getTextValue());
        payload.put("bank_logo_filename", bank.path("code").getTextValue() + ".png");
    }

    private JsonNode user(State.Enrollment enrollment, JsonNode bank) {
        for (JsonNode user : bank.path("users")) {
            if (user.path("login").getTextValue().equals(enrollment.data.get("login"))) {
                return user;
            }
        }
        throw Http.fail(409, "NOT_LOGGED_IN", "Log in to the bank first");
    }

    private ObjectNode bankError(State.Enrollment enrollment, int code, String message) {
        ObjectNode payload = bankStep(enrollment);
        payload.put("action_code", code);
        if (code == 175) {
            // Wrong bank credentials: the same login form again, marked "please retry".
            return payload;
        }
        payload.put("redirect", "error");
        payload.putArray("messages").add(message);
        return payload;
    }

    /** The reply carrying a bank payload: Base64 of the JSON, as the app's payload decoder reads it. */
    private PaymentAccountEnrollment bankReply(State.Enrollment enrollment, ObjectNode payload) throws Exception {
        ObjectNode envelope = json.mapper.createObjectNode();
        envelope.put("status", !"error".equals(payload.path("redirect").getTextValue()));
        envelope.put("payload", payload);
        byte[] encoded = Base64.getMimeEncoder().encode(json.mapper.writeValueAsBytes(envelope));
        return reply(enrollment, data("ENROLLMENT_STEP", enrollment.step), encoded);
    }

    private Map<String, String> payload(byte[] bytes) {
        try {
            JsonNode node = json.mapper.readTree(Base64.getMimeDecoder().decode(bytes));
            Map<String, String> map = new LinkedHashMap<String, String>();
            java.util.Iterator<Map.Entry<String, JsonNode>> fields = node.getFields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                map.put(field.getKey(), field.getValue().asText());
            }
            return map;
        } catch (Exception e) {
            throw Http.fail(400, "INVALID_PAYLOAD", "The enrollment payload is not Base64 JSON");
        }
    }

    private ObjectNode bankContinue(State.Session session, State.Enrollment enrollment, String method, Map<String, String> in) {
        if (method == null || "status".equals(method)) {
            return bankStep(enrollment);
        }
        enrollment.state = "MORE_INFO";
        if ("startEnrollment".equals(method)) {
            for (String key : new String[] {"fname", "lname", "dob", "zip", "id_number"}) {
                if (in.get(key) == null || in.get(key).trim().isEmpty()) {
                    return bankError(enrollment, 510, key + " is required");
                }
            }
            if (!in.get("zip").matches("[0-9]{5}(-[0-9]{4})?")) {
                return bankError(enrollment, 511, "The ZIP code is not valid");
            }
            enrollment.data.putAll(in);
            enrollment.step = "bankselect";
            return bankStep(enrollment);
        }
        if ("selectBank".equals(method)) {
            JsonNode bank = in.get("bank_id") == null ? null : bank(Integer.parseInt(in.get("bank_id").trim()));
            if (bank == null) {
                return bankError(enrollment, 520, "Unknown bank " + in.get("bank_id"));
            }
            enrollment.data.put("bank_id", bank.path("id").asText());
            enrollment.step = bank.path("loginFields").size() > 0 ? "banklogin" : "match";
            return bankStep(enrollment);
        }
        JsonNode bank = enrollment.data.containsKey("bank_id") ? bank(Integer.parseInt(enrollment.data.get("bank_id"))) : null;
        if (bank == null) {
            return bankError(enrollment, 521, "Select a bank first");
        }
        if ("continueEnrollmentLogin".equals(method)) {
            JsonNode fields = bank.path("loginFields");
            String login = in.get(fields.path(0).path("valueIdentifier").getTextValue());
            String password = in.get(fields.path(1).path("valueIdentifier").getTextValue());
            for (JsonNode user : bank.path("users")) {
                if (user.path("login").getTextValue().equals(login) && user.path("password").getTextValue().equals(password)) {
                    enrollment.data.put("login", login);
                    enrollment.step = user.has("challengeQuestion") ? "bankcheck" : "accounts";
                    return bankStep(enrollment);
                }
            }
            if (++enrollment.attempts >= MAX_ATTEMPTS) {
                enrollment.state = "EXPIRED";
                return bankError(enrollment, 530, "Too many failed bank logins");
            }
            return bankError(enrollment, 175, "Please retry");
        }
        if ("checkEnrollment".equals(method)) {
            JsonNode user = user(enrollment, bank);
            String answer = in.get("CHALLENGE_ANSWER");
            if (answer != null && answer.trim().equalsIgnoreCase(user.path("challengeAnswer").getTextValue())) {
                enrollment.step = "accounts";
                return bankStep(enrollment);
            }
            if (++enrollment.attempts >= MAX_ATTEMPTS) {
                enrollment.state = "EXPIRED";
                return bankError(enrollment, 531, "Too many wrong answers");
            }
            return bankError(enrollment, 175, "Please retry");
        }
        if ("selectBankAccount".equals(method)) {
            for (JsonNode account : user(enrollment, bank).path("accounts")) {
                if (account.path("guid").getTextValue().equals(in.get("bankaccount_guid"))) {
                    enrollment.data.put("bankaccount_guid", account.path("guid").getTextValue());
                    enrollment.data.put("alias", account.path("alias").getTextValue());
                    enrollment.data.put("aba", account.path("aba").getTextValue());
                    enrollment.data.put("dda", account.path("dda").getTextValue());
                    if (!enrollment.data.containsKey("NICK_NAME")) {
                        enrollment.data.put("NICK_NAME", account.path("alias").getTextValue());
                    }
                    finish(enrollment, null, AccountApi.mask(account.path("dda").getTextValue()), account.path("balance").getDoubleValue());
                    return bankStep(enrollment);
                }
            }
            return bankError(enrollment, 540, "Unknown bank account");
        }
        if ("matchEnrollment".equals(method)) {
            String aba = in.get("aba");
            String dda = in.get("dda");
            if (aba == null || !routingNumber(aba)) {
                return bankError(enrollment, 550, "The routing number is not valid");
            }
            if (dda == null || !dda.matches("[0-9]{4,17}")) {
                return bankError(enrollment, 551, "The account number is not valid");
            }
            // Two trial amounts go to the account; the customer reads them on the statement.
            String deposit = String.format(Locale.US, "%.2f", (1 + state.nextInt(99)) / 100.0);
            String withdrawal = String.format(Locale.US, "%.2f", (1 + state.nextInt(99)) / 100.0);
            enrollment.data.put("aba", aba);
            enrollment.data.put("dda", dda);
            enrollment.data.put("#deposit", deposit);
            enrollment.data.put("#withdrawal", withdrawal);
            enrollment.attempts = 0;
            state.send(AccountApi.mask(dda), "BANK_STATEMENT", "Trial deposit " + deposit + " and trial withdrawal " + withdrawal);
            enrollment.step = "cdwnotice";
            ObjectNode notice = bankStep(enrollment);
            // The customer comes back with the amounts from the statement: the enrolment now
            // waits in the amounts step.
            enrollment.step = AMOUNTS_STEP;
            return notice;
        }
        if ("confirmCdw".equals(method)) {
            if (!enrollment.data.containsKey("#deposit")) {
                return bankError(enrollment, 560, "No trial amounts were sent");
            }
            if (enrollment.data.get("#deposit").equals(in.get("depositAmount"))
                    && enrollment.data.get("#withdrawal").equals(in.get("withdrawalAmount"))) {
                enrollment.data.put("bankaccount_guid", state.newId("bank-account"));
                enrollment.data.put("alias", bank.path("name").getTextValue());
                finish(enrollment, null, AccountApi.mask(enrollment.data.get("dda")), enrollment.tender.openingBalance);
                return bankStep(enrollment);
            }
            if (++enrollment.attempts >= MAX_ATTEMPTS) {
                enrollment.state = "EXPIRED";
                return bankError(enrollment, 561, "Too many wrong amounts");
            }
            return bankError(enrollment, 562, "The amounts do not match the trial deposit and withdrawal");
        }
        return bankError(enrollment, 599, "Unknown step " + method);
    }

    /** ABA routing number check digit: 3, 7, 1 weights over the nine digits sum to a multiple of 10. */
    static boolean routingNumber(String aba) {
        if (!aba.matches("[0-9]{9}")) {
            return false;
        }
        int[] weights = {3, 7, 1};
        int sum = 0;
        for (int i = 0; i < 9; i++) {
            sum += (aba.charAt(i) - '0') * weights[i % 3];
        }
        return sum % 10 == 0;
    }

    // ------------------------------------------------------------------ store card

    private PaymentAccountEnrollment storeCardStart(State.Session session, State.Enrollment enrollment, Map<String, String> in) {
        String number = in.get("ACCT_NBR") == null ? null : in.get("ACCT_NBR").replaceAll("[\\s-]", "");
        if (number == null || !number.matches("[0-9]+") || number.length() != enrollment.tender.numberLength
                || !AccountApi.luhn(number) || !startsWithAny(number, enrollment.tender.prefixes)) {
            enrollment.state = "USER_CANCELLED";
            throw entityFailure(400, "240", "861", "This is not a " + enrollment.tender.networkName + " number");
        }
        State.Customer customer = state.customers.get(session.customerUri);
        if (customer.phone == null || customer.phone.replaceAll("[^0-9]", "").length() < 4) {
            enrollment.state = "USER_CANCELLED";
            throw entityFailure(400, "244", "870", "No phone number on file for a verification code; add one to the profile");
        }
        enrollment.data.put("#number", number);
        enrollment.data.put("WALLET_CUSTOM_DATA", in.get("WALLET_CUSTOM_DATA"));
        enrollment.step = "GENERATE_OTP";
        String phone = customer.phone.replaceAll("[^0-9]", "");
        String phones = "{\"phoneDetails\":{\"phone_num\":[\"XXX-XXX-" + phone.substring(phone.length() - 4) + "\"]}}";
        return reply(enrollment, data("PHONE_NUM", phones, "LORVOLOR_NEXT_STEP_IDENTIFIER", enrollment.step,
                "WALLET_CUSTOM_DATA", in.get("WALLET_CUSTOM_DATA")), null);
    }

    private static boolean startsWithAny(String number, List<String> prefixes) {
        for (String prefix : prefixes) {
            if (number.startsWith(prefix)) {
                return true;
            }
        }
        return prefixes.isEmpty();
    }

    /** GENERATE_OTP: send a code to the chosen phone (PHONE_NUM, PREFERRED_DELIVERY); VERIFY_OTP: check OTPCODE. */
    private PaymentAccountEnrollment storeCardContinue(State.Session session, State.Enrollment enrollment, Map<String, String> in) {
        State.Customer customer = state.customers.get(session.customerUri);
        enrollment.state = "MORE_INFO";
        if ("GENERATE_OTP".equals(enrollment.step) || in.containsKey("PREFERRED_DELIVERY")) {
            String delivery = in.get("PREFERRED_DELIVERY") == null ? "SMS" : in.get("PREFERRED_DELIVERY").toUpperCase();
            oneTimeCode(enrollment, customer.phone, delivery.contains("VOICE") ? "VOICE" : "SMS");
            enrollment.step = "VERIFY_OTP";
            return reply(enrollment, data("OTP_CODE", "0", "OTP_DESC", "Code sent by " + delivery.toLowerCase(),
                    "CUSTOMER_SUBJECT_ID", customer.uri, "LORVOLOR_NEXT_STEP_IDENTIFIER", enrollment.step,
                    "WALLET_CUSTOM_DATA", enrollment.data.get("WALLET_CUSTOM_DATA")), null);
        }
        checkCode(enrollment, in.get("OTPCODE"));
        String number = enrollment.data.get("#number");
        finish(enrollment, number, null, -1);
        return reply(enrollment, data("OTP_CODE", "0", "OTP_DESC", "Verified", "FIRST_NAME", customer.firstName,
                "LAST_NAME", customer.lastName, "ACCT_LAST4_NBR", number.substring(number.length() - 4),
                "LORVOLOR_NEXT_STEP_IDENTIFIER", "COMPLETE", "WALLET_CUSTOM_DATA", enrollment.data.get("WALLET_CUSTOM_DATA"),
                "PAYMENT_ACCOUNT_URI", enrollment.accountUri), null);
    }

    // ------------------------------------------------------------------ co-brand card

    private String decrypt(String base64) {
        try {
            String pem = state.seed.path("coBrand").path("privateKeyPem").getTextValue()
                    .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw Http.fail(400, "UNREADABLE_DATA", "The data is not encrypted with the issuer certificate");
        }
    }

    private PaymentAccountEnrollment coBrandStart(State.Session session, State.Enrollment enrollment, Map<String, String> in) {
        if (in.get("KYC") == null) {
            throw Http.fail(400, "PARAM_REQUIRED", "KYC is required");
        }
        Map<String, String> kyc = new LinkedHashMap<String, String>();
        Matcher matcher = KYC_FIELD.matcher(decrypt(in.get("KYC")));
        while (matcher.find()) {
            kyc.put(matcher.group(1), matcher.group(2).trim());
        }
        String number = kyc.get("account_nbr") == null ? "" : kyc.get("account_nbr").replaceAll("[\\s-]", "");
        State.Customer customer = state.customers.get(session.customerUri);
        String failure = !number.matches("[0-9]+") || number.length() != enrollment.tender.numberLength || !AccountApi.luhn(number)
                || !startsWithAny(number, enrollment.tender.prefixes) ? "The card number is not valid"
                : kyc.get("name") == null || kyc.get("name").isEmpty() ? "The name on the card is required"
                : kyc.get("zip_code") == null || !kyc.get("zip_code").matches("[0-9]{5}") ? "The ZIP code is not valid"
                : kyc.get("ssn4") == null || !kyc.get("ssn4").matches("[0-9]{4}") ? "The last four of the SSN are required"
                : kyc.get("cvc2_code") == null || !kyc.get("cvc2_code").matches("[0-9]{3}") ? "The security code is not valid"
                : in.get("IP_ADDRESS") == null || !in.get("IP_ADDRESS").matches("[0-9a-fA-F:.]+") ? "The device address is missing" : null;
        if (failure != null) {
            enrollment.state = "USER_CANCELLED";
            throw entityFailure(400, "240", "861", failure);
        }
        enrollment.data.put("#number", number);
        enrollment.data.put("WALLET_CUSTOM_DATA", in.get("WALLET_CUSTOM_DATA"));
        enrollment.step = "SELECT_CHANNEL";
        // The channels a code can go to: the profile's phone and e-mail.
        ArrayNode channels = json.mapper.createArrayNode();
        String phone = customer.phone == null ? "" : customer.phone.replaceAll("[^0-9]", "");
        if (phone.length() >= 4) {
            ObjectNode channel = channels.addObject();
            channel.put("id", "PHONE");
            channel.put("last4", phone.substring(phone.length() - 4));
            ArrayNode modes = channel.putArray("modes");
            modes.add("SMS");
            modes.add("VOICE");
        }
        ObjectNode mail = channels.addObject();
        mail.put("id", "EMAIL");
        mail.put("last4", customer.email.substring(Math.max(0, customer.email.indexOf('@') - 1)));
        mail.putArray("modes").add("EMAIL");
        ObjectNode wrapper = json.mapper.createObjectNode();
        wrapper.put("Channels", channels);
        return reply(enrollment, data("CHANNELS", wrapper.toString(), "ACCT4", number.substring(number.length() - 4),
                "LORVOLOR_NEXT_STEP_IDENTIFIER", enrollment.step, "WALLET_CUSTOM_DATA", in.get("WALLET_CUSTOM_DATA")), null);
    }

    /** OTP_CHANNEL_ID / OTP_CHANNEL_MODE: send a code there; OTP (encrypted): check it and open the card. */
    private PaymentAccountEnrollment coBrandContinue(State.Session session, State.Enrollment enrollment, Map<String, String> in) {
        State.Customer customer = state.customers.get(session.customerUri);
        enrollment.state = "MORE_INFO";
        if (in.containsKey("OTP_CHANNEL_ID")) {
            String channel = in.get("OTP_CHANNEL_ID");
            String mode = in.get("OTP_CHANNEL_MODE") == null ? "" : in.get("OTP_CHANNEL_MODE").toUpperCase();
            if ("PHONE".equals(channel) && customer.phone != null && (mode.equals("SMS") || mode.equals("VOICE"))) {
                oneTimeCode(enrollment, customer.phone, mode);
            } else if ("EMAIL".equals(channel)) {
                oneTimeCode(enrollment, customer.email, "EMAIL");
            } else {
                throw entityFailure(400, "245", "871", "No channel " + channel + " / " + mode);
            }
            enrollment.step = "ENTER_OTP";
            return reply(enrollment, data("LORVOLOR_NEXT_STEP_IDENTIFIER", enrollment.step,
                    "WALLET_CUSTOM_DATA", enrollment.data.get("WALLET_CUSTOM_DATA")), null);
        }
        if (in.get("OTP") == null) {
            throw Http.fail(400, "PARAM_REQUIRED", "OTP_CHANNEL_ID or OTP is required");
        }
        checkCode(enrollment, decrypt(in.get("OTP")));
        String number = enrollment.data.get("#number");
        finish(enrollment, number, null, -1);
        return reply(enrollment, data("ACCT4", number.substring(number.length() - 4), "LORVOLOR_NEXT_STEP_IDENTIFIER", "COMPLETE",
                "WALLET_CUSTOM_DATA", enrollment.data.get("WALLET_CUSTOM_DATA"), "PAYMENT_ACCOUNT_URI", enrollment.accountUri), null);
    }
}

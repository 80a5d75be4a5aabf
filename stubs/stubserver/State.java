package stubserver;

import org.codehaus.jackson.JsonNode;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the payments server's and the middleware's stores: everything lives in these maps,
 * seeded from seed.json (tender types, merchants and stores, offer campaigns, banks, app configs)
 * and changed only by the requests. Part of the payments server replacement.
 */
final class State {

    static final String SESSION_COOKIE = "JSESSIONID";

    final JsonNode seed;
    /** http://127.0.0.1:port, put in place of {base} in seed values. */
    final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private long sequence = 1000;

    // settings
    final int sessionSeconds;
    final int maxFailedLogins;
    final int tokenSeconds;
    final String fingerprintTemplate;
    final boolean mfaCaseSensitive;
    final int requiredMfaAnswers;
    final String legalVersion;
    /** Password logins of customers who have not followed their verification link are refused (418). */
    final boolean emailVerificationRequired;

    // catalog from the seed
    final Map<String, Tender> tenders = new LinkedHashMap<String, Tender>();
    final Map<String, Merchant> merchants = new LinkedHashMap<String, Merchant>();
    final Map<String, Store> stores = new LinkedHashMap<String, Store>();
    final Map<String, Campaign> campaigns = new LinkedHashMap<String, Campaign>();
    final Set<String> invited = new LinkedHashSet<String>();

    // what the requests create
    final Set<String> waitlist = new LinkedHashSet<String>();
    final Map<String, Customer> customers = new LinkedHashMap<String, Customer>();
    final Map<String, Device> devices = new LinkedHashMap<String, Device>();
    final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
    final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    final Map<String, Token> tokens = new LinkedHashMap<String, Token>();
    final Map<String, Txn> transactions = new LinkedHashMap<String, Txn>();
    final Map<String, Clip> clips = new LinkedHashMap<String, Clip>();
    final Map<String, Enrollment> enrollments = new LinkedHashMap<String, Enrollment>();
    final Map<String, String> identityTokens = new LinkedHashMap<String, String>();
    final List<Map<String, String>> logEntries = new ArrayList<Map<String, String>>();
    /** Stand-in for e-mail, SMS and bank statements: what was sent, to whom ({to, channel, text}). */
    final List<String[]> outbox = new ArrayList<String[]>();

    State(JsonNode seed, String baseUrl) {
        this.seed = seed;
        this.baseUrl = baseUrl;
        JsonNode settings = seed.path("settings");
        sessionSeconds = settings.path("sessionTimeoutSeconds").getIntValue();
        maxFailedLogins = settings.path("maxFailedLogins").getIntValue();
        tokenSeconds = settings.path("checkoutTokenSeconds").getIntValue();
        fingerprintTemplate = settings.path("fingerprintTemplate").getTextValue();
        mfaCaseSensitive = settings.path("mfaAnswersCaseSensitive").getBooleanValue();
        requiredMfaAnswers = settings.path("requiredMfaAnswers").getIntValue();
        legalVersion = settings.path("legalVersion").getTextValue();
        emailVerificationRequired = settings.path("emailVerificationRequired").getBooleanValue();
        for (JsonNode email : seed.path("whitelist").path("invited")) {
            invited.add(email.getTextValue().toLowerCase());
        }
        for (JsonNode node : seed.path("tenderTypes")) {
            Tender tender = new Tender(node, this);
            tenders.put(tender.networkUri, tender);
        }
        for (JsonNode node : seed.path("merchants")) {
            Merchant merchant = new Merchant(node, this);
            merchants.put(merchant.uri, merchant);
            for (Store store : merchant.stores) {
                stores.put(store.uri, store);
            }
        }
        for (JsonNode node : seed.path("offerCampaigns")) {
            Campaign campaign = new Campaign(node, this);
            campaigns.put(campaign.uri, campaign);
        }
    }

    /** A seed string with {base} replaced by this server's address. */
    String text(JsonNode node) {
        String value = node.getTextValue();
        return value == null ? null : value.replace("{base}", baseUrl);
    }

    synchronized String newId(String prefix) {
        return prefix + "-" + (++sequence) + Long.toHexString(random.nextLong() & 0xffffffL);
    }

    String secret(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        StringBuilder hex = new StringBuilder();
        for (byte b : value) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    int nextInt(int bound) {
        return random.nextInt(bound);
    }

    static double money(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    // ------------------------------------------------------------------ lookups

    Customer customerByUsername(String username) {
        if (username == null) {
            return null;
        }
        for (Customer customer : customers.values()) {
            if (customer.username.equalsIgnoreCase(username.trim())) {
                return customer;
            }
        }
        return null;
    }

    Session session(String id) {
        if (id == null) {
            return null;
        }
        Session session = sessions.get(id);
        if (session == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        if (session.expires < now || customers.get(session.customerUri) == null) {
            sessions.remove(id);
            return null;
        }
        // Sliding expiry: each request keeps the session alive.
        session.expires = now + sessionSeconds * 1000L;
        return session;
    }

    void send(String to, String channel, String text) {
        outbox.add(new String[] {to, channel, text});
        System.out.println("[stubserver] " + channel + " to " + to + ": " + text);
    }

    Session openSession(Customer customer, Device device) {
        Session session = new Session();
        session.id = secret(16);
        session.customerUri = customer.uri;
        session.deviceId = device == null ? null : device.id;
        session.expires = System.currentTimeMillis() + sessionSeconds * 1000L;
        sessions.put(session.id, session);
        return session;
    }

    void closeSessions(String deviceId) {
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext();) {
            Session session = it.next();
            if (deviceId != null && deviceId.equals(session.deviceId)) {
                it.remove();
            }
        }
    }

    Account account(Session session, String uri) {
        Account account = accounts.get(uri);
        if (account == null || !account.customerUri.equals(session.customerUri)) {
            throw Http.fail(404, "ACCOUNT_NOT_FOUND", "No payment account " + uri);
        }
        return account;
    }

    List<Account> accountsOf(String customerUri) {
        List<Account> list = new ArrayList<Account>();
        for (Account account : accounts.values()) {
            if (account.customerUri.equals(customerUri)) {
                list.add(account);
            }
        }
        return list;
    }

    Tender tender(String networkUri, String typeUri) {
        Tender tender = tenders.get(networkUri);
        if (tender == null || (typeUri != null && !typeUri.equals(tender.typeUri))) {
            throw Http.fail(400, "TENDER_NOT_SUPPORTED", "Unsupported tender " + typeUri + " / " + networkUri);
        }
        return tender;
    }

    // ------------------------------------------------------------------ model

    static final class Tender {
        final String typeUri;
        final String typeName;
        final String networkUri;
        final String networkName;
        final String imagePath;
        final boolean supportsProvisioning;
        final boolean multiStep;
        final long multiStepTtl;
        final String enrollmentFlow;
        final List<String[]> metaData = new ArrayList<String[]>();
        final List<String> prefixes = new ArrayList<String>();
        final int numberLength;
        /** Balance of a newly added prepaid or bank account; credit limit of a credit account. */
        final double openingBalance;
        final boolean credit;
        final boolean loyalty;

        Tender(JsonNode node, State state) {
            typeUri = node.path("accountTypeUri").getTextValue();
            typeName = node.path("accountTypeName").getTextValue();
            networkUri = node.path("networkTypeUri").getTextValue();
            networkName = node.path("networkTypeName").getTextValue();
            imagePath = state.text(node.path("imagePath"));
            supportsProvisioning = node.path("supportsProvisioning").getBooleanValue();
            multiStep = node.path("supportsMultiStepEnrollment").getBooleanValue();
            multiStepTtl = node.path("multiStepEnrollmentTTL").getLongValue();
            enrollmentFlow = node.path("enrollmentFlow").getTextValue();
            for (JsonNode field : node.path("metaData")) {
                metaData.add(new String[] {field.path("key").getTextValue(), field.path("defaultValue").getTextValue()});
            }
            for (JsonNode prefix : node.path("numberPrefixes")) {
                prefixes.add(prefix.getTextValue());
            }
            numberLength = node.path("numberLength").getIntValue();
            openingBalance = node.path("openingBalance").getDoubleValue();
            credit = "Credit".equalsIgnoreCase(typeName);
            loyalty = "Loyalty".equalsIgnoreCase(typeName);
        }
    }

    static final class Merchant {
        final String uri;
        final String partnerUri;
        final String name;
        final String logoUrl;
        final String discountLabel;
        final Set<String> acceptedNetworks = new LinkedHashSet<String>();
        final List<Store> stores = new ArrayList<Store>();

        Merchant(JsonNode node, State state) {
            uri = node.path("uri").getTextValue();
            partnerUri = node.path("partnerUri").getTextValue();
            name = node.path("name").getTextValue();
            logoUrl = state.text(node.path("logoUrl"));
            discountLabel = node.path("cardSurfaceDiscountLabel").getTextValue();
            for (JsonNode network : node.path("acceptedNetworkTypeUris")) {
                acceptedNetworks.add(network.getTextValue());
            }
            for (JsonNode store : node.path("stores")) {
                stores.add(new Store(store, this));
            }
        }
    }

    static final class Store {
        final Merchant merchant;
        final String uri;
        final String storeCode;
        final String externalId;
        final String venueId;
        final String name;
        final String address1;
        final String address2;
        final String city;
        final String state;
        final String zipCode;
        final String phone;
        final double latitude;
        final double longitude;
        final boolean tippingEnabled;
        final double taxRate;
        final Set<String> categories = new LinkedHashSet<String>();
        final List<String> pumps = new ArrayList<String>();
        final List<String[]> fuelGrades = new ArrayList<String[]>();
        final List<String[]> siteResources = new ArrayList<String[]>();

        Store(JsonNode node, Merchant merchant) {
            this.merchant = merchant;
            uri = node.path("uri").getTextValue();
            storeCode = node.path("storeCode").getTextValue();
            externalId = node.path("externalId").getTextValue();
            venueId = node.path("venueId").getTextValue();
            name = node.path("name").getTextValue();
            address1 = node.path("address1").getTextValue();
            address2 = node.path("address2").getTextValue();
            city = node.path("city").getTextValue();
            state = node.path("state").getTextValue();
            zipCode = node.path("zipCode").getTextValue();
            phone = node.path("phoneNumber").getTextValue();
            latitude = node.path("latitude").getDoubleValue();
            longitude = node.path("longitude").getDoubleValue();
            tippingEnabled = node.path("tippingEnabled").getBooleanValue();
            taxRate = node.path("taxRate").getDoubleValue();
            for (JsonNode category : node.path("categories")) {
                categories.add(category.getTextValue());
            }
            for (JsonNode pump : node.path("pumps")) {
                pumps.add(pump.getTextValue());
            }
            for (JsonNode grade : node.path("fuelGrades")) {
                fuelGrades.add(new String[] {grade.path("name").getTextValue(), grade.path("unitPrice").asText()});
            }
            for (JsonNode resource : node.path("siteResources")) {
                siteResources.add(new String[] {resource.path("id").getTextValue(), resource.path("name").getTextValue(),
                        resource.path("description").getTextValue(), resource.path("price").asText()});
            }
        }
    }

    static final class Campaign {
        final String uri;
        final String externalId;
        final Merchant merchant;
        final String title;
        final String description;
        final String imageUrl;
        final String category;
        final double discountPercentage;
        final double discountValue;
        final double minimumSpend;
        final Date start;
        final Date end;
        final boolean combinable;

        Campaign(JsonNode node, State state) {
            uri = node.path("uri").getTextValue();
            externalId = node.path("externalId").getTextValue();
            merchant = state.merchants.get(node.path("merchantUri").getTextValue());
            title = node.path("title").getTextValue();
            description = node.path("description").getTextValue();
            imageUrl = state.text(node.path("imageUrl"));
            category = node.path("category").getTextValue();
            discountPercentage = node.path("discountPercentage").getDoubleValue();
            discountValue = node.path("discountValue").getDoubleValue();
            minimumSpend = node.path("minimumSpend").getDoubleValue();
            long day = 24L * 3600 * 1000;
            long now = System.currentTimeMillis();
            // Campaign dates are relative to the start of the server, so the seed never goes stale.
            start = new Date(now - node.path("startsDaysAgo").getIntValue() * day);
            end = new Date(now + node.path("endsInDays").getIntValue() * day);
            combinable = node.path("combinable").getBooleanValue();
        }

        boolean activeAt(long time) {
            return start.getTime() <= time && time <= end.getTime();
        }

        /** The discount this campaign gives on a purchase of the given amount at the given merchant. */
        double discountFor(Merchant at, double amount) {
            if (merchant != null && merchant != at) {
                return 0;
            }
            if (amount < minimumSpend) {
                return 0;
            }
            double discount = discountValue + amount * discountPercentage / 100.0;
            return money(Math.min(discount, amount));
        }
    }

    static final class Customer {
        String uri;
        String username;
        String email;
        String password;
        String passcode;
        String firstName;
        String lastName;
        String phone;
        final Map<String, String> mfaAnswers = new LinkedHashMap<String, String>();
        final Map<String, String> additionalInformation = new LinkedHashMap<String, String>();
        int failedLogins;
        boolean locked;
        Date created;
        /** Set by a forgot password / passcode request, cleared by the MFA answers that follow. */
        String pendingReset;
        int verificationMails;
        /** Set by following the link of a verification mail (/verifyemail/{token}). */
        boolean emailVerified;
        String verificationToken;
    }

    static final class Device {
        String id;
        String typeName;
        String description;
        /** The customer this device is registered to, or null. */
        String customerUri;
        /** The fingerprint keys template handed out last. */
        String template;
        /** The (hashed) fingerprint recorded when the device was registered. */
        String fingerprint;
        boolean active = true;
        /** The MFA question asked of this device, awaiting an answer. */
        String pendingQuestion;
        /** Keys and values the device stored about itself (/device/additionalinformation), e.g. its push registration id. */
        final Map<String, String> additionalInformation = new LinkedHashMap<String, String>();
    }

    static final class Session {
        String id;
        String customerUri;
        String deviceId;
        long expires;
    }

    static final class Account {
        String uri;
        String customerUri;
        Tender tender;
        String nickname;
        String maskedNumber;
        String state = "ACTIVE";
        String verificationStatus = "VERIFIED";
        /** Prepaid balance, or credit limit for credit accounts. */
        double funds;
        /** Ledger: positive amounts spent, negative amounts refunded. */
        final List<double[]> ledger = new ArrayList<double[]>();
        final Map<String, String> details = new LinkedHashMap<String, String>();
        Date created;
        Date balanceAsOf;

        double spent() {
            double total = 0;
            for (double[] entry : ledger) {
                total += entry[0];
            }
            return money(total);
        }

        /** What can still be charged: balance left, or credit left. */
        double available() {
            return money(funds - spent());
        }
    }

    static final class Token {
        String value;
        String type;
        /** The customer who obtained it, for tokens shown by the phone. */
        String customerUri;
        /** The store that created it, for tokens shown by the merchant. */
        String storeUri;
        long expires;
        boolean released;
        String transactionRef;
    }

    static final class Item {
        String description;
        String categoryCode;
        int count;
        double unitPrice;

        double amount() {
            return money(count * unitPrice);
        }
    }

    static final class Payment {
        String ref;
        String accountUri;
        double amount;
        Date time;
        int statusCode;
        String status;
    }

    static final class Txn {
        String ref;
        String type;
        String status;
        Store store;
        String customerUri;
        String tokenValue;
        String tokenType;
        String merchantRef;
        String terminalId;
        final List<Item> items = new ArrayList<Item>();
        double tax;
        double tip;
        double discount;
        final List<String> clipUris = new ArrayList<String>();
        final List<Payment> payments = new ArrayList<Payment>();
        /** The latest payment attempt, approved or declined. */
        Payment lastAttempt;
        /** The fuel pre-authorisation. */
        Payment preAuth;
        Date created;
        Date closed;
        String receiptId;
        /** For refunds: the purchase being refunded. */
        String originalRef;
        /** For purchases: the refunds made against it. */
        final List<String> refundRefs = new ArrayList<String>();
        // fuel
        String pumpNumber;
        double preAuthorized;
        String secondaryId;
        String selectedResource;
        double fuelUnits;
        String fuelGrade;
        double fuelUnitPrice;

        double subtotal() {
            double total = 0;
            for (Item item : items) {
                total += item.amount();
            }
            return money(total);
        }

        /** Ticket amount: items plus tax. */
        double amount() {
            return money(subtotal() + tax);
        }

        double due() {
            return money(amount() - discount + tip);
        }

        double paid() {
            double total = 0;
            for (Payment payment : payments) {
                total += payment.amount;
            }
            return money(total);
        }

        double remaining() {
            return money(due() - paid());
        }
    }

    static final class Clip {
        String uri;
        Campaign campaign;
        String customerUri;
        String status = "ACTIVE";
        Date clipped;
        String redeemedIn;
    }

    static final class Enrollment {
        String correlationId;
        String externalId;
        String customerUri;
        Tender tender;
        String flow;
        String state = "START";
        String step;
        Date created;
        long expires;
        final Map<String, String> data = new LinkedHashMap<String, String>();
        String accountUri;
        int attempts;
    }
}

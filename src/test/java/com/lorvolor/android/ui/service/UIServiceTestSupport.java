/*
 * Gives the ui.service tests one object that starts PaymentsServerReplacement on a port and
 * configures the SDK to call it. It builds the state a test needs through the SDK's own facades: a
 * registered and logged-in customer, a card in the wallet, a checkout token rung up by the point
 * of sale, and a paid purchase that builds on ringUp. The static helpers bind a service as a
 * client would and pump the main looper until a listener callback has stored its result. stop()
 * ends the server.
 */
package com.lorvolor.android.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.core.domain.CheckoutToken;
import com.lorvolor.android.core.domain.CreateCustomer;
import com.lorvolor.android.core.domain.DeviceSecurityProfile;
import com.lorvolor.android.core.domain.account.AdditionalData;
import com.lorvolor.android.core.domain.account.PaymentAccountData;
import com.lorvolor.android.core.domain.account.TenderType;
import com.lorvolor.android.core.domain.splittender.Payment;
import com.lorvolor.android.core.facade.PaymentAccountManagerFacade;
import com.lorvolor.android.core.facade.QRCodeManagerFacade;
import com.lorvolor.android.core.facade.SecurityManagerFacade;
import com.lorvolor.android.core.facade.TransactionManagerFacade;
import com.lorvolor.android.core.facade.UserRegistrationManagerFacade;
import com.lorvolor.android.core.service.DeviceManagerService;
import com.lorvolor.android.core.service.PaymentAccountManagerService;
import com.lorvolor.android.core.service.QRCodeService;
import com.lorvolor.android.core.service.SecurityManagerService;
import com.lorvolor.android.core.service.TransactionManagerService;
import com.lorvolor.android.core.service.UserRegistrationManagerService;
import com.lorvolor.android.ui.service.common.LocalBinder;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.PaymentsServerReplacement;

/**
 * What the ui.service tests share: the payments server replacement, the SDK pointed at it, a
 * logged-in customer, a bound service, and waiting on the main looper for a listener's callback.
 */
public final class UIServiceTestSupport {

    /**
     * Used for both registration and login, so the credentials logIn posts match the account it
     * has just created.
     */
    private static final String PASSWORD = "Passw0rd!";

    public final PaymentsServerReplacement server;
    public final Application app = RuntimeEnvironment.getApplication();

    /**
     * The port is passed straight to the replacement, and the SDK is then pointed at whatever host
     * it reports, over plain http.
     */
    public UIServiceTestSupport(int port) throws Exception {
        server = PaymentsServerReplacement.start(port);
        LorvolorApplicationConfig.getLorvolorApplicationConfig().setupLorvolorApplicationConfig(server.getHost(), "http", app,
                "app-signature".getBytes(StandardCharsets.UTF_8), "api-key".getBytes(StandardCharsets.UTF_8));
    }

    /** Registers a customer with the e-mail and logs in on this device. */
    public void logIn(String email) {
        CreateCustomer customer = new CreateCustomer();
        customer.setEmail(email);
        customer.setPassword(PASSWORD);
        customer.setConfirmPassword(PASSWORD);
        // The passcode, like the password, is given twice, once as its confirmation, with matching
        // values.
        customer.setPasscode("2580");
        customer.setConfirmPasscode("2580");
        customer.setFirstName("Ann");
        customer.setLastName("Lee");
        HashMap<String, String> answers = new HashMap<String, String>();
        answers.put("In what city were you born?", "Springfield");
        answers.put("What is your favorite book?", "Dune");
        // Two security questions with their answers, keyed by the question text.
        customer.setMfaQuestionAnswers(answers);
        new UserRegistrationManagerFacade(new UserRegistrationManagerService()).registerUser(customer);
        DeviceSecurityProfile profile = new DeviceSecurityProfile(app);
        profile.getUserCredentials().setUsername(email);
        profile.getUserCredentials().setPassword(PASSWORD);
        // Login success comes back as the string "true"; anything else fails here rather than in a
        // later call.
        assertEquals("true", new SecurityManagerFacade(new SecurityManagerService(), new DeviceManagerService(app)).loginByUserName(profile));
    }

    /** Adds a card of the named network (as the tender types list it) and returns its account URI. */
    public String addCard(String networkName, String... keysAndValues) {
        PaymentAccountManagerFacade accounts = new PaymentAccountManagerFacade(new PaymentAccountManagerService());
        PaymentAccountData card = new PaymentAccountData();
        // Picks the tender type whose network name equals networkName. With several matches the
        // last one wins; with none, both type URIs stay unset.
        for (TenderType type : accounts.retrieveAllTenderTypes().getTenderTypes()) {
            if (networkName.equals(type.getNetworkType().getPaymentAccountNetworkTypeName())) {
                card.setPaymentAccountTypeUri(type.getAccountType().getPaymentAccountTypeUri());
                card.setPaymentAccountNetworkTypeUri(type.getNetworkType().getPaymentAccountNetworkTypeUri());
            }
        }
        List<AdditionalData> fields = new ArrayList<AdditionalData>();
        // keysAndValues alternate key and value, so its length must be even. addVisa's six strings
        // become three fields, CARD_NUMBER, EXPIRATION_DATE and CVV, while an odd length makes
        // keysAndValues[i + 1] throw.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            fields.add(new AdditionalData(keysAndValues[i], keysAndValues[i + 1], null));
        }
        card.setAdditionalData(fields);
        // Returns the URI the service assigns to the newly added account.
        return accounts.addPaymentAccount(card).getPaymentAccount().getPaymentAccountUri();
    }

    /** Obtains a checkout token and has the merchant's point of sale ring the items up on it. */
    public String ringUp(String type, String items) throws Exception {
        // The token comes from the SDK. The ticket is then posted directly over HTTP, as the
        // merchant's point of sale would, outside the SDK.
        CheckoutToken token = new QRCodeManagerFacade(new QRCodeService()).obtainCheckoutToken(type);
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "/pos/tickets").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        OutputStream out = connection.getOutputStream();
        // items is inserted as raw JSON, so the caller passes JSON text such as an array. type and
        // the token value are quoted as strings, and the store URI is fixed.
        out.write(("{\"storeUri\":\"store-cm-001\",\"type\":\"" + type + "\",\"checkoutToken\":\"" + token.getCheckoutTokenValue()
                + "\",\"items\":" + items + "}").getBytes(StandardCharsets.UTF_8));
        out.close();
        // 201 means the ticket was created on the token.
        assertEquals(201, connection.getResponseCode());
        // Opening and closing the response stream completes the exchange on this connection.
        InputStream in = connection.getInputStream();
        in.close();
        return token.getCheckoutTokenValue();
    }

    /** Adds a Visa card to the customer's wallet. */
    public String addVisa() {
        return addCard("Visa", "CARD_NUMBER", "4111111111111111", "EXPIRATION_DATE", "12/35", "CVV", "123");
    }

    /** Rings up the items on a new purchase token and pays them with the account; returns the reference. */
    public String buy(String accountUri, String items) throws Exception {
        String token = ringUp("PURCHASE", items);
        TransactionManagerFacade transactions = new TransactionManagerFacade(new TransactionManagerService());
        Payment payment = new Payment();
        payment.setCheckoutTokenValue(token);
        // The payment needs the reference id the server holds for the rung-up token, looked up by
        // that token before paying.
        payment.setLorvolorReferenceId(transactions.retrieveTransactionDetails(token).getLorvolorTransactionRefId());
        payment.setPaymentAccountUri(accountUri);
        // Returns the transaction id of the split payment.
        return transactions.makeSplitPayment(payment).getTransactionId();
    }

    /** What the replacement answers to a plain GET of the path. */
    public String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        in.close();
        return body;
    }

    /** Creates the service and takes it from its binder, as a bound client does. */
    @SuppressWarnings("unchecked")
    public static <S extends AbstractUIService> S bind(Class<S> type) {
        // Robolectric builds and creates the service, and onBind with an empty Intent returns its
        // binder. The cast to LocalBinder throws if the service returns any other binder.
        S created = Robolectric.buildService(type).create().get();
        return (S) ((LocalBinder<?>) created.onBind(new Intent())).getService();
    }

    /** Runs the main looper until the listener has put something in the reference. */
    public static <T> T await(AtomicReference<T> reference) throws InterruptedException {
        // Callbacks posted to the main looper run only when it is idled. It is therefore idled in
        // 5 ms steps until the listener stores a value or 30 s pass.
        long deadline = System.currentTimeMillis() + 30000;
        while (reference.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // getAndSet(null) empties the reference, so the next await waits for a new callback
        // instead of returning this one again. A null after the deadline fails the assertion.
        T value = reference.getAndSet(null);
        assertNotNull("no callback within 30 s", value);
        return value;
    }

    public void stop() {
        server.stop();
    }
}

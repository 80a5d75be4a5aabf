/*
 * Runs the SDK's own facades against the payments server replacement in four flows: registering
 * and paying with a new Visa card, a rejected password, passcode unlock, and clipping an offer.
 * Each test starts a fresh server and points the shared application config at its host before any
 * facade call, then stops the server afterwards. The register and logIn helpers cover the steps
 * the tests share, and ringUp plays the merchant's point of sale by posting a ticket over plain
 * HTTP.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.core.domain.CheckoutToken;
import com.lorvolor.android.core.domain.CreateCustomer;
import com.lorvolor.android.core.domain.CreatedCustomer;
import com.lorvolor.android.core.domain.DeviceSecurityProfile;
import com.lorvolor.android.core.domain.PickOfferCampaign;
import com.lorvolor.android.core.domain.account.AdditionalData;
import com.lorvolor.android.core.domain.account.DetailedPaymentAccount;
import com.lorvolor.android.core.domain.account.PaymentAccountData;
import com.lorvolor.android.core.domain.account.TenderType;
import com.lorvolor.android.core.domain.offer.OfferCampaignSummary;
import com.lorvolor.android.core.domain.offer.OfferCampaignSummaryFilterParameters;
import com.lorvolor.android.core.domain.offer.OfferSummary;
import com.lorvolor.android.core.domain.offer.OfferSummaryFilterParameters;
import com.lorvolor.android.core.domain.splittender.Receipt;
import com.lorvolor.android.core.domain.splittender.ReceiptList;
import com.lorvolor.android.core.enums.transactionflow.CheckoutTokenType;
import com.lorvolor.android.core.enums.transactionflow.TransactionFlowRule;
import com.lorvolor.android.core.enums.transactionflow.TransactionStatus;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.ITransactionFlowBuilder;
import com.lorvolor.android.core.facade.OfferManagerFacade;
import com.lorvolor.android.core.facade.PaymentAccountManagerFacade;
import com.lorvolor.android.core.facade.QRCodeManagerFacade;
import com.lorvolor.android.core.facade.ReceiptManagerFacade;
import com.lorvolor.android.core.facade.SecurityManagerFacade;
import com.lorvolor.android.core.facade.TransactionFlowManagerFacade;
import com.lorvolor.android.core.facade.UserRegistrationManagerFacade;
import com.lorvolor.android.core.service.DeviceManagerService;
import com.lorvolor.android.core.service.OfferManagerService;
import com.lorvolor.android.core.service.PaymentAccountManagerService;
import com.lorvolor.android.core.service.QRCodeService;
import com.lorvolor.android.core.service.ReceiptManagerService;
import com.lorvolor.android.core.service.SecurityManagerService;
import com.lorvolor.android.core.service.UserRegistrationManagerService;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK layer's jobs through its own facades against the payments server replacement, started
 * on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PaymentsServerReplacementTest {

    /**
     * Used for both registration fields and for the correct-password logins that follow.
     */
    private static final String PASSWORD = "Passw0rd!";

    private PaymentsServerReplacement server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = PaymentsServerReplacement.start(0);
        app = RuntimeEnvironment.getApplication();
        // The config is reached through a static getter, so it is set again in each test to the
        // new server's host, using the http scheme.
        LorvolorApplicationConfig.getLorvolorApplicationConfig().setupLorvolorApplicationConfig(server.getHost(), "http", app,
                "app-signature".getBytes(StandardCharsets.UTF_8), "api-key".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Registers a customer with matching password and passcode confirmations and two security
     * answers, asserts that the server returned a customer URI, and returns that URI.
     */
    private String register(String email) {
        CreateCustomer customer = new CreateCustomer();
        customer.setEmail(email);
        customer.setPassword(PASSWORD);
        customer.setConfirmPassword(PASSWORD);
        // This passcode is the one the unlock test later enters as its PIN.
        customer.setPasscode("2580");
        customer.setConfirmPasscode("2580");
        customer.setFirstName("Ann");
        customer.setLastName("Lee");
        HashMap<String, String> answers = new HashMap<String, String>();
        answers.put("In what city were you born?", "Springfield");
        answers.put("What is your favorite book?", "Dune");
        customer.setMfaQuestionAnswers(answers);
        CreatedCustomer created = new UserRegistrationManagerFacade(new UserRegistrationManagerService()).registerUser(customer);
        assertNotNull(created.getCustomerUri());
        return created.getCustomerUri();
    }

    /**
     * Returns the facade's login result as a string; the tests expect "true" on success and catch
     * LorvolorException when the login is refused.
     */
    private String logIn(String email, String password) {
        DeviceSecurityProfile profile = new DeviceSecurityProfile(app);
        profile.getUserCredentials().setUsername(email);
        profile.getUserCredentials().setPassword(password);
        return new SecurityManagerFacade(new SecurityManagerService(), new DeviceManagerService(app)).loginByUserName(profile);
    }

    /** The merchant's point of sale rings up a ticket on the token the phone shows. */
    private void ringUp(String token, String items) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "/pos/tickets").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        OutputStream out = connection.getOutputStream();
        // The items argument is spliced in as is, so callers must pass a JSON array; the token is
        // the one the phone obtained.
        out.write(("{\"storeUri\":\"store-cm-001\",\"checkoutToken\":\"" + token + "\",\"items\":" + items + "}")
                .getBytes(StandardCharsets.UTF_8));
        out.close();
        // A 201 means the ticket was created; the body is then opened and closed without being
        // read.
        assertEquals(201, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        in.close();
    }

    @Test
    public void paysWithANewCardAndListsTheReceipt() throws Exception {
        register("ann@shop.example");
        assertEquals("true", logIn("ann@shop.example", PASSWORD));

        PaymentAccountManagerFacade accounts = new PaymentAccountManagerFacade(new PaymentAccountManagerService());
        TenderType visa = null;
        // Picks the tender type whose network type is named Visa; if several match, the last one
        // wins.
        for (TenderType type : accounts.retrieveAllTenderTypes().getTenderTypes()) {
            if ("Visa".equals(type.getNetworkType().getPaymentAccountNetworkTypeName())) {
                visa = type;
            }
        }
        PaymentAccountData card = new PaymentAccountData();
        // The account and network type URIs come from the matched tender type, and the card
        // details go in as named additional data fields.
        card.setPaymentAccountTypeUri(visa.getAccountType().getPaymentAccountTypeUri());
        card.setPaymentAccountNetworkTypeUri(visa.getNetworkType().getPaymentAccountNetworkTypeUri());
        List<AdditionalData> fields = new ArrayList<AdditionalData>();
        fields.add(new AdditionalData("CARD_NUMBER", "4111111111111111", null));
        fields.add(new AdditionalData("EXPIRATION_DATE", "12/35", null));
        fields.add(new AdditionalData("CVV", "123", null));
        card.setAdditionalData(fields);
        DetailedPaymentAccount added = accounts.addPaymentAccount(card);
        String accountUri = added.getPaymentAccount().getPaymentAccountUri();

        // Asks for the accounts with false as the only argument; exactly one account, the new
        // card, comes back.
        List<PaymentAccountData> listed = accounts.retrieveAllPaymentAccounts(false);
        assertEquals(1, listed.size());
        assertEquals(accountUri, listed.get(0).getPaymentAccountUri());
        // The new card starts with 2500.00 of available credit, which the final check reduces by
        // the payment.
        assertEquals(Double.valueOf(2500.00), listed.get(0).getAccountBalance().getAvailableCredit());

        CheckoutToken token = new QRCodeManagerFacade(new QRCodeService()).obtainCheckoutToken("PURCHASE");
        ringUp(token.getCheckoutTokenValue(), "[{\"description\":\"Apples\",\"unitPrice\":2.50,\"count\":4},"
                + "{\"description\":\"Bread\",\"unitPrice\":3.25}]");

        // Fully qualified because the domain CheckoutToken, a different class, is already imported
        // for the QR facade.
        com.lorvolor.android.core.domain.transactionflow.CheckoutToken flowToken =
                new com.lorvolor.android.core.domain.transactionflow.CheckoutToken();
        flowToken.setCheckoutTokenValue(token.getCheckoutTokenValue());
        flowToken.setCheckoutTokenType(CheckoutTokenType.PURCHASE);
        ITransactionFlowBuilder flow = new TransactionFlowManagerFacade().getBuilder();
        // The first submit loads the ticket and moves the flow to the step for offers and payment
        // tenders; the goods come to 4 × 2.50 + 3.25 = 13.25, and 13.25 × 1.0625 = 14.078125 is
        // checked as 14.08.
        flow.setCheckoutToken(flowToken).submit();
        assertEquals(TransactionFlowRule.SUBMIT_OFFERS_AND_PAYMENT_TENDERS, flow.getCurrentFlowRule());
        // 13.25 of goods and 6.25% tax
        assertEquals(14.08, flow.getTransactionDetail().getTicket().getAmount(), 0.001);
        String reference = flow.getLorvolorReferenceId();

        // Choosing the one card and submitting pays the whole ticket and closes the transaction in
        // one step.
        flow.setSelectedPaymentAccountURIs(accountUri).submit();
        assertEquals(TransactionStatus.CLOSED, flow.getCurrentTransactionStatus());
        // A further submit on the closed flow keeps the status closed and leaves no next rule.
        flow.submit();
        assertEquals(TransactionStatus.CLOSED, flow.getCurrentTransactionStatus());
        assertNull(flow.getCurrentFlowRule());

        // Lists the user's receipts with split tender details, including the payment account used.
        ReceiptList receipts = new ReceiptManagerFacade(new ReceiptManagerService()).retrieveReceiptsByUserWithSplitTenderInfo(0, 20);
        assertEquals(1, receipts.getReceipts().size());
        Receipt receipt = receipts.getReceipts().get(0);
        assertEquals(reference, receipt.getLorvolorReferenceId());
        assertEquals("14.08", receipt.getPaidAmount());
        assertEquals(accountUri, receipt.getTransactionPaymentResults().get(0).getPaymentAccountURI());
        // 2500.00 - 14.08 = 2485.92 once the balance is refreshed from the server.
        assertEquals(2485.92, accounts.refreshPaymentAccountBalance(accountUri).getAvailableCredit(), 0.001);
    }

    @Test
    public void refusesAWrongPassword() {
        register("bob@shop.example");
        // The wrong password must raise LorvolorException carrying 401; reaching fail means the
        // password was accepted.
        try {
            logIn("bob@shop.example", "Wr0ngPassword");
            fail("a wrong password was accepted");
        } catch (LorvolorException e) {
            assertEquals(Integer.valueOf(401), e.getStatusCode());
        }
        // The correct password still logs in after the refused attempt.
        assertEquals("true", logIn("bob@shop.example", PASSWORD));
    }

    @Test
    public void unlocksWithThePasscodeOnTheRegisteredDevice() {
        register("dan@shop.example");
        assertEquals("true", logIn("dan@shop.example", PASSWORD));
        SecurityManagerFacade security = new SecurityManagerFacade(new SecurityManagerService(), new DeviceManagerService(app));
        // Logs out after the password login, so the PIN attempts below start from a logged-out
        // state.
        security.logout();

        // Each PIN profile sets only the pin; 1111 differs from the registered 2580 and must be
        // refused with 401.
        DeviceSecurityProfile wrong = new DeviceSecurityProfile(app);
        wrong.getUserCredentials().setPin("1111");
        try {
            security.loginWithPin(wrong);
            fail("a wrong passcode was accepted");
        } catch (LorvolorException e) {
            assertEquals(Integer.valueOf(401), e.getStatusCode());
        }
        DeviceSecurityProfile profile = new DeviceSecurityProfile(app);
        // 2580 is the passcode given at registration, so this login succeeds.
        profile.getUserCredentials().setPin("2580");
        assertEquals("true", security.loginWithPin(profile));
    }

    @Test
    public void clipsAnOfferAndListsIt() {
        register("cy@shop.example");
        assertEquals("true", logIn("cy@shop.example", PASSWORD));
        OfferManagerFacade offers = new OfferManagerFacade(new OfferManagerService());

        List<OfferCampaignSummary> available =
                offers.retrieveAvailableOfferCampaignsSummary(new OfferCampaignSummaryFilterParameters()).getOfferCampaignSummaries();
        assertFalse(available.isEmpty());
        // Takes the first campaign, which the assertion above ensures exists.
        String campaignUri = available.get(0).getOfferCampaignUri();
        PickOfferCampaign pick = new PickOfferCampaign();
        pick.setOfferCampaignUri(campaignUri);
        // Activation returns the new offer's URI, which is compared with the clipped list below.
        String offerUri = offers.activateOffer(pick).getOfferUri();

        // Exactly one offer is listed, the one just clipped, and it is tied back to its campaign.
        List<OfferSummary> clipped = offers.retrieveOffersSummary(new OfferSummaryFilterParameters()).getOfferSummaries();
        assertEquals(1, clipped.size());
        assertEquals(offerUri, clipped.get(0).getOfferUri());
        assertEquals(campaignUri, clipped.get(0).getOfferCampaignSummary().getOfferCampaignUri());
        assertEquals("ACTIVE", clipped.get(0).getOfferStatus());
        // After clipping, the campaign must no longer appear among the available ones.
        for (OfferCampaignSummary summary :
                offers.retrieveAvailableOfferCampaignsSummary(new OfferCampaignSummaryFilterParameters()).getOfferCampaignSummaries()) {
            assertFalse(campaignUri.equals(summary.getOfferCampaignUri()));
        }
    }
}

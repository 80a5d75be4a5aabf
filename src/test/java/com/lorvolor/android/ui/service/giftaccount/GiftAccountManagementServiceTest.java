/*
 * Tests the gift account service in two flows. The first reads the load configuration for one
 * account type and network type. The second buys a new gift card funded by a card and then tops it
 * up. setUp logs in, binds the service and registers one listener whose callbacks all store their
 * result in the shared received reference, which each test reads back through await after every
 * call. The purchase flow ends by reading both accounts through PaymentAccountManagerFacade, so
 * balances are checked on the account side as well as in the service responses.
 */
package com.lorvolor.android.ui.service.giftaccount;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lorvolor.android.core.domain.giftaccount.LoadConfiguration;
import com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountParameters;
import com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountResponse;
import com.lorvolor.android.core.domain.provisioncard.ProvisionCard;
import com.lorvolor.android.core.domain.transactionflow.PaymentAccountNetworkType;
import com.lorvolor.android.core.domain.transactionflow.PaymentAccountType;
import com.lorvolor.android.core.domain.transactionflow.PaymentTender;
import com.lorvolor.android.core.facade.PaymentAccountManagerFacade;
import com.lorvolor.android.core.service.PaymentAccountManagerService;
import com.lorvolor.android.ui.service.UIServiceTestSupport;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class GiftAccountManagementServiceTest {

    /**
     * Account type and network type URIs. They serve both as the configuration query and as the
     * type of the card to create.
     */
    private static final String GIFT = "lorvolor:payment-account-management.accounttype#Gift";
    private static final String STORE_GIFT = "lorvolor:payment-account-management.networktype#StoreGift";

    private UIServiceTestSupport support;
    /**
     * JUnit builds a new test instance for each test method, so each test starts with its own
     * empty reference.
     */
    private final AtomicReference<Object> received = new AtomicReference<Object>();
    private GiftAccountManagementService service;

    @Before
    public void setUp() throws Exception {
        support = new UIServiceTestSupport(0);
        support.logIn("gil@shop.example");
        service = UIServiceTestSupport.bind(GiftAccountManagementService.class);
        service.setGiftAccountManagementListener(new GiftAccountManagementListenerAdapter() {
            @Override
            public void onRetrieveLoadConfigurationSuccess(List<LoadConfiguration> loadConfigurations) {
                received.set(loadConfigurations);
            }

            @Override
            public void onLoadGiftAccountSuccess(LoadPaymentAccountResponse response) {
                received.set(response);
            }

            @Override
            public void onLoadPaymentInstrumentSuccess(LoadPaymentAccountResponse response) {
                received.set(response);
            }
        });
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void retrievesTheLoadConfigurationOfStoreGiftCards() throws Exception {
        service.retrieveLoadConfiguration(GIFT, STORE_GIFT);
        List<LoadConfiguration> configurations = (List<LoadConfiguration>) UIServiceTestSupport.await(received);
        assertEquals(1, configurations.size());
        LoadConfiguration configuration = configurations.get(0);
        assertEquals("USD", configuration.getCurrencyCode());
        // The eligible values are compared through the list's toString, so their order and their
        // double formatting must both match.
        assertEquals("[10.0, 25.0, 50.0, 100.0]", configuration.getEligibleValues().toString());
        assertEquals("partner-cornermarket", configuration.getIssuingPartner().getPartnerUri());
        StringBuilder funding = new StringBuilder();
        // Collects the network type name of each funding tender, in the order the configuration
        // lists them, each followed by a semicolon.
        for (PaymentTender tender : configuration.getSupportedPaymentTenders()) {
            funding.append(tender.getPaymentAccountNetworkType().getPaymentAccountNetworkTypeName()).append(';');
        }
        assertEquals("Visa;Mastercard;Bank Account;", funding.toString());
    }

    @Test
    public void buysAGiftCardWithAVisaCardAndLoadsItAgain() throws Exception {
        String visa = support.addVisa();
        // A purchase names no existing gift account. The loading account is a ProvisionCard
        // carrying only the type and network URIs, and the response returns the URI of the newly
        // provisioned account.
        LoadPaymentAccountParameters buy = new LoadPaymentAccountParameters();
        buy.setFundingPaymentAccountUri(visa);
        ProvisionCard card = new ProvisionCard();
        PaymentAccountType type = new PaymentAccountType();
        type.setPaymentAccountTypeUri(GIFT);
        card.setPaymentAccountType(type);
        PaymentAccountNetworkType network = new PaymentAccountNetworkType();
        network.setPaymentAccountNetworkTypeUri(STORE_GIFT);
        card.setPaymentAccountNetworkType(network);
        buy.setLoadingAccount(card);
        buy.setCurrencyCode("USD");
        buy.setLoadAmount(25.0);
        service.loadPaymentInstrument(buy);
        LoadPaymentAccountResponse bought = (LoadPaymentAccountResponse) UIServiceTestSupport.await(received);
        assertEquals(Double.valueOf(25.0), bought.getBalance());
        String giftCard = bought.getProvisionedAccount().getPaymentAccountUri();

        // The reload points at the account just bought by its URI instead of describing a new
        // card. The balance therefore adds up: 25.00 bought plus 10.00 loaded gives 35.00, on the
        // same URI.
        LoadPaymentAccountParameters reload = new LoadPaymentAccountParameters();
        reload.setFundingPaymentAccountUri(visa);
        reload.setLoadingPaymentAccountUri(giftCard);
        reload.setCurrencyCode("USD");
        reload.setLoadAmount(10.0);
        service.loadGiftAccount(reload);
        LoadPaymentAccountResponse loaded = (LoadPaymentAccountResponse) UIServiceTestSupport.await(received);
        assertEquals(Double.valueOf(35.0), loaded.getBalance());
        assertEquals(giftCard, loaded.getProvisionedAccount().getPaymentAccountUri());

        PaymentAccountManagerFacade accounts = new PaymentAccountManagerFacade(new PaymentAccountManagerService());
        // Doubles are compared with a 0.001 tolerance. The same card funded both loads, 25.00 and
        // then 10.00, so 2465.0 is the available credit the test expects after 35.00 in charges.
        assertEquals(2465.0, accounts.refreshPaymentAccountBalance(visa).getAvailableCredit(), 0.001);
        assertEquals(35.0, accounts.refreshPaymentAccountBalance(giftCard).getAvailableBalance(), 0.001);
    }
}

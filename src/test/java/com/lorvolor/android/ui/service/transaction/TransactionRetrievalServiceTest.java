/*
 * Checks reading a ticket's information and amount, and working out card discounts. An offer
 * campaign is clipped before a 25.00 purchase is rung up. The service then returns the ticket with
 * the offer attached and spreads the discount onto the given payment accounts. Finally it reports
 * the amount again by token and reference.
 */
package com.lorvolor.android.ui.service.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.lorvolor.android.core.domain.PaymentAccountComplete;
import com.lorvolor.android.core.domain.PickOfferCampaign;
import com.lorvolor.android.core.domain.TransactionInformation;
import com.lorvolor.android.core.facade.OfferManagerFacade;
import com.lorvolor.android.core.service.OfferManagerService;
import com.lorvolor.android.ui.service.UIServiceTestSupport;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class TransactionRetrievalServiceTest {

    private UIServiceTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new UIServiceTestSupport(0);
        support.logIn("tia@shop.example");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void readsTheTicketItsAmountAndTheCardDiscounts() throws Exception {
        PickOfferCampaign pick = new PickOfferCampaign();
        pick.setOfferCampaignUri("campaign-cm-10pct");
        // The offer is clipped before the ring-up, so the ticket retrieved below carries it.
        new OfferManagerFacade(new OfferManagerService()).activateOffer(pick);
        // 25.00 of goods and 6.25% tax; the clipped offer takes 10% off the goods
        String token = support.ringUp("PURCHASE", "[{\"description\":\"Coffee\",\"unitPrice\":5.00,\"count\":5}]");

        final AtomicReference<TransactionInformation> received = new AtomicReference<TransactionInformation>();
        TransactionRetrievalService service = UIServiceTestSupport.bind(TransactionRetrievalService.class);
        service.setTransactionRetrievalListener(new TransactionRetrievalListenerAdapter() {
            @Override
            public void onTransactionInformationRetrievalSuccess(TransactionInformation information) {
                received.set(information);
            }

            @Override
            public void onTransactionAmountRetrievalSuccess(TransactionInformation information) {
                received.set(information);
            }
        });

        service.retrieveTransactionInformation(token);
        TransactionInformation information = UIServiceTestSupport.await(received);
        assertEquals("Corner Market", information.getMerchantName());
        // 26.56 is 25.00 × 1.0625 = 26.5625 with no discount taken off; the offer shows up on the
        // accounts, not in this amount.
        assertEquals(26.56, information.getTransactionAmount().getAmount(), 0.001);
        assertEquals("campaign-cm-10pct", information.getOffers().get(0).getOfferCampaign().getOfferCampaignUri());

        // Two accounts that differ only by network type, 1 and 8; the call below fills in their
        // discount fields on these objects.
        PaymentAccountComplete visa = new PaymentAccountComplete();
        visa.setPaymentAccountNetworkType(1);
        PaymentAccountComplete rewards = new PaymentAccountComplete();
        rewards.setPaymentAccountNetworkType(8);
        // The results are read straight off the account objects with no await, so the assertions
        // that follow rely on the call having finished when it returns.
        service.applyDiscountsForPaymentAccounts(Arrays.asList(visa, rewards), information);
        // 10% of the 25.00 of goods is 2.50 for the type 1 account, while the type 8 account gets
        // none.
        assertEquals(2.5, visa.getDiscountAmount(), 0.001);
        assertFalse(rewards.isDiscountAvailable());

        // This call needs the reference from the information result as well as the token.
        service.retrieveTransactionAmount(token, information.getLorvolorTransactionRefId());
        assertEquals(26.56, UIServiceTestSupport.await(received).getTransactionAmount().getAmount(), 0.001);
    }
}

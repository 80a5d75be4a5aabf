/*
 * Checks a split payment over two cards: a gift card pays part of a 63.75 ticket and a Visa card
 * pays the rest. Both calls reuse one Payment object carrying the token and reference, changing
 * only the account URI. Each result arrives in the same holder and is awaited before the next call
 * is made.
 */
package com.lorvolor.android.ui.service.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorvolor.android.core.domain.splittender.Payment;
import com.lorvolor.android.core.domain.splittender.PaymentTransaction;
import com.lorvolor.android.core.facade.TransactionManagerFacade;
import com.lorvolor.android.core.service.TransactionManagerService;
import com.lorvolor.android.ui.service.UIServiceTestSupport;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ProcessPaymentServiceTest {

    private UIServiceTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new UIServiceTestSupport(0);
        support.logIn("pia@shop.example");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void splitsAPaymentBetweenAGiftCardAndAVisaCard() throws Exception {
        // Returns the new gift card's account URI, which is used as the first tender and later
        // matched against the earlier payment results.
        String gift = support.addCard("Store Gift Card", "CARD_NUMBER", "6044000000000013", "PIN", "1234");
        String visa = support.addVisa();
        // 60.00 of goods and 6.25% tax: 63.75
        String token = support.ringUp("PURCHASE", "[{\"description\":\"Groceries\",\"unitPrice\":10.00,\"count\":6}]");
        String reference = new TransactionManagerFacade(new TransactionManagerService())
                .retrieveTransactionDetails(token).getLorvolorTransactionRefId();

        // Reused for both calls; each await reads the transaction from the latest callback.
        final AtomicReference<PaymentTransaction> received = new AtomicReference<PaymentTransaction>();
        ProcessPaymentService service = UIServiceTestSupport.bind(ProcessPaymentService.class);
        service.setProcessPaymentListener(new ProcessPaymentListenerAdapter() {
            @Override
            public void onProcessSplitPaymentSuccess(PaymentTransaction transaction) {
                received.set(transaction);
            }
        });
        Payment payment = new Payment();
        payment.setCheckoutTokenValue(token);
        payment.setLorvolorReferenceId(reference);

        // First tender: the gift card covers 50.00, leaving 63.75 - 50.00 = 13.75 due, so the
        // result is marked partial.
        payment.setPaymentAccountUri(gift);
        service.doSplitPayment(payment);
        PaymentTransaction first = UIServiceTestSupport.await(received);
        assertTrue(first.isPartialPayment());
        assertEquals(50.0, first.getPaymentResult().getPaidAmount(), 0.001);
        assertEquals(13.75, first.getTransactionInformation().getTransactionAmount().getTotalAmountDue(), 0.001);

        // Second tender: the Visa card pays the remaining 13.75, so the result is no longer
        // partial, and it lists the gift card payment as the first earlier result.
        payment.setPaymentAccountUri(visa);
        service.doSplitPayment(payment);
        PaymentTransaction second = UIServiceTestSupport.await(received);
        assertFalse(second.isPartialPayment());
        assertEquals(13.75, second.getPaymentResult().getPaidAmount(), 0.001);
        assertEquals(gift, second.getPreviousPaymentResults().get(0).getPaymentAccountUri());
    }
}

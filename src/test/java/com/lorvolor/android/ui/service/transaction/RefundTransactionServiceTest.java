/*
 * Checks a refund. The support adds a Visa card and buys a 20.00 lamp with it, returning the
 * purchase reference. The refund request carries only that reference, and the test checks the
 * refunded amount and that the money goes back to the same card URI.
 */
package com.lorvolor.android.ui.service.transaction;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lorvolor.android.core.domain.RefundRequest;
import com.lorvolor.android.core.domain.RefundTransaction;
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
public class RefundTransactionServiceTest {

    private UIServiceTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new UIServiceTestSupport(0);
        support.logIn("rae@shop.example");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void refundsAPaidPurchaseToItsCard() throws Exception {
        // The card's account URI is kept so it can be compared with the refund's account.
        String visa = support.addVisa();
        String reference = support.buy(visa, "[{\"description\":\"Lamp\",\"unitPrice\":20.00}]");

        final AtomicReference<RefundTransaction> received = new AtomicReference<RefundTransaction>();
        RefundTransactionService service = UIServiceTestSupport.bind(RefundTransactionService.class);
        service.setRefundTransactionListener(new RefundTransactionListenerAdapter() {
            @Override
            public void onRefundTransactionSuccess(RefundTransaction refund) {
                received.set(refund);
            }
        });
        // Only the reference is set; the amount and the card come back in the result and are not
        // given in the request.
        RefundRequest request = new RefundRequest();
        request.setLorvolorRefId(reference);

        service.refundTransaction(request);
        // The expected amount is the full paid total: 20.00 + 20.00 × 0.0625 = 21.25.
        RefundTransaction refund = UIServiceTestSupport.await(received);
        // 20.00 and 6.25% tax back to the card that paid
        assertEquals(21.25, refund.getAmount(), 0.001);
        assertEquals(visa, refund.getPaymentAccountURI());
    }
}

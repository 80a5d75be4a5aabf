package com.garroto.payment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.garroto.R;
import com.garroto.receipt.SelectRefundReceiptActivity;

import org.codehaus.jackson.JsonNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Get a refund: the refund code shown to the merchant, then the receipt to refund (SelectRefundReceiptActivity). */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    private PaySession session;

    @Before
    public void logInAndBuy() throws Exception {
        session = PaySession.loggedIn();
        session.addGiftCard("Gift Card");
        // A lamp is bought with the gift card before the test, so the store has a receipt a refund
        // could pick.
        JsonNode purchase = session.ticketToScan(PaySession.CORNER_MARKET,
                "[{\"description\":\"Lamp\",\"unitPrice\":20.0,\"count\":1,\"categoryCode\":\"HOME\"}]");
        session.openWalletToScan();
        session.scan(purchase.path("checkoutToken").getTextValue());
        // Waits for the payment to finish, so the purchase is closed and already taken off the
        // gift card before the test starts.
        session.paymentToast();
    }

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    /**
     * The refund code, the merchant's refund ticket on it: the app asks which receipt to refund,
     * for that merchant's location. (Listing the receipts needs ReceiptModel, whose date pattern
     * the first commit left blank, so the test ends where the list loads.)
     */
    @Test
    public void refundCodeLeadsToTheRefundableReceiptsOfThatStore() throws Exception {
        UseWalletActivity wallet = session.openWalletToScan();
        session.showCode(wallet);
        assertEquals(session.app.app.getString(R.string.need_refund), ((TextView) wallet.findViewById(R.id.need_code)).getText().toString());
        // Pressing the link switches the shown code to a refund code. readShownCode then reads
        // that code, not the checkout code shown before.
        session.app.click(R.id.need_code);
        String refundToken = session.readShownCode(wallet);

        // The refund ticket carries no items of its own ("[]").
        JsonNode refund = session.merchant(PaySession.CORNER_MARKET).ringUp("REFUND", refundToken, "[]");

        SelectRefundReceiptActivity receipts = session.app.waitFor(SelectRefundReceiptActivity.class);
        assertEquals(PaySession.CORNER_MARKET, receipts.getIntent().getStringExtra("location_uri"));
        assertEquals("OPEN", session.transaction(refund).path("status").getTextValue());
        // 50.00 less the lamp's 21.25 (20.00 plus 6.25%). The refund is still OPEN and has not
        // changed the balance.
        assertEquals(28.75, session.balance("Gift Card"), 0.001);
    }
}

/*
 * Drives scan-to-pay with a token the server has no ticket for, checks the error page and its
 * bottom button, then pays a real ticket from the gift card after going back to scanning.
 */
package com.garroto.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garroto.R;

import org.codehaus.jackson.JsonNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A payment error and the retry from it (PaymentErrorActivity). */
@RunWith(RobolectricTestRunner.class)
public class PaymentErrorTest {

    private PaySession session;

    @Before
    public void logIn() throws Exception {
        session = PaySession.loggedIn();
        session.addGiftCard("Gift Card");
    }

    @After
    public void stop() {
        // loggedIn may throw before the field is set, so stop runs only on a started session.
        if (session != null) {
            session.stop();
        }
    }

    /** A code the server does not know ends on the error page; "start over" goes back to scanning, and the right code pays. */
    @Test
    public void unknownCodeShowsTheErrorAndStartingOverPays() throws Exception {
        session.openWalletToScan();
        session.scan("000000000000");

        PaymentErrorActivity error = session.app.waitFor(PaymentErrorActivity.class);
        String message = ((TextView) error.findViewById(R.id.error_message)).getText().toString();
        // Only the "(#404)" suffix is fixed; the text before it may change freely.
        assertTrue(message, message.endsWith("(#404)"));
        // The bottom button must read "start over" from resources, not retry the same code.
        assertEquals(session.app.app.getString(R.string.pay_error_start_over), ((TextView) error.findViewById(R.id.btn_bottom)).getText().toString());

        session.app.click(R.id.btn_bottom);
        session.app.waitFor(UseWalletActivity.class);
        // A new ticket is rung up, because the first scanned code had none to pay.
        JsonNode ticket = session.ticketToScan(PaySession.CORNER_MARKET,
                "[{\"description\":\"Milk\",\"unitPrice\":3.0,\"count\":1,\"categoryCode\":\"GROCERY\"}]");
        session.scan(ticket.path("checkoutToken").getTextValue());

        assertEquals("You paid $3.19 at Corner Market.", session.paymentToast());
        // The server's CLOSED status proves the payment landed, beyond the toast text.
        assertEquals("CLOSED", session.transaction(ticket).path("status").getTextValue());
    }
}

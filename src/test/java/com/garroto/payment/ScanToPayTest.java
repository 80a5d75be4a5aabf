package com.garroto.payment;

import static org.junit.Assert.assertEquals;

import org.codehaus.jackson.JsonNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pay at a store by scanning the merchant's QR code with the camera. */
@RunWith(RobolectricTestRunner.class)
public class ScanToPayTest {

    private PaySession session;

    @Before
    public void logIn() throws Exception {
        session = PaySession.loggedIn();
        session.addGiftCard("Gift Card");
    }

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    /** The merchant shows a QR code for a ticket; the camera reads it and the default card pays it. */
    @Test
    public void scanningTheMerchantsCodePaysTheTicket() throws Exception {
        JsonNode ticket = session.ticketToScan(PaySession.CORNER_MARKET,
                "[{\"description\":\"Coffee beans\",\"unitPrice\":12.0,\"count\":1,\"categoryCode\":\"GROCERY\"}]");
        // The wallet's scanning screen is opened before scan(), which hands the token to it.
        session.openWalletToScan();

        session.scan(ticket.path("checkoutToken").getTextValue());

        // 12.00 plus 6.25% is 12.75. The same rate shows in every total of these tests.
        assertEquals("You paid $12.75 at Corner Market.", session.paymentToast());
        assertEquals("CLOSED", session.transaction(ticket).path("status").getTextValue());
    }
}

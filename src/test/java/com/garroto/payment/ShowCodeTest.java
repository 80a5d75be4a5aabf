package com.garroto.payment;

import static org.junit.Assert.assertEquals;

import org.codehaus.jackson.JsonNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** #18: pay by showing the wallet's QR code to the merchant. */
@RunWith(RobolectricTestRunner.class)
public class ShowCodeTest {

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

    /** The phone shows a checkout code; the merchant scans it and rings the ticket up on it; the default card pays. */
    @Test
    public void merchantScansTheShownCodeAndTheDefaultCardPays() throws Exception {
        UseWalletActivity wallet = session.openWalletToScan();
        String token = session.showCode(wallet);

        JsonNode ticket = session.merchant(PaySession.CORNER_MARKET).ringUp("PURCHASE", token,
                "[{\"description\":\"Bread\",\"unitPrice\":4.0,\"count\":2,\"categoryCode\":\"GROCERY\"}]");

        assertEquals("You paid $8.50 at Corner Market.", session.paymentToast().trim());
        assertEquals("CLOSED", session.merchant(PaySession.CORNER_MARKET).transaction(ticket.path("lorvolorReferenceId").getTextValue())
                .path("status").getTextValue());
    }
}

/*
 * Saves an offer before each test, scans a rung-up ticket, picks that offer on the offer screen
 * and confirms. It then checks the toast and the discount and paid amounts that the server
 * records.
 */
package com.garroto.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garroto.ListRows;
import com.garroto.R;

import org.codehaus.jackson.JsonNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Apply a saved offer at checkout (SelectOffersActivity). */
@RunWith(RobolectricTestRunner.class)
public class SelectOffersTest {

    /**
     * Used both to save the offer and to find its row, so the two always match.
     */
    private static final String OFFER = "10% off your basket";

    private PaySession session;

    @Before
    public void logIn() throws Exception {
        session = PaySession.loggedIn();
        session.addGiftCard("Gift Card");
        session.saveOffer(OFFER);
    }

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    /** The saved offer that matches the store is offered at checkout; chosen, it takes 10% off the ticket. */
    @Test
    public void chosenOfferTakesItsDiscountOffThePayment() throws Exception {
        JsonNode ticket = session.ticketToScan(PaySession.CORNER_MARKET,
                "[{\"description\":\"Groceries\",\"unitPrice\":30.0,\"count\":1,\"categoryCode\":\"GROCERY\"}]");
        session.openWalletToScan();
        session.scan(ticket.path("checkoutToken").getTextValue());

        session.app.waitFor(SelectOffersActivity.class);
        // Waits for the list to show the offer before pressing its row, since the rows may load
        // after the screen.
        session.app.waitForText(OFFER);
        ListRows.press(session.app, R.id.lv_offers, OFFER);
        session.app.click(R.id.btn_positive);

        // paymentToast waits for the payment to finish, so the server reads below see the closed
        // ticket.
        String toast = session.paymentToast();
        assertTrue(toast, toast.endsWith(session.app.app.getString(R.string.pay_success_discount_text)));
        JsonNode paid = session.transaction(ticket);
        assertEquals("CLOSED", paid.path("status").getTextValue());
        // 3.0 is 10% of the 30.00 line price.
        assertEquals(3.0, paid.path("discount").getDoubleValue(), 0.001);
        // 28.88 fits 30.00 plus the 6.25% seen in the other expected totals (31.875), less the
        // 3.00 discount, rounded to cents (28.875).
        assertEquals(28.88, paid.path("paid").getDoubleValue(), 0.001);
    }
}

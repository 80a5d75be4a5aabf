package com.garroto.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.garroto.ListRows;
import com.garroto.R;

import org.codehaus.jackson.JsonNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choose the account to pay with when the merchant does not take the default one (SelectPaymentAccountActivity). */
@RunWith(RobolectricTestRunner.class)
public class SelectPaymentAccountTest {

    private PaySession session;
    private JsonNode check;

    @Before
    public void logIn() throws Exception {
        session = PaySession.loggedIn();
        session.addGiftCard("Gift Card");
        // The gift card is the default account. The Visa is the one the account choice offers.
        session.addVisa();
        // Harbor Grill asks for a tip and does not take the gift card. Only the tests that call
        // toAccountChoice scan this check.
        check = session.ticketToScan(PaySession.HARBOR_GRILL,
                "[{\"description\":\"Lunch\",\"unitPrice\":20.0,\"count\":1,\"categoryCode\":\"DINING\"}]");
    }

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    /** Scans the check, keeps the suggested tip and gets to the account choice. */
    private SelectPaymentAccountActivity toAccountChoice() throws Exception {
        session.openWalletToScan();
        session.scan(check.path("checkoutToken").getTextValue());
        session.app.waitFor(AddTipActivity.class);
        // Keeps the suggested tip. The account choice only comes after the tip step.
        session.app.click(R.id.btn_positive);
        SelectPaymentAccountActivity choice = session.app.waitFor(SelectPaymentAccountActivity.class);
        // The accounts load after the screen opens. Waiting for the Visa row makes sure it is
        // there to press.
        session.app.waitForText("My Visa");
        return choice;
    }

    /** The default gift card is not taken here: the screen says so, lists only the Visa, and the Visa pays. */
    @Test
    public void theAccountChosenPaysWhenTheDefaultIsNotTaken() throws Exception {
        SelectPaymentAccountActivity choice = toAccountChoice();
        assertEquals(session.app.app.getString(R.string.error_payment_not_supported_message),
                ((TextView) choice.findViewById(R.id.header_banner)).getText().toString());
        assertEquals(1, ((ListView) choice.findViewById(R.id.lv_payments)).getCount());

        ListRows.press(session.app, R.id.lv_payments, "My Visa");

        assertTrue(session.paymentToast().contains("Harbor Grill"));
        assertEquals("CLOSED", session.merchant(PaySession.HARBOR_GRILL).transaction(check.path("lorvolorReferenceId").getTextValue())
                .path("status").getTextValue());
        // The gift card's full 50.00 is left, since it paid nothing here.
        assertEquals(50.0, session.balance("Gift Card"), 0.001);
    }

    /** A split payment: the default gift card pays what it holds, the account choice follows with no error or status label, the Visa pays the rest. */
    @Test
    public void theAccountChosenPaysTheRestOfASplitPayment() throws Exception {
        // 58.99 plus 6.25% is 62.68, more than the gift card's 50.00. The card pays 50.00 and
        // leaves 12.68 for the Visa.
        JsonNode ticket = session.ticketToScan(PaySession.CORNER_MARKET,
                "[{\"description\":\"Groceries\",\"unitPrice\":58.99,\"count\":1,\"categoryCode\":\"GROCERY\"}]");
        session.openWalletToScan();
        session.scan(ticket.path("checkoutToken").getTextValue());
        session.app.waitFor(SelectPaymentAccountActivity.class);
        session.app.waitForText("My Visa");
        // Checked before the Visa is pressed, while only the gift card has paid.
        assertEquals("PARTIAL_PAYMENT", session.transaction(ticket).path("status").getTextValue());
        assertNull(session.app.dialog());
        assertFalse(session.app.shows(session.app.app.getString(R.string.bim_action_required)));

        ListRows.press(session.app, R.id.lv_payments, "My Visa");

        assertEquals("You paid $62.68 at Corner Market.", session.paymentToast());
        assertEquals("CLOSED", session.transaction(ticket).path("status").getTextValue());
        assertEquals(0.0, session.balance("Gift Card"), 0.001);
    }

    /** Cancelling at the account choice, and confirming, cancels the check on the server and goes home. */
    @Test
    public void cancellingTheChoiceCancelsTheCheck() throws Exception {
        toAccountChoice();

        // The bottom button asks for confirmation, and the dialog's right button gives it.
        session.app.click(R.id.btn_bottom);
        session.app.click(R.id.dialog_btn_right);

        session.app.waitFor(com.garroto.home.HomeScreenActivity.class);
        // The status is polled, not read once, because the cancel may reach the server only after
        // Home opens.
        session.app.waitUntil("the check cancelled", () -> "CANCELED".equals(status()));
    }

    private String status() {
        try {
            return session.merchant(PaySession.HARBOR_GRILL).transaction(check.path("lorvolorReferenceId").getTextValue())
                    .path("status").getTextValue();
        } catch (Exception e) {
            // Because of this wrap, status() declares no checked exception and can be called from
            // the waitUntil lambda. A failed lookup surfaces as an AssertionError.
            throw new AssertionError(e);
        }
    }
}

/*
 * Pays a restaurant check with a tip. The merchant rings up a $40 dinner at Harbor Grill, the
 * phone scans its checkout token, and the tip screen opens before payment. The typed tip changes
 * the total, and the merchant's transaction is then closed with that tip and amount. logIn adds a
 * Visa before the test, the card that Harbor Grill takes.
 */
package com.garroto.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.garroto.R;

import org.codehaus.jackson.JsonNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Add a tip when paying at the table (AddTipActivity). */
@RunWith(RobolectricTestRunner.class)
public class AddTipTest {

    private PaySession session;

    @Before
    public void logIn() throws Exception {
        session = PaySession.loggedIn();
        session.addVisa();
    }

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    /** At a restaurant the check comes with the tip screen first; the tip typed in is paid with the check. */
    @Test
    public void tipTypedInIsPaidWithTheCheck() throws Exception {
        JsonNode check = session.ticketToScan(PaySession.HARBOR_GRILL,
                "[{\"description\":\"Dinner for two\",\"unitPrice\":40.0,\"count\":1,\"categoryCode\":\"DINING\"}]");
        session.openWalletToScan();
        session.scan(check.path("checkoutToken").getTextValue());

        AddTipActivity tipScreen = session.app.waitFor(AddTipActivity.class);
        // The total shown before any tip is typed, checked so the later change can be measured.
        assertEquals("$49.50", ((TextView) tipScreen.findViewById(R.id.total)).getText().toString());
        EditText tip = (EditText) tipScreen.findViewById(R.id.tip);
        // Focus is taken before the text is set and dropped after it, as a person leaving the
        // field would; the total is checked only after focus leaves.
        tip.requestFocus();
        tip.setText("8.00");
        tip.clearFocus();
        // Typing $8.00 moves the total from $49.50 to $51.50. The total is therefore recomputed
        // from the tip, not raised by the full $8.00.
        assertEquals("$51.50", ((TextView) tipScreen.findViewById(R.id.total)).getText().toString());
        session.app.click(R.id.btn_positive);

        String toast = session.paymentToast();
        assertTrue(toast, toast.contains("Harbor Grill"));
        // The transaction is looked up by the reference id the point of sale returned when the
        // check was rung up.
        JsonNode paid = session.merchant(PaySession.HARBOR_GRILL).transaction(check.path("lorvolorReferenceId").getTextValue());
        assertEquals("CLOSED", paid.path("status").getTextValue());
        // The amounts are doubles, compared within a thousandth of a dollar.
        assertEquals(8.0, paid.path("tip").getDoubleValue(), 0.001);
        assertEquals(51.5, paid.path("paid").getDoubleValue(), 0.001);
    }
}

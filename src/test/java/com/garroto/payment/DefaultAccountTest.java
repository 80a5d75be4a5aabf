/*
 * Sets up a customer with a Visa and a gift card, then uses "change" on the pay screen to pick the
 * gift card for one scan. The test checks the payment message, the gift card's remaining balance,
 * and that the saved default nickname still names the Visa. The Visa is added first in logIn, so
 * it is the saved default before the change.
 */
package com.garroto.payment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.garroto.ListRows;
import com.garroto.R;
import com.garroto.base.DefaultAccountPrefs;

import org.codehaus.jackson.JsonNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choose another quick-pay account on the pay screen (SetupDefaultPaymentAccountActivity, request code 900). */
@RunWith(RobolectricTestRunner.class)
public class DefaultAccountTest {

    /**
     * Created before each test with both cards already added.
     */
    private PaySession session;

    @Before
    public void logIn() throws Exception {
        session = PaySession.loggedIn();
        // Order matters: the first card added becomes the default, so swapping these two calls
        // would make the first assertion fail.
        session.addVisa();
        session.addGiftCard("Party Gift");
    }

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    /** The account picked on "change" pays the next scan; the saved default stays as it was. */
    @Test
    public void theChosenAccountPaysInsteadOfTheDefault() throws Exception {
        JsonNode ticket = session.ticketToScan(PaySession.CORNER_MARKET,
                "[{\"description\":\"Coffee beans\",\"unitPrice\":12.0,\"count\":1,\"categoryCode\":\"GROCERY\"}]");
        UseWalletActivity wallet = session.openWalletToScan();
        // Before any change, the pay screen shows the default account's nickname.
        assertEquals("My Visa", ((TextView) wallet.findViewById(R.id.tv_payment_title)).getText().toString());

        session.app.click(R.id.change_default);
        session.app.waitFor(SetupDefaultPaymentAccountActivity.class);
        session.app.waitForText("Party Gift");
        ListRows.press(session.app, R.id.lv_payments, "Party Gift");
        // The same wallet instance comes back and shows the chosen card, so its title view is read
        // again.
        session.app.waitFor(UseWalletActivity.class);
        assertEquals("Party Gift", ((TextView) wallet.findViewById(R.id.tv_payment_title)).getText().toString());
        session.scan(ticket.path("checkoutToken").getTextValue());

        // Coffee beans at $12.00 are paid as $12.75.
        assertEquals("You paid $12.75 at Corner Market.", session.paymentToast());
        // The gift card opens with $50, so paying $12.75 leaves 50 − 12.75 = 37.25.
        assertEquals(37.25, session.balance("Party Gift"), 0.001);
        // The choice applied only to this payment; the stored default is still the Visa's
        // nickname.
        assertEquals("My Visa", DefaultAccountPrefs.getPrivateValue(wallet, "KEY_NICKNAME"));
    }
}

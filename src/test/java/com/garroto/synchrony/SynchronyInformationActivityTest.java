/*
 * Checks adding a store credit card verified by a code sent by text message, against the test
 * server. toCodeEntry gives the logged-in customer a phone number through the SDK. It then walks
 * from My Accounts through the card form and verification choice to the code entry screen.
 * textedCode reads the six-digit code from the server's outbox for that number. One test enters
 * the code and sets the card as default, checking both the screen and the accounts stored through
 * the SDK. The other enters a different code and checks the error, the screen and that no account
 * was stored.
 */
package com.garroto.synchrony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garroto.AppSession;
import com.garroto.R;
import com.garroto.accounts.Fields;
import com.garroto.accounts.ui.AccountsActivity;
import com.garroto.accounts.ui.SelectPaymentAccountTypeActivity;
import com.garroto.home.HomeHub;
import com.garroto.synchrony.ui.AddCreditCardCompleteActivity;
import com.garroto.synchrony.ui.SynchronyEnterVerificationActivity;
import com.garroto.synchrony.ui.SynchronyInformationActivity;
import com.garroto.synchrony.ui.SynchronySelectVerificationActivity;
import com.lorvolor.android.core.domain.UpdateCustomer;
import com.lorvolor.android.core.domain.account.PaymentAccountData;
import com.lorvolor.android.core.facade.PaymentAccountManagerFacade;
import com.lorvolor.android.core.facade.UserRegistrationManagerFacade;
import com.lorvolor.android.core.service.UserRegistrationManagerService;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Adding a store credit card verified by a one-time code, against the replacement (the code from its outbox). */
@RunWith(RobolectricTestRunner.class)
public class SynchronyInformationActivityTest {

    private AppSession session;

    /**
     * HomeHub.freshProcess runs before each test, ahead of the login in toCodeEntry.
     */
    @Before
    public void newProcess() throws Exception {
        HomeHub.freshProcess();
    }

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    /**
     * A customer with a phone number in the profile (put there through the SDK beforehand): My
     * Accounts, Add Account, Store Credit Card, the card form, a code by text message, agreed.
     */
    private void toCodeEntry() throws Exception {
        session = AppSession.loggedIn();
        UpdateCustomer phone = new UpdateCustomer();
        phone.setPhone("2175550123");
        // The phone is set through the SDK facade, not the UI, before HomeHub.ready. textedCode
        // later reads the outbox for this same number.
        new UserRegistrationManagerFacade(new UserRegistrationManagerService()).updateUser(phone);
        HomeHub.ready(session);
        HomeHub.menu(session, R.id.btn_accounts);
        session.waitFor(AccountsActivity.class);
        session.click(R.id.btn_bottom);
        session.waitFor(SelectPaymentAccountTypeActivity.class);
        session.waitForText("Visa");
        Fields.pressRow(session, R.id.list_add_payment, "Store Credit Card");
        session.waitFor(SynchronyInformationActivity.class);
        session.waitForText("Add your Store Credit Card");

        // After the card number, the checkbox and positive button submit the form. The flow then
        // picks Text message and agrees before reaching code entry.
        Fields.type(session, "Card number", "6019000000000006");
        session.click(R.id.form_checkbox);
        session.click(R.id.btn_positive);
        session.waitFor(SynchronySelectVerificationActivity.class);
        Fields.pressRow(session, R.id.verification_options_list, "Text message");
        session.click(R.id.btn_positive);
        session.clickText(R.string.general_agree);
        session.waitFor(SynchronyEnterVerificationActivity.class);
    }

    private String textedCode() throws Exception {
        // The outbox query uses the number set in toCodeEntry. The pattern takes exactly six
        // digits after the fixed phrase, and the test fails if no message matches.
        Matcher code = Pattern.compile("verification code is ([0-9]{6})").matcher(session.get("/outbox?to=2175550123"));
        assertTrue("no code sent", code.find());
        return code.group(1);
    }

    @Test
    public void storeCardVerifiedByTextedCodeIsAddedAsDefault() throws Exception {
        toCodeEntry();
        session.type(R.id.synchrony_verification_answer, textedCode());
        session.click(R.id.btn_positive);

        session.waitFor(AddCreditCardCompleteActivity.class);
        // Card number 6019000000000006 shows masked, with only its last four digits, 0006, in
        // clear.
        assertTrue(session.texts().toString(), session.shows("XXXXXXXXXXXX0006"));
        session.click(R.id.cb_default_payment_account);
        session.click(R.id.btn_positive);
        session.waitFor(AccountsActivity.class);
        session.waitForText("Store Credit Card-0006");
        session.waitForText("Default");
        // The accounts are read back through the SDK, so the count and network type check what was
        // stored, not just what the screen shows.
        List<PaymentAccountData> stored = new PaymentAccountManagerFacade().retrieveAllPaymentAccounts(true);
        assertEquals(1, stored.size());
        assertEquals("lorvolor:payment-account-management.networktype#StoreCard", stored.get(0).getPaymentAccountNetworkTypeUri());
    }

    /** The issuer refuses a wrong code, to be entered again (no start-over); nothing is added. */
    @Test
    public void wrongCodeIsRefused() throws Exception {
        toCodeEntry();
        String code = textedCode();
        // Picks a code sure to differ from the texted one: 000000, or 111111 when the texted code
        // is 000000 itself.
        session.type(R.id.synchrony_verification_answer, code.equals("000000") ? "111111" : "000000");
        session.click(R.id.btn_positive);

        // The error shows the resource message followed by its number in the form " (#863)".
        session.waitForText(session.app.getString(R.string.error_sdk_synchrony_863_message) + " (#863)");
        // No start-over prompt shows and the screen stays on code entry, so the code can be
        // entered again.
        assertFalse(session.texts().toString(), session.shows(session.app.getString(R.string.pay_error_start_over)));
        assertEquals(SynchronyEnterVerificationActivity.class, session.screen().getClass());
        assertTrue(new PaymentAccountManagerFacade().retrieveAllPaymentAccounts(true).isEmpty());
    }
}

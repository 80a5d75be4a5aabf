/*
 * Drives a logged-in customer from My Accounts through the private-label card form, the choice of
 * e-mail verification and the agreement dialog, then types a code read from the session's mail.
 * One test enters the mailed code and checks the masked card, the new list row and the single
 * stored account's network type. The other enters a different code and checks that the error keeps
 * the customer on the code entry screen with nothing stored. toCodeEntry must run before
 * mailedCode, because it creates the session whose mails are searched.
 */
package com.garroto.corn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garroto.AppSession;
import com.garroto.R;
import com.garroto.accounts.Fields;
import com.garroto.accounts.ui.AccountsActivity;
import com.garroto.accounts.ui.SelectPaymentAccountTypeActivity;
import com.garroto.corn.ui.CornEnterVerificationActivity;
import com.garroto.corn.ui.CornInformationActivity;
import com.garroto.corn.ui.CornSelectVerificationActivity;
import com.garroto.home.HomeHub;
import com.garroto.synchrony.ui.AddCreditCardCompleteActivity;
import com.lorvolor.android.core.domain.account.PaymentAccountData;
import com.lorvolor.android.core.facade.PaymentAccountManagerFacade;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Adding a private-label card, its data encrypted with the issuer's certificate and
 * verified by a one-time code sent by e-mail, against the replacement (the code from its outbox).
 */
@RunWith(RobolectricTestRunner.class)
public class CornInformationActivityTest {

    /**
     * Null until toCodeEntry logs in, so a test that fails earlier leaves nothing for stop to end.
     */
    private AppSession session;

    @Before
    public void newProcess() throws Exception {
        // Runs before any session exists, so the app reads its first-launch preferences anew
        // instead of reusing those cached by an earlier test.
        HomeHub.freshProcess();
    }

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    /** My Accounts, Add Account, Private Label Card, the card form, the e-mail channel, the issuer's consent agreed. */
    private void toCodeEntry() throws Exception {
        session = AppSession.loggedIn();
        HomeHub.ready(session);
        HomeHub.menu(session, R.id.btn_accounts);
        session.waitFor(AccountsActivity.class);
        session.click(R.id.btn_bottom);
        session.waitFor(SelectPaymentAccountTypeActivity.class);
        // The "Visa" row shows that the account type list has loaded before the private-label row
        // is pressed.
        session.waitForText("Visa");
        Fields.pressRow(session, R.id.list_add_payment, "Private Label Card");
        session.waitFor(CornInformationActivity.class);
        session.waitForText("Add your Private Label Card");

        // The number ends in 0006, which the first test later expects as XXXXXXXXXXXX0006 and as
        // the row "Private Label Card-0006".
        Fields.type(session, "Card number", "6035000000000006");
        Fields.type(session, "Name on card", "Ann Lee");
        Fields.type(session, "Billing ZIP code", "62701");
        Fields.type(session, "Last 4 of SSN", "1234");
        Fields.type(session, "Security code", "321");
        session.click(R.id.form_checkbox);
        session.click(R.id.btn_positive);
        session.waitFor(CornSelectVerificationActivity.class);
        session.waitForText("EMAIL");
        Fields.pressRow(session, R.id.verification_options_list, "EMAIL");
        session.click(R.id.btn_positive);
        // The code entry screen opens only after this agreement dialog is accepted.
        session.clickText(R.string.general_agree);
        session.waitFor(CornEnterVerificationActivity.class);
    }

    private String mailedCode() throws Exception {
        // Searches all mail text for the first six digits after "verification code is". For
        // example, a mail reading "your verification code is 482913" yields "482913"; with no
        // match, the test fails with "no code sent".
        Matcher code = Pattern.compile("verification code is ([0-9]{6})").matcher(session.mails().toString());
        assertTrue("no code sent", code.find());
        return code.group(1);
    }

    @Test
    public void privateLabelCardVerifiedByMailedCodeIsAdded() throws Exception {
        toCodeEntry();
        session.type(R.id.synchrony_verification_answer, mailedCode());
        session.click(R.id.btn_positive);

        session.waitFor(AddCreditCardCompleteActivity.class);
        // The screen texts serve as the failure message, so a missing mask shows what was on
        // screen instead.
        assertTrue(session.texts().toString(), session.shows("XXXXXXXXXXXX0006"));
        session.click(R.id.btn_positive);
        session.waitFor(AccountsActivity.class);
        session.waitForText("Private Label Card-0006");
        List<PaymentAccountData> stored = new PaymentAccountManagerFacade().retrieveAllPaymentAccounts(true);
        // Exactly one stored account shows that the flow added the card once and added nothing
        // else.
        assertEquals(1, stored.size());
        assertEquals("lorvolor:payment-account-management.networktype#PrivateLabel", stored.get(0).getPaymentAccountNetworkTypeUri());
    }

    /** The issuer checks the (encrypted) code: a wrong one is refused, to be entered again, and nothing is added. */
    @Test
    public void wrongCodeIsRefused() throws Exception {
        toCodeEntry();
        String code = mailedCode();
        // Always differs from the mailed code: "000000", unless the mailed code is itself
        // "000000", in which case "111111".
        session.type(R.id.synchrony_verification_answer, code.equals("000000") ? "111111" : "000000");
        session.click(R.id.btn_positive);

        // The message is expected with the " (#856)" suffix appended.
        session.waitForText(session.app.getString(R.string.error_sdk_corn_856_message) + " (#856)");
        // No start-over message and the same screen below mean the customer can type the code
        // again without redoing the form.
        assertFalse(session.texts().toString(), session.shows(session.app.getString(R.string.pay_error_start_over)));
        assertEquals(CornEnterVerificationActivity.class, session.screen().getClass());
        assertTrue(new PaymentAccountManagerFacade().retrieveAllPaymentAccounts(true).isEmpty());
    }
}

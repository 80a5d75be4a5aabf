/*
 * Walks a logged-in user from My Accounts through the bank account flow: toBankList fills the
 * personal information form and waits for the bank list, then each test picks a bank. One path
 * logs in to online banking and picks an account, one gives a wrong bank password, and one enrols
 * by routing and account number, reads the two trial amounts from the server's /outbox and
 * confirms them after reopening the flow. Results are checked on screen and through
 * PaymentAccountManagerFacade; the session field holds each test's session so stop can end it.
 */
package com.garroto.bim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Spinner;

import com.garroto.AppSession;
import com.garroto.AppStarter;
import com.garroto.R;
import com.garroto.accounts.Fields;
import com.garroto.accounts.ui.AccountsActivity;
import com.garroto.accounts.ui.SelectPaymentAccountTypeActivity;
import com.garroto.bim.ui.AddBankAccountActivity;
import com.garroto.home.HomeHub;
import com.lorvolor.android.core.domain.account.PaymentAccountData;
import com.lorvolor.android.core.facade.PaymentAccountManagerFacade;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Enrolling a bank account from My Accounts, step by step, against the replacement's bank flow. */
@RunWith(RobolectricTestRunner.class)
public class AddBankAccountActivityTest {

    private AppSession session;

    @Before
    public void newProcess() throws Exception {
        HomeHub.freshProcess();
    }

    @After
    public void stop() {
        // Skipped when setup failed before a session was made.
        if (session != null) {
            session.stop();
        }
    }

    /** My Accounts, Add Account, Bank Account, the personal information (name filled in from the profile): the bank list. */
    private void toBankList() throws Exception {
        session = AppSession.loggedIn();
        HomeHub.ready(session);
        HomeHub.menu(session, R.id.btn_accounts);
        session.waitFor(AccountsActivity.class);
        session.click(R.id.btn_bottom);
        session.waitFor(SelectPaymentAccountTypeActivity.class);
        session.waitForText("Visa");
        Fields.pressRow(session, R.id.list_add_payment, "Bank Account");
        session.waitFor(AddBankAccountActivity.class);
        // The profile's name showing means the personal information form is ready for the
        // remaining fields.
        session.waitForText("Ann");

        session.type(R.id.mailing_address, "1 Main Street");
        session.type(R.id.city, "Springfield");
        session.type(R.id.state, "IL");
        session.type(R.id.zipcode, "62701");
        session.type(R.id.mobile_phone, "2175550123");
        ((Spinner) session.find(R.id.id_type).findViewById(R.id.field)).setSelection(1);
        session.type(R.id.id_state, "IL");
        session.type(R.id.id_number, "D1234567");
        session.find(R.id.date_of_birth).findViewById(R.id.field).performClick();
        session.settle();
        // Tapping the birth date field opens a DatePickerDialog; settle lets it appear before it
        // is fetched.
        DatePickerDialog picker = (DatePickerDialog) AppStarter.showingDialog();
        // DatePickerDialog counts months from zero, so 4 is the fifth month.
        picker.updateDate(1990, 4, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        session.settle();
        session.click(R.id.btn_submit);
        // The bank's name appearing shows the submit was accepted and the bank list loaded.
        session.waitForText("First Prairie Bank");
    }

    /** Online banking: log in, answer the bank's question, pick the account; it is added and shown in My Accounts. */
    @Test
    public void onlineBankLoginAddsTheChosenAccount() throws Exception {
        toBankList();
        // The bank list has no id, so Fields.list takes the first ListView on the screen.
        Fields.pressRow(session, Fields.list(session), "First Prairie Bank");
        session.waitForText(session.app.getString(R.string.general_submit));
        Fields.type(session, "Online banking ID", "prairie-demo");
        Fields.type(session, "Password", "Prairie2024");
        session.clickText(R.string.general_submit);
        // The bank's verification question has to be answered before its accounts are listed.
        session.waitForText("What is the name of your branch?");
        session.type(R.id.bim_verification_answer, "Main Street");
        session.click(R.id.btn_positive);
        session.waitForText("Everyday Checking");
        Fields.pressRow(session, R.id.list_view, "Everyday Checking");
        session.click(R.id.btn_add_account);
        session.waitForText(session.app.getString(R.string.bim_payment_account_added));
        session.click(R.id.btn_done);

        session.waitFor(AccountsActivity.class);
        // Only the last four digits of the chosen account are shown, and the account carries no
        // action-required flag.
        session.waitForText("Bank ********4321");
        assertFalse(session.shows(session.app.getString(R.string.bim_action_required)));
        List<PaymentAccountData> stored = new PaymentAccountManagerFacade().retrieveAllPaymentAccounts(true);
        assertEquals(1, stored.size());
        assertEquals("lorvolor:payment-account-management.networktype#ACH", stored.get(0).getPaymentAccountNetworkTypeUri());
    }

    /** The bank refuses a wrong password: the login form comes back asking to retry. */
    @Test
    public void wrongBankPasswordAsksAgain() throws Exception {
        toBankList();
        Fields.pressRow(session, Fields.list(session), "First Prairie Bank");
        session.waitForText(session.app.getString(R.string.general_submit));
        Fields.type(session, "Online banking ID", "prairie-demo");
        Fields.type(session, "Password", "Prairie2023");
        session.clickText(R.string.general_submit);

        // The bank's retry message and the submit button still on screen show the login form is
        // back; the final check proves no account was stored.
        session.waitForText("Please retry");
        assertTrue(session.texts().toString(), session.shows(session.app.getString(R.string.general_submit)));
        assertTrue(new PaymentAccountManagerFacade().retrieveAllPaymentAccounts(true).isEmpty());
    }

    /**
     * A bank without online login: routing and account numbers; the server sends two trial amounts
     * to the account. Adding a bank account again resumes the enrolment at the amounts: wrong ones
     * are refused with a retry, the right ones add the account, shown active in My Accounts.
     */
    @Test
    public void bankWithoutOnlineLoginSendsTrialAmounts() throws Exception {
        toBankList();
        Fields.pressRow(session, Fields.list(session), "Heartland Savings");
        session.waitForText(session.app.getString(R.string.general_submit));
        session.type(R.id.field_routing_number, "071000013");
        session.type(R.id.field_account_number, "123456789");
        // The routing and account numbers are typed by view id, not by the hints that Fields.type
        // looks for.
        session.click(R.id.btn_submit);

        session.waitForText(session.app.getString(R.string.bim_hold_message));
        // Read once while the enrolment is on hold; the matcher keeps both captured amounts for
        // use after the flow is reopened.
        Matcher amounts = Pattern.compile("Trial deposit ([0-9.]+) and trial withdrawal ([0-9.]+)").matcher(session.get("/outbox"));
        assertTrue(amounts.find());
        session.click(R.id.btn_done);
        session.waitFor(AccountsActivity.class);
        session.click(R.id.btn_bottom);
        session.waitFor(SelectPaymentAccountTypeActivity.class);
        session.waitForText("Visa");
        Fields.pressRow(session, R.id.list_add_payment, "Bank Account");
        session.waitFor(AddBankAccountActivity.class);
        // Reopening Bank Account lands on the trial-amount screen, whose header shows the pending
        // enrolment resumed.
        session.waitForText(session.app.getString(R.string.bim_cdw_notify_header1));

        // A lone point is answered with the empty-deposit error expected below.
        session.type(R.id.field_deposit, ".");
        session.type(R.id.field_withdrawal, "1.00");
        session.click(R.id.btn_verify);
        session.waitForText(session.app.getString(R.string.error_cdw_deposit_empty));
        // With both amounts now 1.00, the server's mismatch message with its code is expected, and
        // Retry brings the amount screen back.
        session.type(R.id.field_deposit, "1.00");
        session.click(R.id.btn_verify);
        session.waitForText("The amounts do not match the trial deposit and withdrawal (#562)");
        session.clickText(R.string.retry);
        session.waitForText(session.app.getString(R.string.bim_cdw_notify_header1));
        session.type(R.id.field_deposit, amounts.group(1));
        session.type(R.id.field_withdrawal, amounts.group(2));
        // On a phone whose language writes a decimal comma, the amounts still go with a point.
        Locale phoneLocale = Locale.getDefault();
        // The German default locale writes decimals with a comma; the verify must still succeed
        // with the point-form amounts typed above.
        Locale.setDefault(Locale.GERMANY);
        try {
            session.click(R.id.btn_verify);
            session.waitForText(session.app.getString(R.string.bim_payment_account_added));
        } finally {
            // Restored in finally so the changed default locale never leaks into later tests, even
            // when the wait fails.
            Locale.setDefault(phoneLocale);
        }
        session.click(R.id.btn_done);

        session.waitFor(AccountsActivity.class);
        // The nine-digit account number 123456789 shows as its last four digits, 6789, after five
        // asterisks.
        session.waitForText("Bank *****6789");
        assertFalse(session.shows(session.app.getString(R.string.bim_action_required)));
        // The stored account must be active once the trial amounts matched.
        assertEquals("ACTIVE", new PaymentAccountManagerFacade().retrieveAllPaymentAccounts(true).get(0).getPaymentAccountState());
    }
}

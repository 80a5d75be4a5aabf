/*
 * Drives the app from Home through My Accounts and the account-type list to the add-account form
 * for a chosen tender, fills that form through Fields, submits it, then checks both the screen
 * shown and the accounts returned by PaymentAccountManagerFacade. Each test gets its logged-in
 * session from openCardForm and keeps it in the session field, which stop ends after the test.
 * Fields waits for form fields to appear but not for list rows, so openCardForm waits for visible
 * text before pressing a row.
 */
package com.garroto.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garroto.AppSession;
import com.garroto.R;
import com.garroto.accounts.ui.AccountsActivity;
import com.garroto.accounts.ui.AddPaymentAccountActivity;
import com.garroto.accounts.ui.SelectPaymentAccountTypeActivity;
import com.garroto.home.HomeHub;
import com.lorvolor.android.core.domain.account.PaymentAccountData;
import com.lorvolor.android.core.facade.PaymentAccountManagerFacade;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Adding a payment account by its type, from My Accounts, against the payments server replacement. */
@RunWith(RobolectricTestRunner.class)
public class SelectPaymentAccountTypeActivityTest {

    /**
     * Null until openCardForm runs; set per test so that stop ends whatever session that test
     * started.
     */
    private AppSession session;

    @Before
    public void newProcess() throws Exception {
        HomeHub.freshProcess();
    }

    @After
    public void stop() {
        // Skipped when the test failed before AppSession.loggedIn returned a session.
        if (session != null) {
            session.stop();
        }
    }

    /** Home menu, My Accounts, Add Account, the tender: its card form. */
    private void openCardForm(String tender) throws Exception {
        session = AppSession.loggedIn();
        HomeHub.ready(session);
        HomeHub.menu(session, R.id.btn_accounts);
        session.waitFor(AccountsActivity.class);
        session.click(R.id.btn_bottom);
        session.waitFor(SelectPaymentAccountTypeActivity.class);
        // Fields.pressRow scans the list once and throws if no row shows the text, so waiting for
        // the Visa row makes sure the list has been filled first.
        session.waitForText("Visa");
        Fields.pressRow(session, R.id.list_add_payment, tender);
        session.waitFor(AddPaymentAccountActivity.class);
        // The submit button's text showing marks the form as laid out before any field is typed.
        session.waitForText(session.app.getString(R.string.general_submit));
    }

    /** The filled card form: the server keeps the card; the first card is the default in the list. */
    @Test
    public void cardFormAddsTheCardAsTheDefaultAccount() throws Exception {
        openCardForm("Visa");
        Fields.type(session, "Card Number", "4111111111111111");
        // Month 5 becomes picker month index 4 inside Fields.pickDate; the year is two past the
        // current one, so the expiry lies in the future whenever the test runs.
        Fields.pickDate(session, "Expiration Date", 5, Calendar.getInstance().get(Calendar.YEAR) + 2);
        Fields.type(session, "Cvv", "123");
        Fields.type(session, "Zip Code", "60601");
        session.clickText(R.string.general_submit);

        session.waitFor(AccountsActivity.class);
        // The label pairs the tender name with the last four digits of the card number typed
        // above, 1111.
        session.waitForText("Visa - 1111");
        assertTrue(session.texts().toString(), session.shows("Default"));
        List<PaymentAccountData> stored = new PaymentAccountManagerFacade().retrieveAllPaymentAccounts(true);
        assertEquals(1, stored.size());
        assertEquals("lorvolor:payment-account-management.networktype#Visa", stored.get(0).getPaymentAccountNetworkTypeUri());
    }

    /** A tender that supports provisioning gets a new card issued by the server. */
    @Test
    public void giftCardIsProvisioned() throws Exception {
        openCardForm("Store Gift Card");
        Fields.type(session, "Card Number", "6044000000000000");
        Fields.type(session, "Pin", "1234");
        session.clickText(R.string.general_submit);

        session.waitFor(AccountsActivity.class);
        session.waitForText("Gift Card");
        List<PaymentAccountData> stored = new PaymentAccountManagerFacade().retrieveAllPaymentAccounts(true);
        assertEquals(1, stored.size());
        assertEquals("lorvolor:payment-account-management.networktype#StoreGift", stored.get(0).getPaymentAccountNetworkTypeUri());
    }

    /** A card number the server refuses (check digit) leaves the form with the error; nothing is stored. */
    @Test
    public void refusedCardShowsTheErrorAndAddsNothing() throws Exception {
        openCardForm("Visa");
        // Differs from the accepted card number only in its last digit.
        Fields.type(session, "Card Number", "4111111111111112");
        Fields.pickDate(session, "Expiration Date", 5, Calendar.getInstance().get(Calendar.YEAR) + 2);
        Fields.type(session, "Cvv", "123");
        Fields.type(session, "Zip Code", "60601");
        session.clickText(R.string.general_submit);

        // An OK button is the sign the refusal has been shown; the checks that follow prove the
        // form stayed open and the failed submit stored no account.
        session.waitForText(session.app.getString(R.string.general_ok));
        assertEquals(AddPaymentAccountActivity.class, session.screen().getClass());
        assertTrue(new PaymentAccountManagerFacade().retrieveAllPaymentAccounts(true).isEmpty());
    }
}

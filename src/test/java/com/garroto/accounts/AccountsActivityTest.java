/*
 * Seeds the wallet with one debit card through the SDK facade, then opens My Accounts from the
 * home menu. It picks the card's row and checks that the detail shows its balance. It then
 * confirms the delete and checks that both the screen's empty-list text and the facade report no
 * accounts left.
 */
package com.garroto.accounts;

import static org.junit.Assert.assertTrue;

import com.garroto.AppSession;
import com.garroto.ListRows;
import com.garroto.R;
import com.garroto.accounts.ui.AccountsActivity;
import com.garroto.home.HomeHub;
import com.lorvolor.android.core.domain.account.AdditionalData;
import com.lorvolor.android.core.domain.account.PaymentAccountData;
import com.lorvolor.android.core.domain.account.PaymentAccountMetaData;
import com.lorvolor.android.core.facade.PaymentAccountManagerFacade;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My Accounts lists the customer's accounts, shows one with its balance and deletes it, against the replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountsActivityTest {

    private AppSession session;

    @Before
    public void newProcess() throws Exception {
        HomeHub.freshProcess();
    }

    @After
    public void stop() {
        // session stays null if AppSession.loggedIn throws, so it is checked before stopping.
        if (session != null) {
            session.stop();
        }
    }

    @Test
    public void listShowsTheAccountWithItsBalanceAndDeletesIt() throws Exception {
        session = AppSession.loggedIn();
        // The card is added right after login and before the home screen is reached, so it exists
        // before My Accounts is opened.
        addDebitCard("Everyday Debit");
        HomeHub.ready(session);

        HomeHub.menu(session, R.id.btn_accounts);
        session.waitFor(AccountsActivity.class);
        session.waitForText("Everyday Debit");
        // Rows are matched by the text they show, so the card's nickname is what finds its row.
        ListRows.press(session, R.id.lv_payments, "Everyday Debit");
        // Waiting for the delete button's label makes sure the detail screen is up before its
        // texts are read for the balance.
        session.waitForText(session.app.getString(R.string.account_detail_delete_dialog_positive_button));
        assertTrue(session.texts().toString(), session.texts().toString().contains("Balance $1,000.00"));

        session.clickText(R.string.account_detail_delete_dialog_positive_button);
        session.waitForText(session.app.getString(R.string.pay_select_account_none_available));
        // Checks through the SDK, not only on screen, that no account remains after the delete.
        assertTrue(new PaymentAccountManagerFacade().retrieveAllPaymentAccounts(true).isEmpty());
    }

    /** A debit card put in the wallet beforehand, straight through the SDK (the session's cookie). */
    private static void addDebitCard(String nickname) {
        PaymentAccountData card = new PaymentAccountData();
        // Type and network are given as SDK URIs; the card's own fields travel as named
        // AdditionalData entries, each with empty metadata.
        card.setPaymentAccountTypeUri("lorvolor:payment-account-management.accounttype#Debit");
        card.setPaymentAccountNetworkTypeUri("lorvolor:payment-account-management.networktype#Mastercard");
        List<AdditionalData> data = new ArrayList<AdditionalData>();
        data.add(new AdditionalData("NICK_NAME", nickname, new PaymentAccountMetaData()));
        data.add(new AdditionalData("CARD_NUMBER", "5500000000000004", new PaymentAccountMetaData()));
        // The month-year expiry is built two years past the current year, so the card's expiry
        // lies in the future whenever the test runs.
        data.add(new AdditionalData("EXPIRATION_DATE", "05-" + (Calendar.getInstance().get(Calendar.YEAR) + 2), new PaymentAccountMetaData()));
        data.add(new AdditionalData("CVV", "123", new PaymentAccountMetaData()));
        card.setAdditionalData(data);
        // The facade adds the account directly, with no screen involved.
        new PaymentAccountManagerFacade().addPaymentAccount(card);
    }
}

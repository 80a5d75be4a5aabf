package com.garroto.bim;

import com.garroto.AppSession;
import com.garroto.R;
import com.garroto.accounts.Fields;
import com.garroto.accounts.ui.AccountsActivity;
import com.garroto.accounts.ui.SelectPaymentAccountTypeActivity;
import com.garroto.bim.ui.AddBankAccountActivity;
import com.garroto.home.HomeHub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddBankAccountActivityTest {

    private AppSession session;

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

    void p(String tag) {
        android.support.v4.app.FragmentActivity a = (android.support.v4.app.FragmentActivity) session.screen();
        System.out.println("SCREEN " + tag + " " + a.getClass().getSimpleName() + " " + a.getSupportFragmentManager().getFragments() + " " + session.texts());
    }

    @Test
    public void explore() throws Exception {
        session = AppSession.loggedIn();
        HomeHub.ready(session);
        HomeHub.menu(session, R.id.btn_accounts);
        session.waitFor(AccountsActivity.class);
        session.click(R.id.btn_bottom);
        session.waitFor(SelectPaymentAccountTypeActivity.class);
        session.waitForText("Visa");
        Fields.pressRow(session, R.id.list_add_payment, "Bank Account");
        p("bank");
        for (int i = 0; i < 40; i++) { session.settle(); Thread.sleep(100); }
        p("bank2");
        session.type(R.id.mailing_address, "1 Main Street");
        session.type(R.id.city, "Springfield");
        session.type(R.id.state, "IL");
        session.type(R.id.zipcode, "62701");
        session.type(R.id.mobile_phone, "2175550123");
        session.type(R.id.id_state, "IL");
        session.type(R.id.id_number, "D1234567");
        ((android.widget.Spinner) session.find(R.id.id_type).findViewById(R.id.field)).setSelection(1);
        session.find(R.id.date_of_birth).findViewById(R.id.field).performClick();
        session.settle();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) com.garroto.AppStarter.showingDialog();
        picker.updateDate(1990, 4, 12);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        session.settle();
        p("filled");
        session.click(R.id.btn_submit);
        for (int i = 0; i < 40; i++) { session.settle(); Thread.sleep(100); }
        p("submitted");
        Fields.pressRow(session, Fields.list(session), "First Prairie Bank");
        for (int i = 0; i < 40; i++) { session.settle(); Thread.sleep(100); }
        p("bankpicked");
        Fields.type(session, "Online banking ID", "prairie-demo");
        Fields.type(session, "Password", "Prairie2024");
        session.clickText(R.string.general_submit);
        for (int i = 0; i < 40; i++) { session.settle(); Thread.sleep(100); }
        p("loggedin");
        session.type(R.id.bim_verification_answer, "Main Street");
        session.click(R.id.btn_positive);
        for (int i = 0; i < 40; i++) { session.settle(); Thread.sleep(100); }
        p("verified");
        Fields.pressRow(session, R.id.list_view, "Everyday Checking");
        p("selected");
        session.click(R.id.btn_add_account);
        for (int i = 0; i < 40; i++) { session.settle(); Thread.sleep(100); }
        p("added");
        session.click(R.id.btn_done);
        for (int i = 0; i < 40; i++) { session.settle(); Thread.sleep(100); }
        p("done");
    }
}

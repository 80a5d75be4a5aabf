package com.garroto.synchrony;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garroto.AppSession;
import com.garroto.R;
import com.garroto.accounts.Fields;
import com.garroto.accounts.ui.AccountsActivity;
import com.garroto.accounts.ui.SelectPaymentAccountTypeActivity;
import com.garroto.home.HomeHub;
import com.lorvolor.android.core.domain.UpdateCustomer;
import com.lorvolor.android.core.facade.UserRegistrationManagerFacade;
import com.lorvolor.android.core.service.UserRegistrationManagerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SynchronyInformationActivityTest {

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
        System.out.println("SCREEN " + tag + " " + session.screen().getClass().getSimpleName() + " " + session.texts());
    }

    static void dump(View v, String indent) {
        String extra = v instanceof TextView ? " text=" + ((TextView) v).getText() + " hint=" + ((TextView) v).getHint() : "";
        String id = v.getId() > 0 ? safeName(v) : "";
        System.out.println("VIEW " + indent + v.getClass().getSimpleName() + " " + id + " shown=" + v.isShown() + extra);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    static String safeName(View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); }
    }

    @Test
    public void explore() throws Exception {
        session = AppSession.loggedIn();
        UpdateCustomer update = new UpdateCustomer();
        update.setPhone("2175550123");
        new UserRegistrationManagerFacade(new UserRegistrationManagerService()).updateUser(update);
        HomeHub.ready(session);
        HomeHub.menu(session, R.id.btn_accounts);
        session.waitFor(AccountsActivity.class);
        session.click(R.id.btn_bottom);
        session.waitFor(SelectPaymentAccountTypeActivity.class);
        session.waitForText("Visa");
        Fields.pressRow(session, R.id.list_add_payment, "Store Credit Card");
        for (int i = 0; i < 40; i++) { session.settle(); Thread.sleep(100); }
        p("info");
        Fields.type(session, "Card number", "6019000000000006");
        session.click(R.id.form_checkbox);
        session.click(R.id.btn_positive);
        for (int i = 0; i < 40; i++) { session.settle(); Thread.sleep(100); }
        p("select");
        android.widget.ListView lv = (android.widget.ListView) session.screen().findViewById(R.id.verification_options_list);
        for (int k = 0; k < lv.getCount(); k++) System.out.println("ROW " + k + " " + com.garroto.ListRows.texts(lv.getAdapter().getView(k, null, lv)));
        Fields.pressRow(session, lv, "Text message");
        session.click(R.id.btn_positive);
        p("consent");
        session.clickText(R.string.general_agree);
        for (int i = 0; i < 40; i++) { session.settle(); Thread.sleep(100); }
        p("enter");
        String out = session.get("/outbox");
        System.out.println("OUTBOX " + out);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("code is ([0-9]{6})").matcher(out);
        m.find();
        session.type(R.id.synchrony_verification_answer, m.group(1));
        session.click(R.id.btn_positive);
        for (int i = 0; i < 40; i++) { session.settle(); Thread.sleep(100); }
        p("verified");
        dump(session.screen().getWindow().getDecorView(), "");
    }
}

package com.garroto.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garroto.AppSession;
import com.garroto.AppStarter;
import com.garroto.R;
import com.garroto.base.validation.ValidationField;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

    private AppSession session;

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    void p(String tag) {
        System.out.println("SCREEN " + tag + " " + session.screen().getClass().getSimpleName() + " " + session.texts());
    }

    void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        session.settle();
    }

    @Test
    public void explore() throws Exception {
        session = AppSession.loggedIn();
        session.screen().onWindowFocusChanged(true);
        session.settle();
        p("home");
        pass(4);
        p("home+4");
        try { session.click(R.id.skip_button); } catch (Throwable t) { System.out.println("SKIP " + t); }
        pass(2);
        p("skipped");
        session.click(R.id.btn_pay);
        p("pay");
        session.clickText(R.string.home_add_account_dialog_positive_button);
        session.waitUntil("types", () -> ((ListView) session.screen().findViewById(R.id.list_add_payment)).getCount() > 0);
        ListView list = (ListView) session.screen().findViewById(R.id.list_add_payment);
        for (int i = 0; i < list.getCount(); i++) System.out.println("TENDER " + i + " " + ((com.garroto.accounts.models.Tender) list.getItemAtPosition(i)).getDisplayName());
        p("types");
        shadowOf(list).performItemClick(0);
        session.settle();
        pass(1);
        p("form");
        ViewGroup form = null;
        java.util.List<ValidationField> fields = new java.util.ArrayList<>();
        collect(session.screen().getWindow().getDecorView(), fields);
        for (ValidationField f : fields) System.out.println("FIELD " + f.getClass().getSimpleName() + " " + f.primaryField.getHint());
        fields.get(1).primaryField.setText("4111111111111111");
        fields.get(3).primaryField.setText("123");
        fields.get(4).primaryField.setText("60601");
        fields.get(2).primaryField.performClick();
        session.settle();
        DatePickerDialog picker = (DatePickerDialog) AppStarter.showingDialog();
        System.out.println("PICKER " + picker);
        picker.updateDate(java.time.LocalDate.now().getYear() + 2, 4, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        session.settle();
        p("dated");
        session.clickText(R.string.general_submit);
        for (int i = 0; i < 30; i++) { session.settle(); Thread.sleep(100); }
        p("submitted");
        session.click(R.id.action_panel_hamburger);
        pass(1);
        p("menu");
        session.click(R.id.btn_accounts);
        for (int i = 0; i < 30; i++) { session.settle(); Thread.sleep(100); }
        p("accounts");
        ListView accounts = (ListView) session.screen().findViewById(R.id.lv_payments);
        shadowOf(accounts).performItemClick(0);
        for (int i = 0; i < 20; i++) { session.settle(); Thread.sleep(100); }
        p("details");
        session.clickText(R.string.account_detail_delete_dialog_positive_button);
        for (int i = 0; i < 30; i++) { session.settle(); Thread.sleep(100); }
        p("deleted");
    }

    static void collect(View v, java.util.List<ValidationField> out) {
        if (v instanceof ValidationField) { out.add((ValidationField) v); return; }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}

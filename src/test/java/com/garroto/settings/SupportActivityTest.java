/*
 * Checks the Support menu entries and the customer-service call from the login screen. openSupport
 * logs in and opens SupportActivity through Home's menu. pressItem clicks a row of its list by
 * position: 0 is the problem report, and 1 to 3 are the help, terms and privacy pages. Intents for
 * other apps are read from session.otherApps. Page URLs are read from the Robolectric shadow of
 * the first WebView that webView finds in the page's view tree.
 */
package com.garroto.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.garroto.AppSession;
import com.garroto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Getting support: a problem report by e-mail, the help, terms and privacy pages, and a
 * call to customer service.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

    private AppSession session;

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    private SupportActivity openSupport() throws Exception {
        session = AppSession.loggedIn();
        session.click(R.id.action_panel_hamburger);
        session.click(R.id.btn_support);
        return session.waitFor(SupportActivity.class);
    }

    /**
     * Builds the row's view from the adapter and passes the position as both position and id. It
     * then settles so the click's result is on screen.
     */
    private void pressItem(int position) {
        ListView list = ((SupportActivity) session.screen()).listView;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        session.settle();
    }

    /** "Report a problem" hands an e-mail to the support address to the mail app, with the app version, device and OS. */
    @Test
    public void reportAProblemWritesAnEmail() throws Exception {
        SupportActivity support = openSupport();

        pressItem(0);
        // The report hands off to another app, so the test waits until otherApps has recorded an
        // intent. It then reads the first one.
        session.waitUntil("the mail app", () -> !session.otherApps.isEmpty());

        Intent chooser = session.otherApps.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(support.getString(R.string.support_email_address_android), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The version is read from the package manager, so the check follows whatever versionName
        // the app has.
        String version = support.getPackageManager().getPackageInfo(support.getPackageName(), 0).versionName;
        assertTrue(body, body.contains(session.email));
        assertTrue(body, body.contains(version));
        assertTrue(body, body.contains(Build.MODEL));
        assertTrue(body, body.contains("Android " + Build.VERSION.RELEASE));
    }

    /** Help center, terms and privacy policy each open their page from the replacement in the in-app web view. */
    @Test
    public void pagesOpenInTheWebView() throws Exception {
        openSupport();
        String[] pages = {"/help.html", "/termsandconditions.html", "/privacypolicy.html"};

        // item runs from 1 to 3 while pages is indexed from 0. So row 1 pairs with /help.html, row
        // 2 with the terms page and row 3 with the privacy page.
        for (int item = 1; item <= pages.length; item++) {
            pressItem(item);
            BleWebViewActivity page = session.waitFor(BleWebViewActivity.class);
            assertEquals(session.server.getBaseUrl() + pages[item - 1], shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
            // Going back each time returns to SupportActivity, so the next pressItem acts on its
            // list again.
            page.onBackPressed();
            session.waitFor(SupportActivity.class);
        }
    }

    /** "Having trouble" on the login screen offers a call to customer service: the dialer opens with its number. */
    @Test
    public void customerServiceIsDialled() throws Exception {
        // Starts without a logged-in session. launch, register and toLogin leave the app on the
        // login screen, where having_trouble is pressed.
        session = AppSession.start();
        session.launch();
        session.register(true);
        session.toLogin();

        session.click(R.id.having_trouble);
        session.clickText(R.string.general_call_customer_service);

        // otherApps is read without a wait, so the dial intent must already be recorded when
        // clickText returns.
        Intent dial = session.otherApps.get(0);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(session.app.getString(R.string.general_customer_service_number_internal), dial.getDataString());
    }

    /**
     * Depth-first search that returns the view itself if it is a WebView. Otherwise it returns the
     * first WebView among the children in order, or null if there is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

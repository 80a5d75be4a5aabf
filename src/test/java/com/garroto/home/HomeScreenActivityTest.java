/*
 * Checks the home hub of a logged-in customer in three ways: the first-launch tour followed by Pay
 * with no account, each hub button and menu item opening its screen, and the success toast after a
 * quick payment. Each test starts with the first-launch preferences reset, so the tour appears.
 * The first test therefore drives the tour by hand and asserts on it, while the others call
 * HomeHub.ready to get past it.
 */
package com.garroto.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garroto.AppSession;
import com.garroto.R;
import com.garroto.accounts.ui.AccountsActivity;
import com.garroto.accounts.ui.SelectPaymentAccountTypeActivity;
import com.garroto.offers.OffersActivity;
import com.garroto.payment.FirstLaunchPrefs;
import com.garroto.payment.events.QuickPayCompleteEvent;
import com.garroto.receipt.ReceiptListActivity;
import com.garroto.settings.SettingsActivity;
import com.garroto.settings.SupportActivity;
import com.garroto.storelocator.LocationsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home hub of a logged-in customer, against the payments server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

    /**
     * Created inside each test; stop skips it when a test failed before logging in.
     */
    private AppSession session;

    @Before
    public void newProcess() throws Exception {
        // Without this reset, only the first test in a run would see a first launch, and the tour
        // assertions would depend on test order.
        HomeHub.freshProcess();
    }

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    /** First launch: the tour introduces the hub and steps on; Pay without an account offers to add one. */
    @Test
    public void firstLaunchTourThenPayWithoutAccountsOffersToAddOne() throws Exception {
        session = AppSession.loggedIn();
        HomeScreenActivity home = session.waitFor(HomeScreenActivity.class);
        // Focus is handed to the window by hand; the tour text is only checked after settle has
        // run what the focus change posted.
        home.onWindowFocusChanged(true);
        session.settle();
        assertTrue(session.texts().toString(), session.shows(home.getString(R.string.tutorial_home_introduction)));

        // After four seconds the tour has moved on from the introduction to the checkout step,
        // whose title is shown in upper case.
        HomeHub.pass(session, 4);
        assertTrue(session.texts().toString(), session.shows(home.getString(R.string.tutorial_home_checkout_title).toUpperCase()));
        session.click(R.id.skip_button);
        HomeHub.pass(session, 1);
        // Skipping the tour is enough to end the first launch for this context.
        assertFalse(FirstLaunchPrefs.isFirstLaunch(home));

        // With no payment account, Pay opens a dialog offering to add one, and its positive button
        // leads to the account type list.
        session.click(R.id.btn_pay);
        assertTrue(session.texts().toString(), session.shows(home.getString(R.string.home_add_account_dialog_message)));
        session.clickText(R.string.home_add_account_dialog_positive_button);
        session.waitFor(SelectPaymentAccountTypeActivity.class);
    }

    /** Offers and Locations, and the menu's My Accounts, Activity, Support and Settings, open their screens. */
    @Test
    public void hubButtonsAndMenuItemsOpenTheirScreens() throws Exception {
        session = AppSession.loggedIn();
        HomeHub.ready(session);
        // buttons and buttonScreens are parallel arrays: the view at index i must open the screen
        // at the same index, so both must change together.
        int[] buttons = {R.id.btn_offers, R.id.btn_locations};
        Class<?>[] buttonScreens = {OffersActivity.class, LocationsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            session.click(buttons[i]);
            HomeHub.pass(session, 1);
            assertEquals(buttonScreens[i], session.screen().getClass());
            // Finishing the opened screen returns to Home; ready then gives Home focus and settles
            // before the next press.
            session.screen().finish();
            HomeHub.ready(session);
        }
        int[] items = {R.id.btn_accounts, R.id.btn_activity, R.id.btn_support, R.id.btn_settings};
        Class<?>[] screens = {AccountsActivity.class, ReceiptListActivity.class, SupportActivity.class, SettingsActivity.class};
        for (int i = 0; i < items.length; i++) {
            HomeHub.menu(session, items[i]);
            assertEquals(screens[i], session.screen().getClass());
            session.screen().finish();
            HomeHub.ready(session);
        }
    }

    /** A finished quick payment brings Home back with the payment-success toast. */
    @Test
    public void quickPayCompleteShowsTheSuccessToast() throws Exception {
        session = AppSession.loggedIn();
        HomeScreenActivity home = HomeHub.ready(session);

        // Starts Home with a finished payment of $12.50 at Corner Market; the toast text must
        // contain both values.
        HomeScreenActivity.startWithPayment(home, new QuickPayCompleteEvent("$12.50", "Corner Market", false, false, false, false));
        session.settle();

        // The success message is read from the custom view of the most recent toast, not from the
        // toast's plain text.
        TextView message = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.payment_success_message);
        assertTrue(message.getText().toString(), message.getText().toString().contains("$12.50"));
        assertTrue(message.getText().toString(), message.getText().toString().contains("Corner Market"));
    }
}

/*
 * Opens Offers from Home as a logged-in customer and checks the category filter. All three offers
 * and their categories are listed at first. Pressing Grocery narrows the list to its single offer,
 * and pressing Grocery again brings back all three. openOffers returns only once the grocery offer
 * title is shown, which tells it the list has loaded.
 */
package com.garroto.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.garroto.AppSession;
import com.garroto.ListRows;
import com.garroto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Browse the offers from Home and filter them by category.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersActivityTest {

    /**
     * The three offer titles the list is expected to show; with the filter on Grocery, only
     * GROCERY_OFFER is expected to remain.
     */
    static final String GROCERY_OFFER = "10% off your basket";
    static final String DINING_OFFER = "$5 off dinner";
    static final String FUEL_OFFER = "$2 off a fill-up";

    /**
     * Set by the test; stop ends it only if it was created.
     */
    private AppSession session;

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    /** Home → Offers, as a logged-in customer; waits for the list of offers. */
    static OffersActivity openOffers(AppSession session) {
        session.click(R.id.btn_offers);
        OffersActivity offers = session.waitFor(OffersActivity.class);
        session.waitForText(GROCERY_OFFER);
        return offers;
    }

    @Test
    public void offersListedAndFilteredByCategory() throws Exception {
        session = AppSession.loggedIn();
        openOffers(session);
        // The category rows load separately from the offers, so the test waits for one of them
        // too.
        session.waitForText("Grocery");
        assertTrue(session.texts().toString(), session.shows(DINING_OFFER) && session.shows(FUEL_OFFER));
        assertTrue(session.texts().toString(), session.shows("Food & Drink") && session.shows("Auto & Fuel"));

        ListRows.press(session, R.id.lv_locations_category_filter, "Grocery");

        assertTrue(session.texts().toString(), session.shows(GROCERY_OFFER));
        assertFalse(session.texts().toString(), session.shows(DINING_OFFER));
        assertFalse(session.texts().toString(), session.shows(FUEL_OFFER));
        // The ListView count confirms the filter; the text checks alone would not catch extra rows
        // with other titles.
        assertEquals(1, ((ListView) session.screen().findViewById(R.id.lv_offers)).getCount());

        // A second press on the selected category clears the filter rather than keeping it, so the
        // count goes back to 3.
        ListRows.press(session, R.id.lv_locations_category_filter, "Grocery");

        assertEquals(3, ((ListView) session.screen().findViewById(R.id.lv_offers)).getCount());
    }
}

package com.garroto.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garroto.AppSession;
import com.garroto.ListRows;
import com.garroto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 33: an offer's details from the offers list; clipping (saving) it and removing it again.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferDetailsActivityTest {

    private AppSession session;

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    private OfferDetailsActivity openDetails(String title) {
        ListRows.press(session, R.id.lv_offers, title);
        OfferDetailsActivity details = session.waitFor(OfferDetailsActivity.class);
        session.waitForText(title);
        return details;
    }

    private String buttonText() {
        return ((TextView) session.find(R.id.coupon_bottom_button)).getText().toString();
    }

    @Test
    public void offerSavedThenRemoved() throws Exception {
        session = AppSession.loggedIn();
        OffersActivityTest.openOffers(session);

        String save = session.app.getString(R.string.offer_save);
        openDetails(OffersActivityTest.GROCERY_OFFER);
        assertTrue(session.texts().toString(), session.shows("Save 10% on purchases of $20 or more at Corner Market."));
        assertEquals(save, buttonText());

        session.click(R.id.coupon_bottom_button);
        session.waitFor(OffersActivity.class);
        session.waitForText(OffersActivityTest.GROCERY_OFFER);

        openDetails(OffersActivityTest.GROCERY_OFFER);
        assertEquals(session.app.getString(R.string.offer_remove), buttonText());

        session.click(R.id.coupon_bottom_button);
        session.waitUntil("the offer removed", () -> save.equals(buttonText()));
    }
}

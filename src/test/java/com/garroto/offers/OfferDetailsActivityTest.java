/*
 * Drives the offers screens through a logged-in AppSession backed by the stub payments server.
 * Each test opens an offer's details by pressing its row in the offers list, reads the bottom
 * button's label, and clicks that button to save or remove the offer. One test checks that the
 * label switches from save to remove after a trip back to the list, then back to save. The other
 * rewrites the stub server's seed to allow a single clip and checks that a second offer's button
 * is then disabled. The @After hook clears the seed property and stops the session.
 */
package com.garroto.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garroto.AppSession;
import com.garroto.ListRows;
import com.garroto.R;
import com.garroto.base.ui.fontviews.OfferButton;

import java.io.File;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.PaymentsServerReplacement;

/**
 * An offer's details from the offers list; clipping (saving) it and removing it again.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferDetailsActivityTest {

    private AppSession session;

    @After
    public void stop() {
        // Clears the seed override so that later tests in the same JVM start from the default
        // seed.
        System.clearProperty(PaymentsServerReplacement.SEED_SETTING);
        // Still null if a test failed before logging in.
        if (session != null) {
            session.stop();
        }
    }

    /**
     * Presses the row with the given title, then waits until the details activity is up and the
     * title is on screen; it is only called while the offers list is showing.
     */
    private OfferDetailsActivity openDetails(String title) {
        ListRows.press(session, R.id.lv_offers, title);
        OfferDetailsActivity details = session.waitFor(OfferDetailsActivity.class);
        session.waitForText(title);
        return details;
    }

    /**
     * The button's label reflects the offer's state: offer_save when unsaved, offer_remove when
     * saved, or the limit-reached title when saving is blocked.
     */
    private String buttonText() {
        return ((OfferButton) session.find(R.id.coupon_bottom_button)).getText().toString();
    }

    @Test
    public void offerSavedThenRemoved() throws Exception {
        session = AppSession.loggedIn();
        OffersActivityTest.openOffers(session);

        String save = session.app.getString(R.string.offer_save);
        openDetails(OffersActivityTest.GROCERY_OFFER);
        assertTrue(session.texts().toString(), session.shows("Save 10% on purchases of $20 or more at Corner Market."));
        assertEquals(save, buttonText());

        // Saving closes the details and returns to the offers list.
        session.click(R.id.coupon_bottom_button);
        OffersActivity offers = session.waitFor(OffersActivity.class);
        // The list is fetched again on resume; saved offers come first once it is back.
        session.waitUntil("the list with the saved offer", () -> offers.offers != null && offers.offers.get(0).isOffer());

        // Opens the same offer again; its label can change after the screen appears, so the check
        // waits for it instead of asserting at once.
        openDetails(OffersActivityTest.GROCERY_OFFER);
        String remove = session.app.getString(R.string.offer_remove);
        session.waitUntil("the offer saved", () -> remove.equals(buttonText()));

        // Removing keeps the details screen open, so the label is expected to go back to
        // offer_save.
        session.click(R.id.coupon_bottom_button);
        session.waitUntil("the offer removed", () -> save.equals(buttonText()));
    }

    /** With the clip limit (app config OFFERS_CLIP_MAX) used up, another offer can't be saved. */
    @Test
    public void clipLimitReachedBlocksSaving() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        // Loads the default seed by a path relative to the working directory; its appConfigs
        // defaults are edited below.
        ObjectNode seed = (ObjectNode) mapper.readTree(new File("stubs/stubserver/seed.json"));
        ((ObjectNode) seed.path("appConfigs").path("defaults")).put("OFFERS_CLIP_MAX", "1");
        File seedFile = File.createTempFile("seed", ".json");
        seedFile.deleteOnExit();
        mapper.writeValue(seedFile, seed);
        // This must come before loggedIn so that the stub server starts from the edited seed.
        System.setProperty(PaymentsServerReplacement.SEED_SETTING, seedFile.getPath());
        session = AppSession.loggedIn();
        OffersActivityTest.openOffers(session);
        openDetails(OffersActivityTest.GROCERY_OFFER);
        // With a limit of one and nothing clipped yet, the singular subtitle is shown under the
        // button.
        assertTrue(session.texts().toString(), session.shows(session.app.getString(R.string.offer_clip_limit_button_subtitle_singular)));
        session.click(R.id.coupon_bottom_button);
        // This click uses up the only allowed clip.
        session.waitFor(OffersActivity.class);

        openDetails(OffersActivityTest.DINING_OFFER);

        assertEquals(session.app.getString(R.string.offer_clip_limit_reached_button_title), buttonText());
        // Once the limit is reached, the button is shown with the limit title and cannot be
        // clicked.
        assertFalse(session.find(R.id.coupon_bottom_button).isEnabled());
    }
}

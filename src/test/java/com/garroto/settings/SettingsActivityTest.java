/*
 * Checks the profile on the Settings screen and its edit form. The first test reads the profile,
 * then edits the first name and phone on EditProfileActivity. It checks the new values on return
 * to Settings, then again after going back to Home and reopening Settings. The second test blanks
 * the first name and checks that the form stays open with its invalid-information error.
 */
package com.garroto.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garroto.AppSession;
import com.garroto.R;
import com.garroto.home.HomeScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The profile on the settings screen, and editing it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private AppSession session;

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    /** Settings shows the profile; an edit is saved on the server and shown again on the next visit. */
    @Test
    public void editedProfileIsSavedAndShown() throws Exception {
        session = AppSession.loggedIn();
        // open waits for the profile's name, so the e-mail check below runs against a loaded
        // profile.
        SettingsScreens.open(session, "Ann Lee");
        assertTrue(session.texts().toString(), session.shows(session.email));

        session.click(R.id.iv_edit_profile);
        session.waitFor(EditProfileActivity.class);
        session.type(R.id.first_name_validation, "Anna");
        session.type(R.id.phone_validation, "555-123-4567");
        session.click(R.id.btn_save);
        session.waitFor(SettingsActivity.class);
        // Only the first name changed, so the full name shown becomes Anna Lee.
        assertTrue(session.texts().toString(), session.shows("Anna Lee"));

        // Settings is reopened and the new name waited for, so the phone check runs on the newly
        // shown Settings screen.
        session.screen().onBackPressed();
        session.waitFor(HomeScreenActivity.class);
        SettingsScreens.open(session, "Anna Lee");
        assertTrue(session.texts().toString(), session.shows("555-123-4567"));
    }

    /** A blanked name is not sent: the form says the information is invalid. */
    @Test
    public void invalidProfileIsNotSaved() throws Exception {
        session = AppSession.loggedIn();
        SettingsScreens.open(session, "Ann Lee");
        session.click(R.id.iv_edit_profile);
        session.waitFor(EditProfileActivity.class);
        session.type(R.id.first_name_validation, "");
        session.click(R.id.btn_save);

        // The screen is still EditProfileActivity, so save did not close the form.
        assertEquals(EditProfileActivity.class, session.screen().getClass());
        assertTrue(session.texts().toString(), session.shows(session.screen().getString(R.string.error_invalid_information)));
    }
}

package com.garroto.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garroto.AppSession;
import com.garroto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 36: the profile on the settings screen, and editing it.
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

    @Test
    public void editedProfileIsSavedAndShown() throws Exception {
        session = AppSession.loggedIn();
        session.click(R.id.action_panel_hamburger);
        session.click(R.id.btn_settings);
        session.waitFor(SettingsActivity.class);
        session.waitForText("Ann Lee");
        System.out.println("TEXTS " + session.texts());
        session.click(R.id.iv_edit_profile);
        session.waitFor(EditProfileActivity.class);
        System.out.println("TEXTS " + session.texts());
        session.type(R.id.first_name_validation, "Anna");
        session.type(R.id.phone_validation, "555-123-4567");
        session.click(R.id.btn_save);
        session.waitFor(SettingsActivity.class);
        session.waitForText("Anna Lee");
        System.out.println("TEXTS " + session.texts());
    }
}

/*
 * Checks the Settings password change against the server, not only on the screen. change fills in
 * ResetPasswordActivity's current, new and confirm fields and saves. Each test then asks
 * SettingsScreens.passwordAccepted which password the server now accepts in a separate login. With
 * the right current password the screen returns to Settings and only the new password works. With
 * a wrong one, the failure text shows, the screen stays and the old password still works.
 */
package com.garroto.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garroto.AppSession;
import com.garroto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Changing the password from Settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    private static final String NEW_PASSWORD = "N3wSecret9";

    private AppSession session;

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    /**
     * Needs a logged-in session in the field. The new password is always NEW_PASSWORD and only the
     * current one varies, so both tests share these form steps.
     */
    private void change(String current) {
        SettingsScreens.open(session, "Ann Lee");
        session.click(R.id.tv_change_password);
        session.waitFor(ResetPasswordActivity.class);
        session.type(R.id.current_password, current);
        session.type(R.id.password_validation, NEW_PASSWORD);
        session.type(R.id.confirm_password_validation, NEW_PASSWORD);
        session.click(R.id.btn_save);
    }

    /** The new password replaces the old one on the server; the screen closes back to Settings. */
    @Test
    public void changedPasswordLogsIn() throws Exception {
        session = AppSession.loggedIn();

        change(session.password);
        session.waitFor(SettingsActivity.class);

        assertTrue(SettingsScreens.passwordAccepted(session, NEW_PASSWORD));
        // Checking that the old password now fails shows the change replaced it on the server.
        assertFalse(SettingsScreens.passwordAccepted(session, session.password));
    }

    /** A wrong current password is refused: the failure dialog shows and the password stays. */
    @Test
    public void wrongCurrentPasswordIsRefused() throws Exception {
        session = AppSession.loggedIn();

        change("Wr0ngPassword");
        // The failure text is matched as a literal, not through a string resource.
        session.waitForText("Failed to update password");

        assertEquals(ResetPasswordActivity.class, session.screen().getClass());
        assertTrue(SettingsScreens.passwordAccepted(session, session.password));
    }
}

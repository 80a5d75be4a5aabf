/*
 * Checks the Settings passcode change as three keypad entries on ResetPasscodeActivity: the
 * current passcode, the new one and its confirmation. openResetPasscode logs in, opens Settings
 * through SettingsScreens and waits for the current-passcode prompt, so each test begins at the
 * first entry. One test proves the new passcode was stored by locking the app and unlocking with
 * it. The other enters a wrong current passcode and a mismatched confirmation, and checks that the
 * screen stays on the change.
 */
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
 * Changing the passcode from Settings: the current one, then the new one twice.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasscodeActivityTest {

    /**
     * Used for both the new entry and its confirmation. In wrongEntriesAreRefused it is paired
     * with 2468 to force a mismatch.
     */
    private static final String NEW_PASSCODE = "1357";

    private AppSession session;

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    private void openResetPasscode() throws Exception {
        session = AppSession.loggedIn();
        SettingsScreens.open(session, "Ann Lee");
        session.click(R.id.tv_reset_passcode);
        session.waitFor(ResetPasscodeActivity.class);
        // Waiting for the prompt as well as the activity means the first enterPasscode lands on
        // the current-passcode step.
        session.waitForText(session.screen().getString(R.string.settings_enter_current_passcode));
    }

    /** The new passcode is stored on the server: after the change it unlocks the app. */
    @Test
    public void changedPasscodeUnlocks() throws Exception {
        openResetPasscode();

        session.enterPasscode(session.passcode);
        session.waitForText(session.screen().getString(R.string.settings_enter_new_passcode));
        session.enterPasscode(NEW_PASSCODE);
        session.waitForText(session.screen().getString(R.string.settings_confirm_new_passcode));
        session.enterPasscode(NEW_PASSCODE);
        session.waitFor(SettingsActivity.class);

        // Sending the app to the background and back must show the lock. The assert checks that
        // before the new passcode is tried on it.
        session.backgroundAndReturn();
        assertTrue(session.locked());
        session.enterPasscode(NEW_PASSCODE);
        session.waitUntil("the unlock", () -> !session.locked());
    }

    /** A wrong current passcode is refused, and a confirmation unlike the new passcode sends the entry back. */
    @Test
    public void wrongEntriesAreRefused() throws Exception {
        openResetPasscode();

        // 9731 is entered as a wrong current passcode. The current-passcode prompt then stays, so
        // the right one can follow.
        session.enterPasscode("9731");
        session.waitForText(session.screen().getString(R.string.login_invalid_passcode));
        assertTrue(session.shows(session.screen().getString(R.string.settings_enter_current_passcode)));

        session.enterPasscode(session.passcode);
        session.waitForText(session.screen().getString(R.string.settings_enter_new_passcode));
        session.enterPasscode(NEW_PASSCODE);
        // This second entry is the confirmation. 2468 is unlike 1357, so the flow goes back to the
        // new-passcode prompt on the same activity.
        session.enterPasscode("2468");
        session.waitForText(session.screen().getString(R.string.error_pin_codes_dont_match));
        assertTrue(session.shows(session.screen().getString(R.string.settings_enter_new_passcode)));
        assertEquals(ResetPasscodeActivity.class, session.screen().getClass());
    }
}

/*
 * Drives the passcode step of registration through AppSession's keypad, starting after
 * RegistrationActivityTest has filled in the profile. The one test makes three attempts in order:
 * a passcode the rules refuse, a confirmation that differs, and a matching pair. After each
 * attempt it checks the prompts and views on the screen. The session field is assigned in the test
 * and stopped after it.
 */
package com.garroto.registration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garroto.AppSession;
import com.garroto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Set a passcode, registration's second step, on the keypad. A passcode the rules refuse
 * is cleared with its reason, a confirmation that differs starts over, and a confirmed passcode
 * moves on to the security questions.
 */
@RunWith(RobolectricTestRunner.class)
public class SetPasscodeFragmentTest {

    private AppSession session;

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void refusedOrMismatchedPasscodesStartOverAndAConfirmedOneMovesOn() throws Exception {
        // Both helpers come from RegistrationActivityTest, so this step starts with the profile
        // entered and the registration screen waited for.
        session = RegistrationActivityTest.toRegistration();
        RegistrationActivityTest.enterProfile(session);
        RegistrationActivity registration = session.waitFor(RegistrationActivity.class);

        session.enterPasscode("1234");
        // 1234 climbs one digit at a time, which the rules refuse. The set prompt still showing
        // proves the entry was cleared and not moved on to confirmation.
        assertTrue(session.texts().toString(), session.shows(registration.getString(R.string.error_pin_code_ascending_descending)));
        assertTrue(session.shows(registration.getString(R.string.registration_set_passcode)));

        session.enterPasscode("1397");
        assertTrue(session.texts().toString(), session.shows(registration.getString(R.string.registration_confirm_passcode)));
        session.enterPasscode("1379");
        // 1379 differs from 1397 only in its last two digits, so this takes the mismatch path,
        // which returns the screen to the set prompt.
        assertTrue(session.texts().toString(), session.shows(registration.getString(R.string.error_pin_codes_dont_match)));
        assertTrue(session.shows(registration.getString(R.string.registration_set_passcode)));

        session.enterPasscode("1397");
        session.enterPasscode("1397");
        // The switch to the security questions is waited for, not asserted at once. The passcode
        // container is checked as hidden only after that.
        session.waitUntil("the security questions", () -> registration.findViewById(R.id.security_questions_container).isShown());
        assertFalse(registration.findViewById(R.id.set_passcode_container).isShown());
    }
}

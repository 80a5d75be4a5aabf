package com.garroto.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garroto.AppSession;
import com.garroto.R;
import com.garroto.home.HomeScreenActivity;
import com.garroto.settings.SettingsActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The PasscodeFragment lock screen: unlocking with the passcode when the app
 * comes back from the background, and the forgotten passcode.
 */
@RunWith(RobolectricTestRunner.class)
public class PasscodeFragmentTest {

    private AppSession session;

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    /** Logs in, sends the app to the background and brings it back to the lock screen over Home. */
    private void lockedOverHome() throws Exception {
        session = AppSession.loggedIn();
        session.backgroundAndReturn();
        // The texts on screen become the failure message, so a missing lock reports what was
        // showing instead.
        assertTrue(session.texts().toString(), session.locked());
    }

    private void waitUntilUnlocked() {
        // The unlock may finish after enterPasscode returns, so this polls until the lock goes
        // rather than checking once.
        session.waitUntil("the lock screen to go", () -> !session.locked());
    }

    /** The passcode unlocks Home. */
    @Test
    public void unlocksWithThePasscode() throws Exception {
        lockedOverHome();

        session.enterPasscode(AppSession.PASSCODE);

        waitUntilUnlocked();
        // The lock lay over Home, so once it goes, Home must be in front again.
        assertEquals(HomeScreenActivity.class, session.screen().getClass());
    }

    /** A wrong passcode is refused with the "invalid passcode" banner; the screen stays locked. */
    @Test
    public void refusesAWrongPasscode() throws Exception {
        lockedOverHome();

        // This must differ from AppSession.PASSCODE, or the screen would unlock and the test would
        // fail.
        session.enterPasscode("1357");

        session.waitForText(session.app.getString(R.string.login_invalid_passcode));
        assertTrue(session.locked());
    }

    /** A session the server has ended (403) locks the screen in use with "session expired"; the passcode unlocks it. */
    @Test
    public void expiredSessionLocksUntilThePasscode() throws Exception {
        session = AppSession.loggedIn();
        // Ending the sessions after the login makes the next request, from Settings, get a 403, so
        // the lock comes up over the screen in use.
        session.server.endSessions();

        session.click(R.id.action_panel_hamburger);
        session.click(R.id.btn_settings);

        session.waitForText(session.app.getString(R.string.login_session_expired));
        assertTrue(session.locked());
        session.enterPasscode(AppSession.PASSCODE);
        waitUntilUnlocked();
        // The passcode returns to the screen that was locked, Settings, not to Home.
        assertEquals(SettingsActivity.class, session.screen().getClass());
    }

    /** "Having trouble", the e-mail and the security question mail a temporary passcode, which unlocks. */
    @Test
    public void resetsAForgottenPasscode() throws Exception {
        lockedOverHome();

        session.click(R.id.having_trouble);
        session.clickText(R.string.login_forgot_passcode_question);
        session.type(R.id.email_validation, session.email);
        session.click(R.id.dialog_btn_right);
        session.waitForText(session.app.getString(R.string.login_answer_security_question));
        // The question comes from the server, so its answer is looked up by the question's text in
        // ANSWERS.
        String question = ((TextView) session.find(R.id.question)).getText().toString();
        session.type(R.id.answer, AppSession.ANSWERS.get(question));
        session.click(R.id.dialog_btn_right);

        session.waitForText(session.app.getString(R.string.check_your_email));
        List<String> mails = session.mails();
        // The mails are searched as one string made by toString. Group 1 holds the four-digit
        // temporary passcode.
        Matcher temporary = Pattern.compile("Your temporary passcode is (\\d{4})").matcher(mails.toString());
        assertTrue(mails.toString(), temporary.find());
        session.click(R.id.dialog_btn_right);
        session.enterPasscode(temporary.group(1));
        waitUntilUnlocked();
    }
}

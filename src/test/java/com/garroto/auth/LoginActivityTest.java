package com.garroto.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garroto.AppSession;
import com.garroto.R;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.home.HomeScreenActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * LoginActivity against the replacement: logging in with e-mail and password
 * (with the security question on a phone new to the account), resending the verification e-mail
 * and the forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private AppSession session;

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    /** Starts the replacement, registers a customer and brings the app to the login screen. */
    private void atLogin(AppSession started) throws Exception {
        session = started;
        session.launch();
        // A customer is registered first, so the login screen has an account to log in to.
        session.register(true);
        session.toLogin();
    }

    /** A registered customer's e-mail and password lead from the login screen to Home. */
    @Test
    public void logsInToHome() throws Exception {
        session = AppSession.loggedIn();

        assertEquals(HomeScreenActivity.class, session.screen().getClass());
        assertEquals(DefaultAccountPrefs.LoginState.HAS_LOGGED_IN, DefaultAccountPrefs.getLoginState(session.app));
    }

    /** On a phone new to the account the replacement asks a security question; a wrong answer gets its message, the right one completes the login. */
    @Test
    public void answersTheSecurityQuestionOnANewPhone() throws Exception {
        atLogin(AppSession.start());
        // A login from another device makes this phone new to the account, so the question is
        // asked.
        session.logInElsewhere("other-phone");

        session.submitLogin(AppSession.PASSWORD);
        session.waitForText(session.app.getString(R.string.login_answer_security_question));
        session.type(R.id.answer, "Nowhere");
        session.click(R.id.dialog_btn_right);
        session.waitForText(session.app.getString(R.string.incorrect_security_answer));

        // After the wrong answer the login is submitted again to get a fresh question.
        session.submitLogin(AppSession.PASSWORD);
        session.waitForText(session.app.getString(R.string.login_answer_security_question));
        String question = ((TextView) session.find(R.id.question)).getText().toString();
        // The question shown must be one of the registered ones; its answer comes from ANSWERS.
        assertTrue(question, AppSession.ANSWERS.containsKey(question));
        session.type(R.id.answer, AppSession.ANSWERS.get(question));
        session.click(R.id.dialog_btn_right);

        session.toHome();
    }

    /** A wrong password is refused; the login screen stays, with the failure banner. */
    @Test
    public void refusesAWrongPassword() throws Exception {
        atLogin(AppSession.start());

        // Any password other than AppSession.PASSWORD is refused.
        session.submitLogin("Wr0ngPassword");

        session.waitForText(session.app.getString(R.string.login_failed_message));
        assertEquals(LoginActivity.class, session.screen().getClass());
    }

    /** An unverified e-mail stops the login with the resend dialog; resending mails the link and says so; after the link the login goes through. */
    @Test
    public void resendsTheVerificationEmail() throws Exception {
        // With this setting the replacement refuses the login until the e-mail is verified.
        atLogin(AppSession.startWithSetting("emailVerificationRequired", true));

        session.submitLogin(AppSession.PASSWORD);
        session.waitForText(session.app.getString(R.string.verification_resend_email_title));
        session.clickText(R.string.verification_resend_email_button);

        session.waitForText(session.app.getString(R.string.verification_email_sent));
        List<String> mails = session.mails();
        assertEquals(mails.toString(), 1, mails.size());
        // The link runs from the server's base URL to the end of the mail; what follows the base
        // URL is the path requested below, which verifies the address.
        String link = mails.get(0).substring(mails.get(0).indexOf(session.server.getBaseUrl()));
        session.get(link.substring(session.server.getBaseUrl().length()));
        // Closes the resend dialog before logging in again.
        session.click(R.id.dialog_btn_right);
        session.submitLogin(AppSession.PASSWORD);
        session.toHome();
    }

    /** "Having trouble", the e-mail, the security question, then "check your e-mail"; a temporary password is mailed. */
    @Test
    public void resetsAForgottenPassword() throws Exception {
        atLogin(AppSession.start());

        askForPasswordReset();
        String question = ((TextView) session.find(R.id.question)).getText().toString();
        // The question may be any registered one, so its answer is looked up.
        session.type(R.id.answer, AppSession.ANSWERS.get(question));
        session.click(R.id.dialog_btn_right);

        session.waitForText(session.app.getString(R.string.check_your_email));
        List<String> mails = session.mails();
        // Exactly one mail: the reset sends a single message with the temporary password.
        assertEquals(mails.toString(), 1, mails.size());
        assertTrue(mails.get(0), mails.get(0).startsWith("Your temporary password is "));
    }

    /** A wrong answer to the security question gets the "incorrect answer" banner and no mail. */
    @Test
    public void refusesAWrongSecurityAnswer() throws Exception {
        atLogin(AppSession.start());

        askForPasswordReset();
        session.type(R.id.answer, "Nowhere");
        session.click(R.id.dialog_btn_right);

        session.waitForText(session.app.getString(R.string.incorrect_security_answer));
        // A wrong answer sends nothing at all.
        assertTrue(session.mails().isEmpty());
    }

    private void askForPasswordReset() {
        // Opens "Having trouble", picks the forgotten password, enters the e-mail and waits for
        // the security question.
        session.click(R.id.having_trouble);
        session.clickText(R.string.login_forgot_password_question);
        session.type(R.id.email_validation, session.email);
        session.click(R.id.dialog_btn_right);
        session.waitForText(session.app.getString(R.string.login_answer_security_question));
    }
}

package com.garroto.whitelisting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garroto.AppSession;
import com.garroto.R;
import com.garroto.auth.LoginActivity;
import com.garroto.base.validation.ValidationField;
import com.garroto.registration.RegistrationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Verify a pilot invitation and accept the pilot terms. The start shows the invitation
 * screen; "have invitation" asks for the e-mail, which the server checks (/isexistingemail); the
 * pilot terms follow, and agreeing leads to login, or on to registration for an invited e-mail.
 */
@RunWith(RobolectricTestRunner.class)
public class WhitelistVerifyEmailActivityTest {

    private AppSession session;

    /**
     * Every test starts at the invitation screen of a fresh launch.
     */
    @Before
    public void start() throws Exception {
        session = AppSession.start();
        session.launch();
    }

    @After
    public void stop() {
        session.stop();
    }

    /** An invited, unregistered e-mail (417): terms, agree, and login goes on to registration with the e-mail locked in. */
    @Test
    public void invitedEmailAgreesToTermsAndGoesOnToRegistration() {
        // Invited but not registered, so the server answers 417.
        submitInvitation("invited@pilot.example");

        session.click(R.id.btn_positive);
        // The window of the login screen takes focus, which lets its deferred step run.
        session.waitFor(LoginActivity.class).onWindowFocusChanged(true);

        RegistrationActivity registration = session.waitFor(RegistrationActivity.class);
        ValidationField email = (ValidationField) registration.findViewById(R.id.email_validation);
        assertEquals("invited@pilot.example", email.getText());
        // The field is disabled so the invited address cannot be changed during registration.
        assertFalse(email.isEnabled());
    }

    /** A registered e-mail (2xx) leads to login with the e-mail filled in and the pilot notice; declining the terms goes back to the start. */
    @Test
    public void registeredEmailGoesToLoginAndDecliningReturnsToTheInvitation() {
        // register returns the e-mail it registered; the server then answers 2xx for it.
        String known = session.register(true);
        submitInvitation(known);

        // Declining the terms leads back to the start; the same e-mail is then submitted again and
        // accepted.
        session.click(R.id.btn_negative);
        session.waitFor(WhitelistLaunchActivity.class);

        submitInvitation(known);
        session.click(R.id.btn_positive);
        LoginActivity login = session.waitFor(LoginActivity.class);

        assertEquals(known, ((ValidationField) login.findViewById(R.id.email_field)).getText());
        // The pilot notice shows on the login screen.
        assertTrue(session.texts().toString(), session.shows(login.getString(R.string.whitelist_only_accepted)));
    }

    /** From the invitation screen: "have invitation", the e-mail, submit, to the pilot terms. */
    private void submitInvitation(String email) {
        session.click(R.id.have_invitation);
        session.waitFor(WhitelistVerifyEmailActivity.class);
        session.type(R.id.email, email);
        session.click(R.id.submit_yellow);
        // Waits for the terms screen, so the caller's next click lands on the terms.
        session.waitFor(WhitelistTermsActivity.class);
    }
}

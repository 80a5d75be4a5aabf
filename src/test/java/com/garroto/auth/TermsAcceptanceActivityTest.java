package com.garroto.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garroto.AppSession;
import com.garroto.R;
import com.garroto.base.facade.api.CustomerAccountService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A customer whose profile holds no acceptance of the terms page's legal version is shown
 * TermsAcceptanceActivity (request code 884) after the login.
 */
@RunWith(RobolectricTestRunner.class)
public class TermsAcceptanceActivityTest {

    private AppSession session;

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    private void loginToUpdatedTerms() throws Exception {
        session = AppSession.start();
        session.launch();
        // The profile made here must hold no acceptance of the current legal version. Otherwise
        // the login goes past the terms screen and the waitFor below fails.
        session.register(false);
        session.toLogin();
        session.submitLogin(AppSession.PASSWORD);
        session.waitFor(TermsAcceptanceActivity.class);
        assertTrue(session.texts().toString(), session.shows(session.app.getString(R.string.terms_and_conditions_update_title)));
    }

    private String acceptedVersion() {
        // Fetches the profile from the server on every call. The result is null until an
        // acceptance is recorded.
        return session.appInstance(CustomerAccountService.class).retrieveCustomer().getAdditionalCustomerInformation().get("legalVersion");
    }

    /** Agreeing goes on to Home, and the profile on the server records the accepted version. */
    @Test
    public void agreeingLeadsHomeAndIsRecorded() throws Exception {
        loginToUpdatedTerms();

        session.click(R.id.btn_positive);

        session.toHome();
        // The acceptance may reach the server after Home shows, so this polls.
        session.waitUntil("the acceptance on the server", () -> AppSession.LEGAL_VERSION.equals(acceptedVersion()));
        // The key is built as "legalVersion_" + version + "_email". With a version of 3 it is
        // legalVersion_3_email.
        assertTrue(session.appInstance(CustomerAccountService.class).retrieveCustomer().getAdditionalCustomerInformation()
                .containsKey("legalVersion_" + AppSession.LEGAL_VERSION + "_email"));
    }

    /** Declining logs the session out: the login screen stays, its button enabled again. */
    @Test
    public void decliningStaysAtLogin() throws Exception {
        loginToUpdatedTerms();

        session.click(R.id.btn_negative);

        session.waitFor(LoginActivity.class);
        // Declining must leave the login button usable again, or the customer could not log in.
        session.waitUntil("the login button back", () -> session.find(R.id.btn_login).isEnabled());
        assertEquals(LoginActivity.class, session.screen().getClass());
    }
}

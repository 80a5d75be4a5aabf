package com.garroto.whitelisting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garroto.AppStarter;
import com.garroto.R;
import com.garroto.ScreenDriver;
import com.garroto.auth.LoginActivity;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.validation.ValidationField;
import com.garroto.registration.RegistrationActivity;
import com.lorvolor.android.core.domain.CreateCustomer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.PaymentsServerReplacement;

/**
 * Job: verify a pilot invitation and accept the pilot terms. The start flow shows the invitation
 * screen; "have invitation" asks for the e-mail, the server's /isexistingemail answers, the terms
 * follow and agreeing leads to login (or on to registration for an invited, unregistered e-mail).
 */
@RunWith(RobolectricTestRunner.class)
public class WhitelistVerifyEmailActivityTest {

    private PaymentsServerReplacement server;
    private ScreenDriver screens;

    @Before
    public void startServer() throws Exception {
        server = AppStarter.startServer();
        screens = new ScreenDriver();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** An invited e-mail (417): terms, then login forwards to registration with the e-mail locked in. */
    @Test
    public void invitedEmailAgreesToTermsAndGoesOnToRegistration() throws Exception {
        WhitelistTermsActivity terms = submitInvitation("invited@pilot.example");

        terms.findViewById(R.id.btn_positive).performClick();
        RegistrationActivity registration = screens.awaitScreen(RegistrationActivity.class);

        assertEquals("invited@pilot.example", DefaultAccountPrefs.getWhitelistEmail(registration));
        ValidationField email = (ValidationField) registration.findViewById(R.id.email_validation);
        assertEquals("invited@pilot.example", email.getText());
        assertFalse(email.isEnabled());
    }

    /** A registered e-mail (2xx) goes to login with the e-mail filled in; declining the terms goes back. */
    @Test
    public void registeredEmailGoesToLoginAndDecliningReturnsToLaunch() throws Exception {
        registerCustomer("known@pilot.example");
        WhitelistTermsActivity terms = submitInvitation("known@pilot.example");

        terms.findViewById(R.id.btn_negative).performClick();
        screens.awaitScreen(WhitelistLaunchActivity.class);

        terms = submitInvitation("known@pilot.example");
        terms.findViewById(R.id.btn_positive).performClick();
        LoginActivity login = screens.awaitScreen(LoginActivity.class);

        assertEquals("known@pilot.example", ((ValidationField) login.findViewById(R.id.email_field)).getText());
        screens.awaitDialog();
        List<String> texts = AppStarter.visibleTexts(login);
        assertTrue(texts.toString(), texts.contains(login.getString(R.string.whitelist_only_accepted)));
        assertNull(shadowOf(login.getApplication()).getNextStartedActivity());
    }

    /** A customer the replacement already knows, registered straight at its /registeruser. */
    private void registerCustomer(String email) throws Exception {
        CreateCustomer customer = new CreateCustomer();
        customer.setEmail(email);
        customer.setUsername(email);
        customer.setPassword("Secret123");
        customer.setPasscode("2580");
        customer.setFirstName("Known");
        customer.setLastName("Pilot");
        Map<String, String> answers = new HashMap<String, String>();
        answers.put("What was the name of your first pet?", "Rex");
        answers.put("In what city were you born?", "Bern");
        customer.setMfaQuestionAnswers(answers);
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "/registeruser").openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        new ObjectMapper().writeValue(connection.getOutputStream(), customer);
        assertEquals(201, connection.getResponseCode());
    }

    /** From the start flow's (or the current) invitation screen, "have invitation", the e-mail, submit: the terms screen. */
    private WhitelistTermsActivity submitInvitation(String email) throws Exception {
        if (screens.top() == null) {
            screens.launch();
        }
        screens.awaitScreen(WhitelistLaunchActivity.class).findViewById(R.id.have_invitation).performClick();
        WhitelistVerifyEmailActivity verify = screens.awaitScreen(WhitelistVerifyEmailActivity.class);
        verify.emailField.setText(email);
        verify.findViewById(R.id.submit_yellow).performClick();
        return screens.awaitScreen(WhitelistTermsActivity.class);
    }
}

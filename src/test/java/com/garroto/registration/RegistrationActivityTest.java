package com.garroto.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garroto.AppSession;
import com.garroto.R;
import com.garroto.auth.LoginActivity;
import com.garroto.base.facade.api.CustomerAccountService;
import com.garroto.base.validation.ValidationField;
import com.garroto.whitelisting.WhitelistTermsActivity;
import com.garroto.whitelisting.WhitelistVerifyEmailActivity;
import com.lorvolor.android.core.domain.CreateCustomer;
import com.lorvolor.android.core.facade.UserRegistrationManagerFacade;
import com.lorvolor.android.core.service.UserRegistrationManagerService;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Register a new profile. An invited e-mail leads from the pilot terms through login to
 * registration: the profile, the passcode (twice), security questions picked from the server's
 * list with answers and the terms accepted; the app creates the customer on the server (with the
 * accepted terms version), logs in with the new credentials and shows the registration-finished
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    /**
     * Typed on the invitation screen. The profile step shows it locked, and the server stores it
     * with the accepted terms version.
     */
    static final String INVITED = "invited@pilot.example";

    private AppSession session;

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void invitedPersonRegistersAndIsLoggedIn() throws Exception {
        session = toRegistration();
        submitRegistration();

        RegistrationFinishedActivity finished = session.waitFor(RegistrationFinishedActivity.class);
        // The message is a format that takes the first name, here "Ann" from enterProfile.
        assertTrue(session.texts().toString(), session.shows(String.format(finished.getString(R.string.registration_complete_message), "Ann")));
        // The customer on the server, with the terms version accepted on the last step.
        Map<String, String> info = session.appInstance(CustomerAccountService.class).retrieveCustomer().getAdditionalCustomerInformation();
        // The terms version is kept in the customer's additional information as legalVersion. The
        // e-mail is kept again under a key naming that version.
        assertEquals(AppSession.LEGAL_VERSION, info.get("legalVersion"));
        assertEquals(INVITED, info.get("legalVersion_" + AppSession.LEGAL_VERSION + "_email"));
    }

    /** The server refuses a registration for an e-mail that was registered meanwhile; the person stays on the last step and is told. */
    @Test
    public void emailRegisteredMeanwhileIsRefused() throws Exception {
        session = toRegistration();
        // The same e-mail is registered straight through the SDK facade after the app has reached
        // registration. The app's own submit then comes second and clashes with it.
        CreateCustomer other = new CreateCustomer();
        other.setEmail(INVITED);
        other.setPassword(AppSession.PASSWORD);
        other.setConfirmPassword(AppSession.PASSWORD);
        other.setPasscode(AppSession.PASSCODE);
        other.setConfirmPasscode(AppSession.PASSCODE);
        other.setMfaQuestionAnswers(new HashMap<String, String>(AppSession.ANSWERS));
        new UserRegistrationManagerFacade(new UserRegistrationManagerService()).registerUser(other);

        submitRegistration();

        session.waitForText(session.screen().getString(R.string.error_sdk_userregistration_title));
        // The refusal shows as the generic SDK message followed by the server's status, 409.
        assertTrue(session.texts().toString(), session.shows(session.screen().getString(R.string.error_sdk_message) + " (#409)"));
        assertTrue(session.screen() instanceof RegistrationActivity);
    }

    /** Steps 1 to 3: profile, passcode twice, three questions with answers, the terms, submit. */
    private void submitRegistration() {
        enterProfile(session);
        // Entered once to set the passcode and once to confirm it. 1397 is used because the rules
        // refuse a run like 1234.
        session.enterPasscode("1397");
        session.enterPasscode("1397");
        // The questions step appears only after the confirmed passcode is accepted.
        session.waitUntil("the security questions", () -> session.screen().findViewById(R.id.security_questions_container).isShown());
        // Picks the question at position 0 of the picker for each of the three slots.
        answer(0, 0, "Rex");
        answer(1, 0, "Springfield");
        answer(2, 0, "Dune");
        // The terms are ticked just before submit, as the last step asks.
        session.click(R.id.cb_terms_conditions);
        session.click(R.id.btn_submit);
    }

    /** The start, "have invitation" with an invited e-mail, the pilot terms, and on from login to registration. */
    static AppSession toRegistration() throws Exception {
        AppSession session = AppSession.start();
        session.launch();
        session.click(R.id.have_invitation);
        session.waitFor(WhitelistVerifyEmailActivity.class);
        session.type(R.id.email, INVITED);
        session.click(R.id.submit_yellow);
        session.waitFor(WhitelistTermsActivity.class);
        session.click(R.id.btn_positive);
        // The login window takes focus, which lets its deferred move to registration run.
        session.waitFor(LoginActivity.class).onWindowFocusChanged(true);
        session.waitFor(RegistrationActivity.class);
        // The one-time "secure pilot" notice over the first step.
        session.click(R.id.dialog_btn_right);
        return session;
    }

    /** Step 1: name, phone and password (the e-mail is the invited one, locked), then Next. */
    static void enterProfile(AppSession session) {
        // The first name shows up again in the registration-finished message.
        session.type(R.id.first_name_validation, "Ann");
        session.type(R.id.last_name_validation, "Lee");
        session.type(R.id.phone_validation, "555-123-4567");
        // The password and its confirmation are the same, and the new customer logs in with it.
        session.type(R.id.password_validation, AppSession.PASSWORD);
        session.type(R.id.confirm_password_validation, AppSession.PASSWORD);
        session.click(R.id.btn_next);
    }

    /** Picks the question at the position of the picker's list for the slot, and types the answer. */
    private void answer(int slot, int position, String text) {
        ViewGroup slots = (ViewGroup) session.screen().findViewById(R.id.questions_container);
        // The click opens the question picker for this slot.
        slots.getChildAt(slot).findViewById(R.id.question).performClick();
        SelectSecurityQuestionActivity picker = session.waitFor(SelectSecurityQuestionActivity.class);
        shadowOf((ListView) picker.findViewById(R.id.select_security_listview)).performItemClick(position);
        // Read from the picker's own list, to compare with what the slot shows once the picker has
        // closed.
        String question = picker.questions.get(position);
        // The chosen question is back in the slot only once RegistrationActivity is on screen
        // again.
        session.waitFor(RegistrationActivity.class);
        assertEquals(question, ((TextView) slots.getChildAt(slot).findViewById(R.id.question)).getText().toString());
        ((ValidationField) slots.getChildAt(slot).findViewById(R.id.answer)).primaryField.setText(text);
    }
}

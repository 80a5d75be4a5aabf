package stubserver;

import com.lorvolor.android.core.domain.ContactInformation;
import com.lorvolor.android.core.domain.CreateCustomer;
import com.lorvolor.android.core.domain.CreatedCustomer;
import com.lorvolor.android.core.domain.Customer;
import com.lorvolor.android.core.domain.DeleteDevice;
import com.lorvolor.android.core.domain.DeviceFingerprint;
import com.lorvolor.android.core.domain.DeviceInfo;
import com.lorvolor.android.core.domain.DeviceState;
import com.lorvolor.android.core.domain.ForgotPasscode;
import com.lorvolor.android.core.domain.ForgotPasscodeStatus;
import com.lorvolor.android.core.domain.ForgotPassword;
import com.lorvolor.android.core.domain.ForgotPasswordStatus;
import com.lorvolor.android.core.domain.MFAQuestion;
import com.lorvolor.android.core.domain.MFAQuestionList;
import com.lorvolor.android.core.domain.Message;
import com.lorvolor.android.core.domain.PasscodeConfiguration;
import com.lorvolor.android.core.domain.PasswordConfiguration;
import com.lorvolor.android.core.domain.Preference;
import com.lorvolor.android.core.domain.QuestionAndAnswer;
import com.lorvolor.android.core.domain.SubmitMFAAnswers;
import com.lorvolor.android.core.domain.SubmittedMFAAnswerStatus;
import com.lorvolor.android.core.domain.UpdateCustomer;
import com.lorvolor.android.core.domain.UpdateMFAAnswers;
import com.lorvolor.android.core.domain.UpdatePasscode;
import com.lorvolor.android.core.domain.UpdatePassword;
import com.lorvolor.android.core.domain.UpdatedCustomerStatus;
import com.lorvolor.android.core.domain.UpdatedMFAAnswersStatus;
import com.lorvolor.android.core.domain.UpdatedPasscodeStatus;
import com.lorvolor.android.core.domain.UpdatedPasswordStatus;
import com.lorvolor.android.core.domain.ValidateEmail;
import com.lorvolor.android.core.domain.ValidateUsername;
import com.lorvolor.android.core.enums.MFAAnswersSubmitType;

import org.codehaus.jackson.JsonNode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for the payments server's customer and device endpoints: the e-mail check of the pilot
 * whitelist, MFA questions, registration, the two-step login (fingerprint template, then the
 * /j_spring_security_check form), device state, logout, device removal, the profile and the
 * credential changes. Part of the payments server replacement.
 */
final class CustomerApi {

    private final State state;
    private final Json json;

    CustomerApi(State state, Json json) {
        this.state = state;
        this.json = json;
    }

    void register(Http.Router router) {
        router.open("POST", "/isexistingemail", this::validateEmail);
        router.open("GET", "/retrievemfaquestions", this::mfaQuestions);
        router.open("POST", "/registeruser", this::registerUser);
        router.open("GET", "/retrievepasswordconfiguration", this::passwordPolicy);
        router.open("GET", "/passcode/configuration", this::passcodePolicy);
        router.open("POST", "/devicestate", this::deviceState);
        router.open("POST", "/forgotpassword", this::forgotPassword);
        router.open("POST", "/forgotpasscode", this::forgotPasscode);
        router.open("POST", "/submitmfaanswers", this::submitMfaAnswers);
        router.open("POST", "/resendverificationemail", this::resendVerificationEmail);
        router.open("GET", "/verifyemail/{token}", this::verifyEmail);
        for (String path : new String[] {"/template/credential", "/template/credential/scorpio"}) {
            router.open("POST", path, r -> template(r, false));
            router.open("GET", path, r -> template(r, false));
        }
        for (String path : new String[] {"/template/pin", "/template/pin/scorpio"}) {
            router.open("POST", path, r -> template(r, true));
            router.open("GET", path, r -> template(r, true));
        }
        router.open("POST", "/j_spring_security_check", this::login);
        router.open("POST", "/device_logout", this::logout);
        router.open("GET", "/device_logout", this::logout);
        router.open("POST", "/deletedevice", this::deleteDevice);
        router.open("DELETE", "/deletedevice", this::deleteDevice);
        router.secured("POST", "/device/update", this::deviceUpdate);
        router.secured("GET", "/customerprofile/retrieve", this::profile);
        router.secured("POST", "/updatecustomerprofile", this::updateProfile);
        router.secured("POST", "/updatepassword", this::updatePassword);
        router.secured("POST", "/updatepasscode", this::updatePasscode);
        router.secured("POST", "/updatemfaanswers", this::updateMfaAnswers);
        router.secured("GET", "/preferenceprofile", this::preference);
    }

    // ------------------------------------------------------------------ registration

    /** 2xx for a registered e-mail, 417 for one that is invited but not registered, 404 otherwise. */
    private Http.Reply validateEmail(Http.Request request) {
        ValidateEmail body = json.read(request, ValidateEmail.class);
        String email = required(body.getEmail(), "email").trim().toLowerCase();
        if (state.customerByUsername(email) != null) {
            return Http.text(200, "text/plain", "true");
        }
        if (state.invited.contains(email)) {
            throw Http.fail(417, "INVITED_NOT_REGISTERED", email + " is invited and may register");
        }
        // An address that is neither registered nor invited is put on the waiting list.
        state.waitlist.add(email);
        throw Http.fail(404, "NOT_INVITED", email + " is not invited; added to the waiting list");
    }

    private Http.Reply mfaQuestions(Http.Request request) {
        MFAQuestionList list = new MFAQuestionList();
        List<String> questions = new ArrayList<String>();
        List<MFAQuestion> withMetadata = new ArrayList<MFAQuestion>();
        for (JsonNode node : state.seed.path("mfaQuestions")) {
            questions.add(node.path("question").getTextValue());
            MFAQuestion question = new MFAQuestion();
            question.setMfaQuestion(node.path("question").getTextValue());
            question.setMandatory(node.path("mandatory").getBooleanValue());
            question.setNewQuestion(false);
            withMetadata.add(question);
        }
        list.setMfaQuestions(questions);
        list.setMfaQuestionsWithMetadata(withMetadata);
        list.setNumberOfRequiredQuestions(state.requiredMfaAnswers);
        return json.ok(list);
    }

    private Http.Reply registerUser(Http.Request request) {
        CreateCustomer body = json.read(request, CreateCustomer.class);
        String email = required(body.getEmail() != null ? body.getEmail() : body.getUsername(), "email").trim().toLowerCase();
        String username = body.getUsername() != null && !body.getUsername().trim().isEmpty() ? body.getUsername().trim().toLowerCase() : email;
        if (state.customerByUsername(username) != null || state.customerByUsername(email) != null) {
            throw Http.fail(409, "USER_EXISTS", "A customer is already registered as " + username);
        }
        String password = required(body.getPassword(), "password");
        if (body.getConfirmPassword() != null && !body.getConfirmPassword().equals(password)) {
            throw Http.fail(400, "PASSWORD_MISMATCH", "Password and confirmation differ");
        }
        checkPasswordPolicy(password);
        String passcode = body.getPasscode();
        if (passcode != null) {
            if (body.getConfirmPasscode() != null && !body.getConfirmPasscode().equals(passcode)) {
                throw Http.fail(400, "PASSCODE_MISMATCH", "Passcode and confirmation differ");
            }
            checkPasscodePolicy(passcode);
        }
        Map<String, String> answers = body.getMfaQuestionAnswers() == null ? new HashMap<String, String>() : body.getMfaQuestionAnswers();
        checkMfaAnswers(answers);

        State.Customer customer = new State.Customer();
        customer.uri = state.newId("customer");
        customer.username = username;
        customer.email = email;
        customer.password = password;
        customer.passcode = passcode;
        customer.firstName = body.getFirstName();
        customer.lastName = body.getLastName();
        customer.phone = body.getPhone();
        customer.created = new Date();
        putAnswers(customer, answers);
        if (body.getAdditionalCustomerInformation() != null) {
            customer.additionalInformation.putAll(body.getAdditionalCustomerInformation());
        }
        state.customers.put(customer.uri, customer);
        state.invited.remove(email);
        state.waitlist.remove(email);

        CreatedCustomer created = new CreatedCustomer();
        created.setCustomerUri(customer.uri);
        created.setMessage("Customer " + username + " registered");
        return json.reply(201, created);
    }

    private Http.Reply passwordPolicy(Http.Request request) throws Exception {
        return json.ok(json.mapper.readValue(state.seed.path("settings").path("passwordPolicy"), PasswordConfiguration.class));
    }

    private Http.Reply passcodePolicy(Http.Request request) {
        JsonNode policy = state.seed.path("settings").path("passcodePolicy");
        PasscodeConfiguration configuration = new PasscodeConfiguration();
        configuration.setPasscodeValidationEnabled(policy.path("passcodeValidationEnabled").getBooleanValue());
        configuration.setPasscodeLength(policy.path("passcodeLength").getIntValue());
        configuration.setPasscodeAllowSameValues(policy.path("passcodeAllowSameValues").getBooleanValue());
        configuration.setPasscodeAllowIncrementalValues(policy.path("passcodeAllowIncrementalValues").getBooleanValue());
        configuration.setPasscodeNumericOnly(policy.path("passcodeNumericOnly").getBooleanValue());
        configuration.setPasscodeRegularExpression(policy.path("passcodeRegularExpression").getTextValue());
        return json.ok(configuration);
    }

    // ------------------------------------------------------------------ login

    /**
     * First login step: hands out the fingerprint keys the device must answer with. A password
     * login from a device not yet registered to a customer who already uses another device is
     * challenged with one of the customer's MFA questions. A PIN login needs a registered device.
     */
    private Http.Reply template(Http.Request request, boolean pin) {
        Map<String, String> fields = loginFields(request);
        String deviceId = fields.get("deviceId");
        String username = fields.get("username");
        if (deviceId == null || deviceId.isEmpty()) {
            throw Http.fail(400, "DEVICE_ID_REQUIRED", "The device id is required");
        }
        State.Device device = device(deviceId, fields.get("deviceTypeName"));
        State.Customer customer;
        if (pin) {
            if (device.customerUri == null || !device.active) {
                throw Http.fail(412, "DEVICE_NOT_FOUND", "Device " + deviceId + " is not registered");
            }
            customer = state.customers.get(device.customerUri);
        } else {
            customer = state.customerByUsername(username);
            if (customer == null) {
                throw Http.fail(401, "INVALID_CREDENTIALS", "Unknown user or wrong password");
            }
        }
        if (customer.locked) {
            throw Http.fail(423, "ACCOUNT_LOCKED", "The account is locked");
        }
        device.template = state.fingerprintTemplate;
        device.pendingQuestion = null;
        DeviceFingerprint fingerprint = new DeviceFingerprint();
        fingerprint.setFingerprintTemplate(device.template);
        if (!pin && needsMfa(customer, device)) {
            List<String> questions = new ArrayList<String>(customer.mfaAnswers.keySet());
            device.pendingQuestion = questions.get(state.nextInt(questions.size()));
            fingerprint.setQuestionAndAnswer(new QuestionAndAnswer(device.pendingQuestion));
        }
        Map<String, String> attributes = new LinkedHashMap<String, String>();
        attributes.put("customerUri", customer.uri);
        attributes.put("deviceRegistered", String.valueOf(customer.uri.equals(device.customerUri)));
        fingerprint.setAdditionalAttributes(attributes);
        return json.ok(fingerprint);
    }

    private boolean needsMfa(State.Customer customer, State.Device device) {
        if (customer.uri.equals(device.customerUri) || customer.mfaAnswers.isEmpty()) {
            return false;
        }
        for (State.Device other : state.devices.values()) {
            if (customer.uri.equals(other.customerUri) && other.active) {
                return true;
            }
        }
        return false;
    }

    /** The username, device id and type from a JSON DeviceSecurityProfile, a form or the query. */
    private Map<String, String> loginFields(Http.Request request) {
        Map<String, String> fields = new LinkedHashMap<String, String>(request.query);
        String type = request.header("Content-Type");
        if (request.body.length > 0 && type != null && type.contains("json")) {
            JsonNode profile = json.tree(request);
            putText(fields, "username", profile.path("userCredentials").path("username"));
            putText(fields, "deviceId", profile.path("device").path("deviceId"));
            putText(fields, "deviceTypeName", profile.path("device").path("deviceTypeName"));
        } else if (request.body.length > 0) {
            fields.putAll(request.form());
        }
        copy(fields, "j_username", "username");
        copy(fields, "j_udid", "deviceId");
        copy(fields, "j_device_type_identifier", "deviceTypeName");
        return fields;
    }

    private static void putText(Map<String, String> fields, String key, JsonNode node) {
        if (node.isTextual()) {
            fields.put(key, node.getTextValue());
        }
    }

    private static void copy(Map<String, String> fields, String from, String to) {
        if (fields.get(to) == null && fields.get(from) != null) {
            fields.put(to, fields.get(from));
        }
    }

    private State.Device device(String deviceId, String typeName) {
        State.Device device = state.devices.get(deviceId);
        if (device == null) {
            device = new State.Device();
            device.id = deviceId;
            device.typeName = typeName;
            state.devices.put(deviceId, device);
        }
        return device;
    }

    /**
     * Second login step, the form post: checks the fingerprint template handed out, the password
     * or PIN, the MFA answer when one was asked and the device fingerprint, then opens a session.
     * 401 bad credentials, 302 back to the form for a wrong MFA answer, 423 locked account, 412
     * unregistered device, 421 a registered device whose fingerprint no longer matches.
     */
    private Http.Reply login(Http.Request request) {
        Map<String, String> form = request.form();
        form.putAll(request.query);
        String deviceId = form.get("j_udid");
        if (deviceId == null || deviceId.isEmpty()) {
            throw Http.fail(400, "DEVICE_ID_REQUIRED", "j_udid is required");
        }
        State.Device device = device(deviceId, form.get("j_device_type_identifier"));
        String pin = form.get("j_device_pin");
        boolean byPin = pin != null && !pin.isEmpty() && (form.get("j_password") == null || form.get("j_password").isEmpty());
        State.Customer customer;
        if (byPin) {
            if (device.customerUri == null || !device.active) {
                throw Http.fail(412, "DEVICE_NOT_FOUND", "Device " + deviceId + " is not registered");
            }
            customer = state.customers.get(device.customerUri);
        } else {
            customer = state.customerByUsername(form.get("j_username"));
            if (customer == null) {
                throw Http.fail(401, "INVALID_CREDENTIALS", "Unknown user or wrong password");
            }
        }
        if (customer.locked) {
            throw Http.fail(423, "ACCOUNT_LOCKED", "The account is locked");
        }
        String template = form.get("j_devicefingerprint_template");
        if (device.template == null || template == null
                || !(template.equals(device.template) || template.equalsIgnoreCase(sha512(device.template)))) {
            throw Http.fail(401, "TEMPLATE_MISMATCH", "No valid fingerprint template for this device; fetch a template first");
        }
        boolean credentialsOk = byPin ? secretMatches(pin, customer.passcode) : secretMatches(form.get("j_password"), customer.password);
        if (!credentialsOk) {
            failedLogin(customer);
            throw Http.fail(401, "INVALID_CREDENTIALS", byPin ? "Wrong passcode" : "Unknown user or wrong password");
        }
        if (!byPin && state.emailVerificationRequired && !customer.emailVerified) {
            throw Http.fail(418, "EMAIL_NOT_VERIFIED", "The e-mail address " + customer.email + " is not verified yet");
        }
        if (!byPin && device.pendingQuestion != null) {
            String question = form.get("j_security_question");
            String answer = form.get("j_security_answer");
            if (question == null || !question.equals(device.pendingQuestion) || !answerMatches(answer, customer.mfaAnswers.get(question))) {
                failedLogin(customer);
                // A refused answer is sent back to the form (302), not an error: the SDK reads a login
                // without status 200 as false, the wrong-answer outcome.
                return Http.empty(302).header("Location", "/login?error=MFA_ANSWER_INVALID");
            }
        }
        String fingerprint = form.get("j_devicefingerprint");
        if (fingerprint == null || fingerprint.isEmpty()) {
            throw Http.fail(400, "FINGERPRINT_REQUIRED", "j_devicefingerprint is required");
        }
        if (byPin && device.fingerprint != null && !device.fingerprint.equals(fingerprint)) {
            throw Http.fail(421, "DEVICE_NOT_RECOGNIZED", "This device no longer matches its registration; log in with the password");
        }
        if (!byPin) {
            // A password login (re)registers the device to the customer with its fingerprint.
            if (device.customerUri != null && !device.customerUri.equals(customer.uri)) {
                state.closeSessions(device.id);
            }
            device.customerUri = customer.uri;
            device.fingerprint = fingerprint;
            device.active = true;
        }
        device.pendingQuestion = null;
        device.template = null;
        customer.failedLogins = 0;
        state.closeSessions(device.id);
        State.Session session = state.openSession(customer, device);
        return Http.json(200, "true").header("Set-Cookie", State.SESSION_COOKIE + "=" + session.id + "; Path=/; HttpOnly");
    }

    private void failedLogin(State.Customer customer) {
        customer.failedLogins++;
        if (customer.failedLogins >= state.maxFailedLogins) {
            customer.locked = true;
            throw Http.fail(423, "ACCOUNT_LOCKED", "Too many failed attempts; the account is locked");
        }
    }

    private Http.Reply logout(Http.Request request) {
        String id = request.cookie(State.SESSION_COOKIE);
        boolean known = id != null && state.sessions.remove(id) != null;
        return Http.text(200, "text/plain", known ? "logged out" : "no session");
    }

    private Http.Reply deleteDevice(Http.Request request) {
        DeleteDevice body = json.read(request, DeleteDevice.class);
        State.Device device = state.devices.get(required(body.getDeviceId(), "deviceId"));
        if (device == null || device.customerUri == null) {
            throw Http.fail(404, "DEVICE_NOT_FOUND", "Device " + body.getDeviceId() + " is not registered");
        }
        device.customerUri = null;
        device.fingerprint = null;
        device.template = null;
        state.closeSessions(device.id);
        return Http.json(200, "true");
    }

    private Http.Reply deviceState(Http.Request request) {
        DeviceInfo body = json.read(request, DeviceInfo.class);
        State.Device device = state.devices.get(required(body.getDeviceId(), "deviceId"));
        DeviceState deviceState = new DeviceState();
        boolean registered = device != null && device.customerUri != null;
        deviceState.setRegistered(registered);
        deviceState.setActive(registered && device.active && !state.customers.get(device.customerUri).locked);
        return json.ok(deviceState);
    }

    private Http.Reply deviceUpdate(Http.Request request) {
        JsonNode body = json.tree(request);
        State.Device device = state.devices.get(request.session.deviceId);
        if (device != null) {
            device.description = body.path("deviceDescription").getTextValue();
        }
        return Http.text(200, "text/plain", "updated");
    }

    // ------------------------------------------------------------------ profile

    private Http.Reply profile(Http.Request request) {
        State.Customer customer = state.customers.get(request.session.customerUri);
        Customer profile = new Customer();
        profile.setUsername(customer.username);
        profile.setFirstName(customer.firstName);
        profile.setLastName(customer.lastName);
        ContactInformation contact = new ContactInformation();
        contact.setEmail(customer.email);
        contact.setPhone(customer.phone);
        profile.setContactInformation(contact);
        profile.setAdditionalCustomerInformation(new LinkedHashMap<String, String>(customer.additionalInformation));
        return json.ok(profile);
    }

    private Http.Reply updateProfile(Http.Request request) {
        UpdateCustomer body = json.read(request, UpdateCustomer.class);
        State.Customer customer = state.customers.get(request.session.customerUri);
        if (body.getEmail() != null && !body.getEmail().equalsIgnoreCase(customer.email)) {
            State.Customer other = state.customerByUsername(body.getEmail());
            if (other != null && other != customer) {
                throw Http.fail(409, "EMAIL_IN_USE", body.getEmail() + " belongs to another customer");
            }
            customer.email = body.getEmail().trim().toLowerCase();
        }
        if (body.getFirstName() != null) {
            customer.firstName = body.getFirstName();
        }
        if (body.getLastName() != null) {
            customer.lastName = body.getLastName();
        }
        if (body.getPhone() != null) {
            customer.phone = body.getPhone();
        }
        if (body.getAdditionalCustomerInformation() != null) {
            for (Map.Entry<String, String> entry : body.getAdditionalCustomerInformation().entrySet()) {
                if (entry.getValue() == null) {
                    customer.additionalInformation.remove(entry.getKey());
                } else {
                    customer.additionalInformation.put(entry.getKey(), entry.getValue());
                }
            }
        }
        UpdatedCustomerStatus status = new UpdatedCustomerStatus();
        status.setMessage("Profile of " + customer.username + " updated");
        return json.ok(status);
    }

    private Http.Reply updatePassword(Http.Request request) {
        UpdatePassword body = json.read(request, UpdatePassword.class);
        State.Customer customer = state.customers.get(request.session.customerUri);
        if (!secretMatches(body.getOldPassword(), customer.password)) {
            throw Http.fail(400, "OLD_PASSWORD_INVALID", "The current password is wrong");
        }
        String password = required(body.getNewPassword(), "newPassword");
        if (body.getConfirmPassword() != null && !body.getConfirmPassword().equals(password)) {
            throw Http.fail(400, "PASSWORD_MISMATCH", "Password and confirmation differ");
        }
        checkPasswordPolicy(password);
        customer.password = password;
        UpdatedPasswordStatus status = new UpdatedPasswordStatus();
        status.setMessage("Password updated");
        return json.ok(status);
    }

    private Http.Reply updatePasscode(Http.Request request) {
        UpdatePasscode body = json.read(request, UpdatePasscode.class);
        State.Customer customer = state.customers.get(request.session.customerUri);
        if (customer.passcode != null && !secretMatches(body.getOldPasscode(), customer.passcode)) {
            throw Http.fail(400, "OLD_PASSCODE_INVALID", "The current passcode is wrong");
        }
        String passcode = required(body.getNewPasscode(), "newPasscode");
        if (body.getConfirmPasscode() != null && !body.getConfirmPasscode().equals(passcode)) {
            throw Http.fail(400, "PASSCODE_MISMATCH", "Passcode and confirmation differ");
        }
        checkPasscodePolicy(passcode);
        customer.passcode = passcode;
        UpdatedPasscodeStatus status = new UpdatedPasscodeStatus();
        status.setMessage("Passcode updated");
        return json.ok(status);
    }

    private Http.Reply updateMfaAnswers(Http.Request request) {
        UpdateMFAAnswers body = json.read(request, UpdateMFAAnswers.class);
        State.Customer customer = state.customers.get(request.session.customerUri);
        Map<String, String> answers = body.getMfaQuestionAnswers() == null ? new HashMap<String, String>() : body.getMfaQuestionAnswers();
        checkMfaAnswers(answers);
        customer.mfaAnswers.clear();
        putAnswers(customer, answers);
        return json.ok(new UpdatedMFAAnswersStatus());
    }

    private Http.Reply preference(Http.Request request) {
        Preference preference = new Preference();
        preference.setSessionTimeout(String.valueOf(state.sessionSeconds));
        return json.ok(preference);
    }

    // ------------------------------------------------------------------ forgotten credentials

    private Http.Reply forgotPassword(Http.Request request) {
        ForgotPassword body = json.read(request, ForgotPassword.class);
        ForgotPasswordStatus status = new ForgotPasswordStatus();
        status.setMfaQuestions(startReset(body.getUsername(), "PASSWORD"));
        return json.ok(status);
    }

    private Http.Reply forgotPasscode(Http.Request request) {
        ForgotPasscode body = json.read(request, ForgotPasscode.class);
        ForgotPasscodeStatus status = new ForgotPasscodeStatus();
        status.setMfaQuestions(startReset(body.getUsername(), "PASSCODE"));
        return json.ok(status);
    }

    private List<String> startReset(String username, String what) {
        State.Customer customer = state.customerByUsername(required(username, "username"));
        if (customer == null) {
            throw Http.fail(404, "USER_NOT_FOUND", "No customer " + username);
        }
        customer.pendingReset = what;
        return new ArrayList<String>(customer.mfaAnswers.keySet());
    }

    /**
     * The answers to a forgot password or passcode request. When they are right, a temporary
     * credential is set and mailed (to the outbox).
     */
    private Http.Reply submitMfaAnswers(Http.Request request) {
        SubmitMFAAnswers body = json.read(request, SubmitMFAAnswers.class);
        State.Customer customer = state.customerByUsername(required(body.getUsername(), "username"));
        if (customer == null) {
            throw Http.fail(404, "USER_NOT_FOUND", "No customer " + body.getUsername());
        }
        String what = body.getMfaAnswersSubmitType() == MFAAnswersSubmitType.FORGOT_PASSCODE ? "PASSCODE"
                : body.getMfaAnswersSubmitType() == MFAAnswersSubmitType.FORGOT_PASSWORD ? "PASSWORD" : customer.pendingReset;
        if (what == null || !what.equals(customer.pendingReset)) {
            throw Http.fail(400, "NO_RESET_PENDING", "No forgot " + String.valueOf(what).toLowerCase() + " request is pending");
        }
        Map<String, String> answers = body.getMfaQuestionAnswers();
        if (answers == null || answers.isEmpty()) {
            throw Http.fail(400, "MFA_ANSWERS_REQUIRED", "Answers are required");
        }
        for (Map.Entry<String, String> answer : answers.entrySet()) {
            if (!answerMatches(answer.getValue(), customer.mfaAnswers.get(answer.getKey()))) {
                failedLogin(customer);
                throw Http.fail(401, "MFA_ANSWER_INVALID", "The security answers are wrong");
            }
        }
        customer.failedLogins = 0;
        customer.locked = false;
        customer.pendingReset = null;
        String temporary;
        if ("PASSCODE".equals(what)) {
            temporary = String.format("%04d", state.nextInt(10000));
            customer.passcode = temporary;
        } else {
            temporary = "Tmp" + state.secret(4) + "9";
            customer.password = temporary;
        }
        state.send(customer.email, "EMAIL", "Your temporary " + what.toLowerCase() + " is " + temporary);
        return json.ok(new SubmittedMFAAnswerStatus());
    }

    private Http.Reply resendVerificationEmail(Http.Request request) {
        ValidateUsername body = json.read(request, ValidateUsername.class);
        State.Customer customer = state.customerByUsername(required(body.getUsername(), "username"));
        if (customer == null) {
            throw Http.fail(404, "USER_NOT_FOUND", "No customer " + body.getUsername());
        }
        customer.verificationMails++;
        if (customer.verificationToken == null) {
            customer.verificationToken = state.secret(8);
        }
        state.send(customer.email, "EMAIL", "Please verify your e-mail address for " + customer.username + ": "
                + state.baseUrl + "/verifyemail/" + customer.verificationToken);
        Message message = new Message();
        message.setMessage("Verification e-mail " + customer.verificationMails + " sent to " + customer.email);
        return json.ok(message);
    }

    /** The link of a verification mail. */
    private Http.Reply verifyEmail(Http.Request request) {
        String token = request.var("token");
        for (State.Customer customer : state.customers.values()) {
            if (token.equals(customer.verificationToken)) {
                customer.emailVerified = true;
                return Http.text(200, "text/plain", customer.email + " is verified");
            }
        }
        throw Http.fail(404, "TOKEN_NOT_FOUND", "No verification pending for this link");
    }

    // ------------------------------------------------------------------ checks

    private void checkPasswordPolicy(String password) {
        if (isDigest(password)) {
            // Hashed on the phone (the hash switch of the SDK): the policy was checked there.
            return;
        }
        JsonNode policy = state.seed.path("settings").path("passwordPolicy");
        boolean ok = password.length() >= policy.path("passwordMinLength").getIntValue()
                && password.length() <= policy.path("passwordMaxLength").getIntValue()
                && (!policy.path("requiredLowercaseCharacters").getBooleanValue() || password.matches("^.*\\p{Lower}+.*$"))
                && (!policy.path("requiredUppercaseCharacters").getBooleanValue() || password.matches("^.*\\p{Upper}+.*$"))
                && (!policy.path("requiredNumericCharacters").getBooleanValue() || password.matches("^.*\\p{Digit}+.*$"));
        String valid = policy.path("validCharacters").getTextValue();
        if (ok && valid != null && !valid.isEmpty()) {
            ok = Pattern.matches((valid.startsWith("^") ? "" : "^") + valid + (valid.endsWith("$") ? "" : "$"), password);
        }
        if (!ok) {
            throw Http.fail(400, "PASSWORD_POLICY", "The password does not comply with the password policy");
        }
    }

    private void checkPasscodePolicy(String passcode) {
        if (isDigest(passcode)) {
            return;
        }
        JsonNode policy = state.seed.path("settings").path("passcodePolicy");
        if (!policy.path("passcodeValidationEnabled").getBooleanValue()) {
            return;
        }
        boolean ok = passcode.length() == policy.path("passcodeLength").getIntValue()
                && (!policy.path("passcodeNumericOnly").getBooleanValue() || passcode.matches("[0-9]+"))
                && passcode.matches(policy.path("passcodeRegularExpression").getTextValue());
        if (ok && !policy.path("passcodeAllowSameValues").getBooleanValue()) {
            ok = !passcode.matches("(.)\\1*");
        }
        if (ok && !policy.path("passcodeAllowIncrementalValues").getBooleanValue()) {
            boolean up = true;
            boolean down = true;
            for (int i = 1; i < passcode.length(); i++) {
                up &= passcode.charAt(i) == passcode.charAt(i - 1) + 1;
                down &= passcode.charAt(i) == passcode.charAt(i - 1) - 1;
            }
            ok = !(up || down);
        }
        if (!ok) {
            throw Http.fail(400, "PASSCODE_POLICY", "The passcode does not comply with the passcode policy");
        }
    }

    private void checkMfaAnswers(Map<String, String> answers) {
        int filled = 0;
        for (Map.Entry<String, String> answer : answers.entrySet()) {
            if (answer.getKey() != null && answer.getValue() != null && !answer.getValue().trim().isEmpty()) {
                filled++;
            }
        }
        if (filled < state.requiredMfaAnswers) {
            throw Http.fail(400, "MFA_ANSWERS_REQUIRED", state.requiredMfaAnswers + " security answers are required");
        }
    }

    private void putAnswers(State.Customer customer, Map<String, String> answers) {
        for (Map.Entry<String, String> answer : answers.entrySet()) {
            if (answer.getValue() != null && !answer.getValue().trim().isEmpty()) {
                customer.mfaAnswers.put(answer.getKey(), answer.getValue().trim());
            }
        }
    }

    /** A secret matches when sent as stored, or as the SHA-512 the SDK sends with hashing on. */
    private static boolean secretMatches(String sent, String stored) {
        if (sent == null || stored == null) {
            return false;
        }
        return sent.equals(stored) || sent.equalsIgnoreCase(sha512(stored))
                || (isDigest(stored) && stored.equalsIgnoreCase(sha512(sent)));
    }

    private boolean answerMatches(String sent, String stored) {
        if (sent == null || stored == null) {
            return false;
        }
        if (!state.mfaCaseSensitive) {
            return sent.trim().equalsIgnoreCase(stored) || sent.equalsIgnoreCase(sha512(stored.toLowerCase()));
        }
        return sent.trim().equals(stored) || sent.equalsIgnoreCase(sha512(stored));
    }

    private static boolean isDigest(String value) {
        return value != null && value.matches("[0-9a-fA-F]{128}");
    }

    static String sha512(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-512").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String required(String value, String name) {
        if (value == null || value.trim().isEmpty()) {
            throw Http.fail(400, "PARAM_REQUIRED", name + " is required");
        }
        return value;
    }
}

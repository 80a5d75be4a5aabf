package com.garroto.settings;

import static org.junit.Assert.assertTrue;

import com.garroto.AppSession;
import com.garroto.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared steps of the settings tests: reaching Settings from Home's menu, and asking the
 * replacement directly what it now holds.
 */
final class SettingsScreens {

    /** From Home: the menu, then Settings, until the loaded profile's name shows. */
    static SettingsActivity open(AppSession session, String name) {
        session.click(R.id.action_panel_hamburger);
        session.click(R.id.btn_settings);
        SettingsActivity settings = session.waitFor(SettingsActivity.class);
        // Settings opens before the profile arrives; waiting for the name makes later checks see
        // the loaded profile.
        session.waitForText(name);
        return settings;
    }

    /** Whether the replacement takes the password for the customer's e-mail, in a login from another phone. */
    static boolean passwordAccepted(AppSession session, String password) throws Exception {
        // A device id new on every call, so no two checks share a device and each is a first login
        // from an unknown phone.
        String device = "other-phone-" + System.nanoTime();
        String template = post(session, "/template/credential", "application/json", "{\"userCredentials\":{\"username\":\""
                + session.email + "\"},\"device\":{\"deviceId\":\"" + device + "\",\"deviceTypeName\":\"ANDROID\"}}");
        // Copies the template out of the JSON reply, allowing whitespace around the colon; a reply
        // without it fails with the reply as the message.
        Matcher value = Pattern.compile("\"fingerprintTemplate\"\\s*:\\s*\"([^\"]*)\"").matcher(template);
        assertTrue(template, value.find());
        String form = "j_username=" + session.email + "&j_password=" + password + "&j_udid=" + device
                + "&j_device_type_identifier=ANDROID&j_devicefingerprint=other-phone&j_devicefingerprint_template=" + value.group(1);
        // A phone new to the customer is asked one of the security questions.
        for (Map.Entry<String, String> answer : AppSession.ANSWERS.entrySet()) {
            // Only questions whose text appears in the template reply are answered; the question
            // is URL-encoded because it is free text.
            if (template.contains(answer.getKey())) {
                form += "&j_security_question=" + URLEncoder.encode(answer.getKey(), "UTF-8") + "&j_security_answer=" + answer.getValue();
            }
        }
        // Only status 200 counts as accepted; any other status counts as refused, and the body is
        // not read.
        return send(session, "/j_spring_security_check", "application/x-www-form-urlencoded", form).getResponseCode() == 200;
    }

    /** The security questions the replacement asks of the customer in a forgot-password request. */
    static String questionsAsked(AppSession session) throws Exception {
        // Returns the raw reply body; a status of 300 or more fails the test.
        return post(session, "/forgotpassword", "application/json", "{\"username\":\"" + session.email + "\"}");
    }

    /**
     * Fails on any status of 300 or more, naming the path and status; the body is read as UTF-8.
     */
    private static String post(AppSession session, String path, String type, String body) throws Exception {
        HttpURLConnection connection = send(session, path, type, body);
        assertTrue(path + " answered " + connection.getResponseCode(), connection.getResponseCode() < 300);
        InputStream in = connection.getInputStream();
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * Opens a POST with the given content type and writes the body as UTF-8; reading the response
     * is left to the caller.
     */
    private static HttpURLConnection send(AppSession session, String path, String type, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(session.server.getBaseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        OutputStream out = connection.getOutputStream();
        out.write(body.getBytes(StandardCharsets.UTF_8));
        out.close();
        return connection;
    }

    private SettingsScreens() {
    }
}

/*
 * Drives a user name and password login through SecurityManagerFacade against a LoopbackServer.
 * The server's handler answers the fingerprint template request with a fixed template and records
 * each field of the posted login form. The test then compares those fields with values it derives
 * itself from the same template, the device properties and SHA-512 hashing.
 */
package com.lorvolor.android.core.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.core.domain.DeviceSecurityProfile;
import com.lorvolor.android.core.facade.SecurityManagerFacade;
import com.lorvolor.android.core.util.DevicePropertyUtil;
import com.lorvolor.android.core.util.EncryptionStrategy;
import com.lorvolor.android.core.util.LoopbackServer;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * User name and password login through the facade and SecurityManagerService against a loopback
 * server: the fingerprint template is fetched, the fingerprint built from it and the login form
 * posted to the security check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SecurityManagerServiceTest {

    private LoopbackServer server;
    /**
     * Filled on the server's acceptor thread while the login call runs, and read by the test only
     * after loginByUserName has returned.
     */
    private final Map<String, String> loginForm = new HashMap<String, String>();

    @Before
    public void startServer() throws Exception {
        server = new LoopbackServer(new LoopbackServer.Handler() {
            @Override
            public LoopbackServer.Reply handle(LoopbackServer.Request request) throws java.io.IOException {
                if (request.target.equals("/template/credential")) {
                    return new LoopbackServer.Reply(200, "application/json", "{\"fingerprintTemplate\":\"MQE8N54N\"}");
                }
                if (request.target.equals("/j_spring_security_check")) {
                    // The form body is URL-encoded pairs joined by '&'. The split limit of 2 keeps
                    // any '=' after the first inside the value, and each side is decoded as UTF-8
                    // before it is stored.
                    for (String pair : request.body.split("&")) {
                        String[] keyValue = pair.split("=", 2);
                        loginForm.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
                    }
                }
                // Every other target, including the security check itself, gets 200 with the plain
                // body OK.
                return new LoopbackServer.Reply(200, "text/plain", "OK");
            }
        });
        // Points the SDK at the loopback server over plain http. The signature and API key bytes
        // given here are the ones the SDK's requests are built from.
        LorvolorApplicationConfig.getLorvolorApplicationConfig().setupLorvolorApplicationConfig(
                server.hostAndPort(), "http", RuntimeEnvironment.getApplication(),
                "app-signature".getBytes(StandardCharsets.UTF_8), "api-key".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void logsInWithUserNameAndPassword() {
        Application app = RuntimeEnvironment.getApplication();
        SecurityManagerFacade facade = new SecurityManagerFacade(new SecurityManagerService(), new DeviceManagerService(app));
        DeviceSecurityProfile profile = new DeviceSecurityProfile(app);
        profile.getUserCredentials().setUsername("alice");
        profile.getUserCredentials().setPassword("secret");

        // The facade reports a successful login as the string "true".
        assertEquals("true", facade.loginByUserName(profile));

        // The device id is the device property stored under the template the server handed out, so
        // the same lookup here gives the value the SDK had to send as j_udid.
        String deviceId = DevicePropertyUtil.retrieveDeviceProperties(app).get("MQE8N54N");
        assertEquals("alice", loginForm.get("j_username"));
        // Only a SHA-512 hash of the password is posted, and the device fingerprint is the same
        // hash applied to the device id.
        assertEquals(EncryptionStrategy.hash("secret", "SHA-512"), loginForm.get("j_password"));
        assertEquals(deviceId, loginForm.get("j_udid"));
        assertEquals("MQE8N54N", loginForm.get("j_devicefingerprint_template"));
        assertEquals(EncryptionStrategy.hash(deviceId, "SHA-512"), loginForm.get("j_devicefingerprint"));
    }
}

package com.lorvolor.android.core.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.core.domain.DeviceSecurityProfile;
import com.lorvolor.android.core.facade.SecurityManagerFacade;
import com.lorvolor.android.core.util.DevicePropertyUtil;
import com.lorvolor.android.core.util.EncryptionStrategy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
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
@Config(sdk = 35, application = Application.class)
public class SecurityManagerServiceTest {

    private HttpServer server;
    private final Map<String, String> loginForm = new HashMap<String, String>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        LorvolorApplicationConfig.getLorvolorApplicationConfig().setupLorvolorApplicationConfig(
                "127.0.0.1:" + server.getAddress().getPort(), "http", app,
                "app-signature".getBytes(StandardCharsets.UTF_8), "api-key".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        String request = read(exchange.getRequestBody());
        String reply = "OK";
        if (path.equals("/template/credential")) {
            reply = "{\"fingerprintTemplate\":\"MQE8N54N\"}";
            exchange.getResponseHeaders().add("Content-Type", "application/json");
        } else {
            exchange.getResponseHeaders().add("Content-Type", "text/plain");
            if (path.equals("/j_spring_security_check")) {
                for (String pair : request.split("&")) {
                    String[] keyValue = pair.split("=", 2);
                    loginForm.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
                }
            }
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void logsInWithUserNameAndPassword() {
        Application app = RuntimeEnvironment.getApplication();
        SecurityManagerFacade facade = new SecurityManagerFacade(new SecurityManagerService(), new DeviceManagerService(app));
        DeviceSecurityProfile profile = new DeviceSecurityProfile(app);
        profile.getUserCredentials().setUsername("alice");
        profile.getUserCredentials().setPassword("secret");

        assertEquals("true", facade.loginByUserName(profile));

        String deviceId = DevicePropertyUtil.retrieveDeviceProperties(app).get("MQE8N54N");
        assertEquals("alice", loginForm.get("j_username"));
        assertEquals(EncryptionStrategy.hash("secret", "SHA-512"), loginForm.get("j_password"));
        assertEquals(deviceId, loginForm.get("j_udid"));
        assertEquals("MQE8N54N", loginForm.get("j_devicefingerprint_template"));
        assertEquals(EncryptionStrategy.hash(deviceId, "SHA-512"), loginForm.get("j_devicefingerprint"));
    }
}

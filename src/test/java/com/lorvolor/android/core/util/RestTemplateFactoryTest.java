package com.lorvolor.android.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.util.Base64;

import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.core.exception.LorvolorEntityReponseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.springframework.web.client.RestTemplate;

/**
 * The SDK's RestTemplate against a loopback server: every request carries the SDK headers and the
 * HMAC signature, and an error body with an error code becomes a LorvolorEntityReponseException.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RestTemplateFactoryTest {

    private HttpServer server;
    private final List<String> receivedHeaderValues = new ArrayList<String>();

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
        for (List<String> values : exchange.getRequestHeaders().values()) {
            receivedHeaderValues.addAll(values);
        }
        boolean fail = exchange.getRequestURI().getPath().equals("/fail");
        byte[] body = (fail ? "{\"a\":\"E42\",\"b\":\"not allowed\"}" : "{}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(fail ? 400 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    @Test
    public void signsRequestsAndMapsErrorBodies() throws Exception {
        RestTemplate restTemplate = RestTemplateFactory.getRestTemplate();
        String hostUrl = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext().getHostUrl();

        restTemplate.getForObject(hostUrl + "/echo?b=2&a=1", String.class);

        String deviceId = DevicePropertyUtil.retrieveDeviceProperties(RuntimeEnvironment.getApplication()).get("MQE8N54N");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec((deviceId + "&app-signature").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String signed = "GET&" + URLEncoder.encode("/echo", "UTF-8") + "&" + URLEncoder.encode("a=1&b=2", "UTF-8");
        String signature = Base64.encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        assertTrue(receivedHeaderValues.contains(signature));
        assertTrue(receivedHeaderValues.contains(deviceId));
        assertTrue(receivedHeaderValues.contains("5.7.1.1.a"));
        assertTrue(receivedHeaderValues.contains("api-key"));

        try {
            restTemplate.postForObject(hostUrl + "/fail", "{}", String.class);
            fail("error body not mapped");
        } catch (LorvolorEntityReponseException e) {
            assertEquals(Integer.valueOf(400), e.getStatusCode());
            assertEquals("E42", e.getErrorInformation().getErrorCode());
            assertEquals("not allowed", e.getErrorInformation().getErrorDescription());
        }
    }
}

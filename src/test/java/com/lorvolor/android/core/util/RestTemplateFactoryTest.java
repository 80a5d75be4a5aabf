/*
 * Checks the RestTemplate from RestTemplateFactory against a LoopbackServer whose handler records
 * every header value, stalls on /slow and answers /fail with an error body. The first test
 * recomputes the HMAC-SHA256 signature of a signed GET and looks for it, the API key and a fixed
 * value among the recorded values, then checks how a 400 error body is mapped. The second checks
 * that a POST whose read times out reaches the server once, although a retry count of 2 is set.
 */
package com.lorvolor.android.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.util.Base64;

import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.core.exception.LorvolorEntityReponseException;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * The SDK's RestTemplate against a loopback server: every request carries the SDK headers and the
 * HMAC signature, and an error body with an error code becomes a LorvolorEntityReponseException.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RestTemplateFactoryTest {

    private LoopbackServer server;
    /**
     * Only values are kept, not header names, so the assertions find a value whichever header
     * carried it.
     */
    private final List<String> receivedHeaderValues = new ArrayList<String>();
    /**
     * Incremented on the server's acceptor thread and read on the test thread, hence atomic.
     */
    private final AtomicInteger slowRequests = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        server = new LoopbackServer(new LoopbackServer.Handler() {
            @Override
            public LoopbackServer.Reply handle(LoopbackServer.Request request) {
                for (String[] header : request.headers) {
                    receivedHeaderValues.add(header[1]);
                }
                if (request.target.equals("/slow")) {
                    slowRequests.incrementAndGet();
                    try {
                        // One second is well past the 300 ms read timeout the second test sets, so
                        // the client gives up while the server is still inside this handler.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                if (request.target.equals("/fail")) {
                    // A 400 whose two fields the SDK is expected to surface as the error code and
                    // the error description.
                    return new LoopbackServer.Reply(400, "application/json", "{\"a\":\"E42\",\"b\":\"not allowed\"}");
                }
                return new LoopbackServer.Reply(200, "application/json", "{}");
            }
        });
        LorvolorApplicationConfig.getLorvolorApplicationConfig().setupLorvolorApplicationConfig(
                server.hostAndPort(), "http", RuntimeEnvironment.getApplication(),
                "app-signature".getBytes(StandardCharsets.UTF_8), "api-key".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void signsRequestsAndMapsErrorBodies() throws Exception {
        RestTemplate restTemplate = RestTemplateFactory.getRestTemplate();
        String hostUrl = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext().getHostUrl();

        // The query is sent as b=2&a=1 but signed below as a=1&b=2, so the signature matches only
        // if the SDK orders the parameters before signing.
        restTemplate.getForObject(hostUrl + "/echo?b=2&a=1", String.class);

        // The factory keeps the device id of its first request for the whole process, so the
        // signature is checked against the device id that was sent with it.
        String signed = "GET&" + URLEncoder.encode("/echo", "UTF-8") + "&" + URLEncoder.encode("a=1&b=2", "UTF-8");
        // The test does not rely on which header carries the device id. Each recorded value is
        // tried as the device id in the key deviceId&app-signature, and the check passes if any
        // resulting Base64 signature was itself among the sent values.
        boolean signedWithSentDeviceId = false;
        for (String deviceId : new ArrayList<String>(receivedHeaderValues)) {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec((deviceId + "&app-signature").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String signature = Base64.encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            signedWithSentDeviceId |= receivedHeaderValues.contains(signature);
        }
        assertTrue(signedWithSentDeviceId);
        // A fixed value the SDK sends and the API key configured in setup must both appear among
        // the header values.
        assertTrue(receivedHeaderValues.contains("5.7.1.1.a"));
        assertTrue(receivedHeaderValues.contains("api-key"));

        try {
            restTemplate.postForObject(hostUrl + "/fail", "{}", String.class);
            fail("error body not mapped");
        } catch (LorvolorEntityReponseException e) {
            // The HTTP status and both fields of the /fail body reach the exception.
            assertEquals(Integer.valueOf(400), e.getStatusCode());
            assertEquals("E42", e.getErrorInformation().getErrorCode());
            assertEquals("not allowed", e.getErrorInformation().getErrorDescription());
        }
    }

    @Test
    public void aPostThatTimesOutAfterItWasSentIsNotSentAgain() throws Exception {
        RestTemplate restTemplate = RestTemplateFactory.getRestTemplate();
        String hostUrl = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext().getHostUrl();
        // As the SDK's services set them before a call.
        RestTemplateFactory.setRequestTimOut(300);
        // With two retries allowed a resend would be possible, yet the test expects none for a
        // POST whose request already reached the server.
        RestTemplateFactory.setRetryCount(2);

        try {
            // The server holds its reply for a second, so the 300 ms read timeout fires after the
            // request has been delivered and counted.
            restTemplate.postForObject(hostUrl + "/slow", "{}", String.class);
            fail("no read timeout");
        } catch (RestClientException timedOut) {
        }
        // The server takes one connection at a time: a resent request would be taken once the
        // first reply is done.
        Thread.sleep(2000);
        // Exactly one arrival is expected. Any retry would have been served within the two seconds
        // waited, so a second request would show here as 2.
        assertEquals(1, slowRequests.get());
    }
}

/*
 * Sends a map of log entries through the logging service. It checks both the success callback and
 * the body the test server holds for the first log entry. setUp does not log in.
 */
package com.lorvolor.android.ui.service.logging;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lorvolor.android.ui.service.UIServiceTestSupport;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LorvolorLoggingServiceTest {

    private UIServiceTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new UIServiceTestSupport(0);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void uploadsTheLogEntries() throws Exception {
        final AtomicReference<Object> received = new AtomicReference<Object>();
        LorvolorLoggingService service = UIServiceTestSupport.bind(LorvolorLoggingService.class);
        service.setLoggingServiceListener(new LorvolorLoggingServiceListenerAdapter() {
            @Override
            public void onSendLogMessageSuccess() {
                received.set("sent");
            }
        });
        // A LinkedHashMap keeps insertion order, and the JSON comparison below relies on it: EVENT
        // must come before DURATION.
        Map<String, String> entries = new LinkedHashMap<String, String>();
        entries.put("EVENT", "LOGIN_SUCCESS");
        entries.put("DURATION", "120");

        service.sendLogMessages(entries);
        assertEquals("sent", UIServiceTestSupport.await(received));
        // support.get reads what the server holds at that path. The assertion therefore checks the
        // uploaded JSON itself, with DURATION kept as the string "120".
        assertEquals("{\"EVENT\":\"LOGIN_SUCCESS\",\"DURATION\":\"120\"}", support.get("/logentries/1"));
    }
}

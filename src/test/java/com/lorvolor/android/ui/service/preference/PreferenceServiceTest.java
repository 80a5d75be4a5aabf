/*
 * Checks that the preference service reports the tenant's session timeout through its listener:
 * before the test a logged-in support user is set up, and afterwards the support is stopped. The
 * test binds the service, registers a listener, asks for the timeout and waits for the value to
 * arrive as a string.
 */
package com.lorvolor.android.ui.service.preference;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lorvolor.android.ui.service.UIServiceTestSupport;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PreferenceServiceTest {

    private UIServiceTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new UIServiceTestSupport(0);
        support.logIn("pat@shop.example");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void retrievesTheSessionTimeout() throws Exception {
        // Holds the value handed to the callback so the test thread can wait for it and read it.
        final AtomicReference<String> received = new AtomicReference<String>();
        PreferenceService service = UIServiceTestSupport.bind(PreferenceService.class);
        service.setTenantDataRetrievalListener(new PreferenceListenerAdapter() {
            @Override
            public void onTenantTimeoutRetrievalSuccess(String timeoutValue) {
                received.set(timeoutValue);
            }
        });
        service.getTimeoutValue();
        // the seed's sessionTimeoutSeconds
        assertEquals("900", UIServiceTestSupport.await(received));
    }
}

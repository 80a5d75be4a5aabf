/*
 * Registers for push messages and checks that the returned registration id is stored as device
 * information under PUSH_NOTIFICATION_DEVICE_ID. It then reads the registered flag after
 * registering and again after unregistering. One listener feeds a shared AtomicReference that
 * holds either a String or a boxed Boolean, depending on which callback fired. Each call is
 * awaited before the next, so every read sees the result of the call just made.
 */
package com.lorvolor.android.ui.service.gcm;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lorvolor.android.core.domain.AdditionalInformation;
import com.lorvolor.android.core.facade.DeviceInfoManagerFacade;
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
public class GCMUtilityServiceTest {

    private UIServiceTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new UIServiceTestSupport(0);
        support.logIn("gus@shop.example");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void registersForPushAndStoresTheIdAsDeviceInformation() throws Exception {
        final AtomicReference<Object> received = new AtomicReference<Object>();
        GCMUtilityService service = UIServiceTestSupport.bind(GCMUtilityService.class);
        service.setGCMUtilityServiceListener(new GCMUtilityServiceListenerAdapter() {
            @Override
            public void onRegistrationSuccess(String registrationId) {
                received.set(registrationId);
            }

            @Override
            public void onIsRegisteredWithLorvolorSuccess(boolean isRegistered) {
                received.set(isRegistered);
            }

            @Override
            public void onUnregistrationSuccess() {
                received.set("unregistered");
            }
        });

        service.register("sender-42");
        String registrationId = (String) UIServiceTestSupport.await(received);
        String stored = null;
        // Reads the device information straight through DeviceInfoManagerFacade instead of the
        // service. The loop keeps the value of the last matching entry and leaves null if no entry
        // has that key.
        for (AdditionalInformation entry : new DeviceInfoManagerFacade().retrieveAdditionalDeviceInfo().getAdditionalInformationList()) {
            if ("PUSH_NOTIFICATION_DEVICE_ID".equals(entry.getKey())) {
                stored = entry.getValue();
            }
        }
        assertEquals(registrationId, stored);
        service.isRegisteredWithLorvolor();
        // The listener's boolean is boxed when stored, so the assertion compares against
        // Boolean.TRUE as an object.
        assertEquals(Boolean.TRUE, UIServiceTestSupport.await(received));

        service.unregister();
        assertEquals("unregistered", UIServiceTestSupport.await(received));
        service.isRegisteredWithLorvolor();
        assertEquals(Boolean.FALSE, UIServiceTestSupport.await(received));
    }
}

/*
 * Runs the device-information service through add, update, delete and read, checking each step
 * through its success callback. One listener writes either a marker word or the formatted list
 * into a single shared AtomicReference. Each call is followed by await on that reference before
 * the next call starts, so the steps run strictly in sequence. The final read checks their
 * combined effect: COLOR went from blue to green and NAME was deleted, so only COLOR remains.
 */
package com.lorvolor.android.ui.service.deviceinfo;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lorvolor.android.core.domain.AdditionalInformation;
import com.lorvolor.android.core.domain.AdditionalInformationList;
import com.lorvolor.android.ui.service.UIServiceTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DeviceInfoServiceTest {

    private UIServiceTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new UIServiceTestSupport(0);
        support.logIn("dee@shop.example");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * Copies the entries into an ArrayList so the setter gets a resizable list rather than the
     * fixed-size view that Arrays.asList returns.
     */
    private static AdditionalInformationList list(AdditionalInformation... entries) {
        AdditionalInformationList list = new AdditionalInformationList();
        list.setAdditionalInformationList(new ArrayList<AdditionalInformation>(Arrays.asList(entries)));
        return list;
    }

    /**
     * Flattens the entries in list order as key=value pairs, each ending in a semicolon. For
     * example, COLOR=green and NAME=x become COLOR=green;NAME=x; and an empty list gives the empty
     * string.
     */
    private static String text(AdditionalInformationList list) {
        StringBuilder text = new StringBuilder();
        for (AdditionalInformation entry : list.getAdditionalInformationList()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append(';');
        }
        return text.toString();
    }

    @Test
    public void addsUpdatesDeletesAndReadsDeviceInformation() throws Exception {
        final AtomicReference<Object> received = new AtomicReference<Object>();
        DeviceInfoService service = UIServiceTestSupport.bind(DeviceInfoService.class);
        service.setDeviceInfoServiceListener(new DeviceInfoServiceListenerAdapter() {
            @Override
            public void onAddAdditionalDeviceInfoSuccess() {
                received.set("added");
            }

            @Override
            public void onUpdateAdditionalDeviceInfoSuccess() {
                received.set("updated");
            }

            @Override
            public void onDeleteAdditionalDeviceInfoSuccess() {
                received.set("deleted");
            }

            @Override
            public void onRetrieveAdditionalDeviceInfoSuccess(AdditionalInformationList list) {
                received.set(text(list));
            }
        });

        service.addAdditionalDeviceInfo(list(new AdditionalInformation("COLOR", "blue"), new AdditionalInformation("NAME", "Ann's phone")));
        assertEquals("added", UIServiceTestSupport.await(received));
        service.updateAdditionalDeviceInfo(list(new AdditionalInformation("COLOR", "green")));
        assertEquals("updated", UIServiceTestSupport.await(received));
        service.deleteAdditionalDeviceInfo("NAME");
        assertEquals("deleted", UIServiceTestSupport.await(received));

        // The retrieve callback stores text(list), a String, so this assertion compares the
        // formatted remaining entries, not a marker word.
        service.retrieveAdditionalDeviceInfo();
        assertEquals("COLOR=green;", UIServiceTestSupport.await(received));
    }
}

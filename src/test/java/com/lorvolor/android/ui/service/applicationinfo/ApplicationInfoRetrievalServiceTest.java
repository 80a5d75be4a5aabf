/*
 * Binds ApplicationInfoRetrievalService against a fresh payments server replacement. It checks
 * that the service's two retrieval calls deliver the terms of use and then the privacy policy to
 * the listener.
 */
package com.lorvolor.android.ui.service.applicationinfo;

import static org.junit.Assert.assertTrue;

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
public class ApplicationInfoRetrievalServiceTest {

    private UIServiceTestSupport support;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, stopped again in tearDown.
        support = new UIServiceTestSupport(0);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void retrievesTheTermsOfUseAndThePrivacyPolicy() throws Exception {
        final AtomicReference<String> received = new AtomicReference<String>();
        ApplicationInfoRetrievalService service = UIServiceTestSupport.bind(ApplicationInfoRetrievalService.class);
        // Both callbacks write the same reference. await clears it after each read, so the second
        // await can return only the privacy policy, not the terms again.
        service.setApplicationInfoRetrievalListener(new ApplicationInfoRetrievalListenerAdapter() {
            @Override
            public void onRetrieveTermsOfUseSuccess(String termsOfUse) {
                received.set(termsOfUse);
            }

            @Override
            public void onRetrievePrivacyPolicySuccess(String privacyPolicy) {
                received.set(privacyPolicy);
            }
        });

        service.retrieveTermsOfUse();
        String terms = UIServiceTestSupport.await(received);
        // the seed's legal texts
        assertTrue(terms, terms.contains("These terms govern the use of the wallet"));
        service.retrievePrivacyPolicy();
        String privacy = UIServiceTestSupport.await(received);
        assertTrue(privacy, privacy.contains("The replacement keeps everything in memory"));
    }
}

/*
 * Checks the secure cloud service end to end. It lists the issuers, then asks for one issuer's
 * enrolment URL and fetches that page from the test server. Both results arrive through one
 * listener into one shared holder, so the two requests run one after another, each awaited before
 * the next is made.
 */
package com.lorvolor.android.ui.service.securecloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorvolor.android.core.domain.securecloud.EnrollmentData;
import com.lorvolor.android.core.domain.securecloud.Issuer;
import com.lorvolor.android.ui.service.UIServiceTestSupport;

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
public class SecureCloudServiceTest {

    private UIServiceTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new UIServiceTestSupport(0);
        support.logIn("sue@shop.example");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void listsTheIssuersAndOpensAnEnrolmentPage() throws Exception {
        // Typed as Object because it first carries a String from the issuer list callback and then
        // an EnrollmentData from the URL callback; the cast on the second await relies on that
        // replacement.
        final AtomicReference<Object> received = new AtomicReference<Object>();
        SecureCloudService service = UIServiceTestSupport.bind(SecureCloudService.class);
        service.setSecureCloudServiceListener(new SecureCloudServiceListenerAdapter() {
            @Override
            public void onRetrieveIssuersListSuccess(List<Issuer> issuers) {
                // Flattens the list into "IISN name;" entries in list order, so the assertion also
                // checks the order of the issuers.
                StringBuilder text = new StringBuilder();
                for (Issuer issuer : issuers) {
                    text.append(issuer.getIssuerIISN()).append(' ').append(issuer.getIssuerName()).append(';');
                }
                received.set(text.toString());
            }

            @Override
            public void onRetrieveIssuerApplicationUrlSuccess(EnrollmentData enrollmentData) {
                received.set(enrollmentData);
            }
        });

        service.retrieveIssuerList();
        assertEquals("604401 Corner Market Card Services;601901 Store Card Bank;", UIServiceTestSupport.await(received));

        // 601901 is the IISN of the second listed issuer, Store Card Bank, and the fetched page
        // must show that name.
        service.retrieveIssuerApplicationURL(601901);
        String url = ((EnrollmentData) UIServiceTestSupport.await(received)).getEnrollmentUrl();
        assertTrue(url, url.startsWith(support.server.getBaseUrl() + "/securecloud/enroll/"));
        // Strips the base URL so that the support's get receives only the path.
        String page = support.get(url.substring(support.server.getBaseUrl().length()));
        assertTrue(page, page.contains("Store Card Bank") && page.contains("sue@shop.example"));
    }
}

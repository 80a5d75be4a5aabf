/*
 * Tests loyalty registration, program enrollment, point accrual and opting out through one bound
 * service. setUp logs in and installs a single listener that turns every callback into a value in
 * the shared received reference. Program lists become strings prefixed with enrolled: or
 * available:, and accruals become one line per program. register() is the shared first step: it
 * reads the profile fields the server asks for, fills the missing one, and registers. The later
 * checks depend on registration having enrolled the customer in both seeded programs.
 */
package com.lorvolor.android.ui.service.loyalty;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lorvolor.android.core.domain.loyalty.AccrualActivity;
import com.lorvolor.android.core.domain.loyalty.ExternalActivity;
import com.lorvolor.android.core.domain.loyalty.LoyaltyProfileData;
import com.lorvolor.android.core.domain.loyalty.LoyaltyProgram;
import com.lorvolor.android.core.domain.loyalty.LoyaltyProgramArtifact;
import com.lorvolor.android.core.enums.loyalty.ExternalActivityType;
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
public class LoyaltyManagementServiceTest {

    private UIServiceTestSupport support;
    /**
     * Holds the result of whichever callback fired last. Each service call is awaited before the
     * next, so every read belongs to the call just made.
     */
    private final AtomicReference<Object> received = new AtomicReference<Object>();
    private LoyaltyManagementService service;

    @Before
    public void setUp() throws Exception {
        support = new UIServiceTestSupport(0);
        support.logIn("lou@shop.example");
        service = UIServiceTestSupport.bind(LoyaltyManagementService.class);
        service.setLoyaltyManagementListener(new LoyaltyManagementListenerAdapter() {
            @Override
            public void onIsRegisteredForLoyaltySuccess(boolean isRegisteredForLoyalty) {
                received.set(isRegisteredForLoyalty);
            }

            @Override
            public void onRetrieveLoyaltyGlobalProfileMetaDataSuccess(List<LoyaltyProfileData> profileMetadata) {
                received.set(profileMetadata);
            }

            @Override
            public void onRegisterCustomerForLoyaltySuccess() {
                received.set("registered");
            }

            @Override
            public void onRetrieveMyLoyaltyProgramsSuccess(List<LoyaltyProgram> programList) {
                received.set("enrolled:" + uris(programList));
            }

            @Override
            public void onRetrieveAvailableLoyaltyProgramsSuccess(List<LoyaltyProgram> programList) {
                received.set("available:" + uris(programList));
            }

            @Override
            public void onRetrieveLoyaltyProgramSuccess(LoyaltyProgram program) {
                received.set(program);
            }

            @Override
            public void onRefreshLoyaltyPointsBalanceSuccess(int updatedPoints) {
                received.set(updatedPoints);
            }

            @Override
            public void onRetrieveLoyaltyPointsForTransactionSuccess(List<AccrualActivity> accuralActivityList) {
                received.set(accruals(accuralActivityList));
            }

            @Override
            public void onRecordExternalActivitySuccess(List<AccrualActivity> accuralActivityList) {
                received.set(accruals(accuralActivityList));
            }

            @Override
            public void onOptoutLoyaltyProgramSuccess() {
                received.set("left");
            }
        });
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * Joins program URIs, each followed by a semicolon, so two programs give a;b; and an empty
     * list gives the empty string.
     */
    private static String uris(List<LoyaltyProgram> programs) {
        StringBuilder text = new StringBuilder();
        for (LoyaltyProgram program : programs) {
            text.append(program.getLoyaltyProgramUri()).append(';');
        }
        return text.toString();
    }

    /**
     * Formats each accrual as URI +earned = balance; so one program earning 10 up to 110 reads
     * loyalty-cm-rewards +10 = 110;
     */
    private static String accruals(List<AccrualActivity> activities) {
        StringBuilder text = new StringBuilder();
        for (AccrualActivity activity : activities) {
            text.append(activity.getLoyaltyProgramUri()).append(" +").append(activity.getPointsEarned())
                    .append(" = ").append(activity.getPointsBalance()).append(';');
        }
        return text.toString();
    }

    /** Fills in the profile the server asks for (the ZIP code is not known yet) and registers. */
    @SuppressWarnings("unchecked")
    private void register() throws Exception {
        service.retrieveLoyaltyGlobalProfileMetaData();
        List<LoyaltyProfileData> profile = (List<LoyaltyProfileData>) UIServiceTestSupport.await(received);
        // known records each value before ZIP_CODE is filled in, so the assertion sees
        // ZIP_CODE=null as the server sent it.
        StringBuilder known = new StringBuilder();
        for (LoyaltyProfileData data : profile) {
            known.append(data.getProfileDataType()).append('=').append(data.getProfileDataValue()).append(';');
            if ("ZIP_CODE".equals(data.getProfileDataType())) {
                // Changes the entry in place, so the same list handed to
                // registerCustomerForLoyalty carries the filled ZIP code.
                data.setProfileDataValue("62704");
            }
        }
        assertEquals("FIRST_NAME=Ann;LAST_NAME=Lee;EMAIL=lou@shop.example;ZIP_CODE=null;", known.toString());
        service.registerCustomerForLoyalty(profile);
        assertEquals("registered", UIServiceTestSupport.await(received));
    }

    @Test
    public void registersAndIsEnrolledInThePrograms() throws Exception {
        // Before registration the flag is false and both programs are still available.
        service.isRegisteredForLoyalty();
        assertEquals(Boolean.FALSE, UIServiceTestSupport.await(received));
        service.retrieveAvailableLoyaltyPrograms();
        assertEquals("available:loyalty-cm-rewards;loyalty-hg-diners;", UIServiceTestSupport.await(received));

        register();
        service.isRegisteredForLoyalty();
        assertEquals(Boolean.TRUE, UIServiceTestSupport.await(received));
        service.retrieveMyLoyaltyPrograms();
        assertEquals("enrolled:loyalty-cm-rewards;loyalty-hg-diners;", UIServiceTestSupport.await(received));
        // Registration enrolled the customer in both programs, so none remain available.
        service.retrieveAvailableLoyaltyPrograms();
        assertEquals("available:", UIServiceTestSupport.await(received));

        service.retrieveLoyaltyProgram("loyalty-cm-rewards");
        LoyaltyProgram program = (LoyaltyProgram) UIServiceTestSupport.await(received);
        // Only the first artifact is checked, and it must be the TITLE one.
        LoyaltyProgramArtifact title = program.getLoyaltyProgramArtifacts().get(0);
        assertEquals("TITLE Market Rewards", title.getArtifactViewType() + " " + title.getContent());
        assertEquals("lorvolor:payment-account-management.networktype#Rewards", program.getPaymentAccountNetworkTypeUri());
    }

    @Test
    public void earnsPointsForAPurchaseAndAnExternalActivity() throws Exception {
        register();
        // 10.00 of goods and 6.25% tax paid at Corner Market: 10 points on top of the 100 for joining
        String reference = support.buy(support.addVisa(), "[{\"description\":\"Apples\",\"unitPrice\":2.50,\"count\":4}]");
        service.retrieveLoyaltyPointsForTransaction(reference);
        // The balance traces as 100 for joining plus 10 earned, giving 110.
        assertEquals("loyalty-cm-rewards +10 = 110;", UIServiceTestSupport.await(received));

        ExternalActivity activity = new ExternalActivity();
        activity.setExternalActivityType(ExternalActivityType.SOCIAL_NETWORKING);
        activity.setExternalActivityWeight(1);
        activity.setExternalActivityUri("post-2001");
        service.recordExternalActivity(activity);
        // One social networking activity of weight 1 accrues in every enrolled program. It adds 10
        // to the first program, 110 to 120, and 5 to the second, ending at 55.
        assertEquals("loyalty-cm-rewards +10 = 120;loyalty-hg-diners +5 = 55;", UIServiceTestSupport.await(received));

        service.refreshPointsBalance("loyalty-cm-rewards");
        // The refreshed balance equals the last accrual, 120. The listener's int and the literal
        // both box to Integer, so they compare equal.
        assertEquals(120, UIServiceTestSupport.await(received));
    }

    @Test
    public void leavesAProgram() throws Exception {
        register();
        service.optoutLoyaltyProgram("loyalty-hg-diners");
        assertEquals("left", UIServiceTestSupport.await(received));
        service.retrieveMyLoyaltyPrograms();
        // Opting out moves the program from the enrolled list back to the available list.
        assertEquals("enrolled:loyalty-cm-rewards;", UIServiceTestSupport.await(received));
        service.retrieveAvailableLoyaltyPrograms();
        assertEquals("available:loyalty-hg-diners;", UIServiceTestSupport.await(received));
    }
}

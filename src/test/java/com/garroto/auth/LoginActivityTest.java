package com.garroto.auth;

import static org.junit.Assert.assertEquals;

import com.garroto.AppSession;
import com.garroto.home.HomeScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 6: logging in with e-mail and password on LoginActivity, against the replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private AppSession session;

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    /** A registered customer's e-mail and password lead from the login screen to Home. */
    @Test
    public void logsInToHome() throws Exception {
        session = AppSession.loggedIn();

        assertEquals(HomeScreenActivity.class, session.screen().getClass());
    }
}

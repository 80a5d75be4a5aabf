package com.garroto.auth;

import static org.junit.Assert.assertFalse;

import com.garroto.AppSession;
import com.garroto.R;
import com.garroto.base.facade.api.CustomerAccountService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Logging out (Settings) and unlinking this device (lock screen): both unlink the device
 * on the replacement and end at the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private AppSession session;

    @After
    public void stop() {
        // Null when the login in the test threw before assigning it. JUnit makes a new instance
        // for each test, so no session is carried over from another test.
        if (session != null) {
            session.stop();
        }
    }

    private void assertUnlinked() {
        session.waitFor(LoginActivity.class);
        // The login screen alone does not prove the unlink. This asks the replacement whether the
        // device is still registered.
        assertFalse(session.appInstance(CustomerAccountService.class).validateDevice().isRegistered());
    }

    /** Home menu, Settings, "Logout". */
    @Test
    public void logsOutFromSettings() throws Exception {
        session = AppSession.loggedIn();
        session.click(R.id.action_panel_hamburger);
        session.click(R.id.btn_settings);

        session.click(R.id.btn_logout);

        assertUnlinked();
    }

    /** The lock screen's "Having trouble", "Unlink this device". */
    @Test
    public void unlinksFromTheLockScreen() throws Exception {
        session = AppSession.loggedIn();
        // Coming back from the background brings up the lock screen, which holds "Having trouble".
        session.backgroundAndReturn();

        session.click(R.id.having_trouble);
        session.clickText(R.string.login_unlink_device);

        assertUnlinked();
    }
}

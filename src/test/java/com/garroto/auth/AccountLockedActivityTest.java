package com.garroto.auth;

import static org.junit.Assert.assertTrue;

import com.garroto.AppSession;
import com.garroto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The account-locked and device-disabled notices. Wrong passcodes on the lock screen lock
 * the account on the replacement (423); "Retry" goes to the login screen, whose device check
 * (/devicestate) then finds this device registered but no longer active.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLockedActivityTest {

    private AppSession session;

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    @Test
    public void lockedAccountThenDisabledDevice() throws Exception {
        session = AppSession.loggedIn();
        // Going to the background and back brings up the passcode lock screen.
        session.backgroundAndReturn();

        // At most five tries, stopping as soon as the account is locked; "1357" is meant to be
        // wrong each time.
        for (int attempt = 0; attempt < 5 && !(session.screen() instanceof AccountLockedActivity); attempt++) {
            session.enterPasscode("1357");
            // Each try waits for one outcome or the other, so the next passcode is not typed
            // before the last answer.
            session.waitUntil("the refusal", () -> session.screen() instanceof AccountLockedActivity
                    || session.shows(session.app.getString(R.string.login_invalid_passcode)));
        }
        session.waitFor(AccountLockedActivity.class);
        assertTrue(session.texts().toString(), session.shows(session.app.getString(R.string.account_locked_title)));

        // "Retry" leads to the login screen and its device check.
        session.click(R.id.btn_top);

        session.waitFor(DeviceDisabledActivity.class);
        assertTrue(session.texts().toString(), session.shows(session.app.getString(R.string.device_locked_title)));
    }
}

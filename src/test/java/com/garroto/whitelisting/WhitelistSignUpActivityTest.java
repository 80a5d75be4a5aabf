package com.garroto.whitelisting;

import static org.junit.Assert.assertTrue;

import com.garroto.AppSession;
import com.garroto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Request a pilot invitation. "Need invitation" on the start's invitation screen opens the
 * sign-up; an e-mail the server does not know (/isexistingemail 404) is put on its waiting list and
 * the app thanks the person, then returns to the invitation screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WhitelistSignUpActivityTest {

    private AppSession session;

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void unknownEmailIsThankedAndReturnsToTheInvitation() throws Exception {
        session = AppSession.start();
        session.launch();

        session.click(R.id.need_invitation);
        WhitelistSignUpActivity signUp = session.waitFor(WhitelistSignUpActivity.class);
        // An e-mail the server does not know, so /isexistingemail answers 404 and it goes on the
        // waiting list.
        session.type(R.id.email, "newcomer@pilot.example");
        session.click(R.id.submit_blue);
        // The "hang tight" text shows once the request is done; the thanks text is checked next.
        session.waitForText(signUp.getString(R.string.whitelist_hang_tight));

        assertTrue(session.texts().toString(), session.shows(signUp.getString(R.string.whitelist_thanks_for_signing_up)));
        // Closing the thanks dialog leads back to the invitation screen.
        session.click(R.id.dialog_btn_right);
        session.waitFor(WhitelistLaunchActivity.class);
    }
}

package com.garroto.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.garroto.AppSession;
import com.garroto.R;
import com.garroto.auth.LoginActivity;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.validation.ValidationField;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The welcome slider. The start shows it once an invited e-mail is stored and the device's
 * login state is still unknown (a previous run confirmed the invitation but never heard back from
 * the device check); "Skip" goes to login with the e-mail filled in.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private AppSession session;

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void startWithAStoredInvitationShowsTheSliderAndSkipGoesToLogin() throws Exception {
        session = AppSession.start();
        // Stored before launch, so the start finds an invited e-mail with no known login state and
        // opens the slider.
        DefaultAccountPrefs.setWhitelistEmail(session.app, "invited@pilot.example");

        WelcomeActivity welcome = (WelcomeActivity) session.launch();

        // The slider opens on its first page.
        assertTrue(session.texts().toString(), session.shows("Welcome Screen #0"));
        assertEquals(3, ((ViewPager) welcome.findViewById(R.id.pager)).getAdapter().getCount());
        // Presses the skip menu item through Robolectric; true means the activity handled it.
        assertTrue(shadowOf(welcome).clickMenuItem(R.id.action_skip));
        LoginActivity login = session.waitFor(LoginActivity.class);
        // The stored invited e-mail is filled into the login field.
        assertEquals("invited@pilot.example", ((ValidationField) login.findViewById(R.id.email_field)).getText());
    }
}

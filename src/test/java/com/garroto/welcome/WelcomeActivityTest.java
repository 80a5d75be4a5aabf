package com.garroto.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.garroto.AppSession;
import com.garroto.R;
import com.garroto.auth.LoginActivity;
import com.garroto.base.validation.ValidationField;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 3: the welcome slider. A person who confirmed an invitation but has not logged in yet gets
 * the slider on the next start; "Skip" goes to login.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private AppSession session;

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void nextStartAfterTheInvitationShowsTheSliderAndSkipGoesToLogin() throws Exception {
        session = AppSession.start();
        session.register(true);
        session.launch();
        session.toLogin();

        WelcomeActivity welcome = (WelcomeActivity) session.launch();

        assertTrue(session.texts().toString(), session.shows("Welcome Screen #0"));
        assertEquals(3, ((ViewPager) welcome.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(shadowOf(welcome).clickMenuItem(R.id.action_skip));
        LoginActivity login = session.waitFor(LoginActivity.class);
        assertEquals(session.email, ((ValidationField) login.findViewById(R.id.email_field)).getText());
    }
}

package com.garroto.home;

import com.garroto.AppSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

    private AppSession session;

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    @Test
    public void explore() throws Exception {
        session = AppSession.loggedIn();
        System.out.println("SCREEN " + session.screen().getClass() + " " + session.texts() + " locked=" + session.locked());
        session.waitUntil("x", () -> false);
    }
}

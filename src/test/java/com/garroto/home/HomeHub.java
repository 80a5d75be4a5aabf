package com.garroto.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garroto.AppSession;
import com.garroto.R;
import com.garroto.payment.FirstLaunchPrefs;

import java.lang.reflect.Field;
import java.time.Duration;

/** Using the home screen as a person does, for the tests of the jobs that start there. */
public final class HomeHub {

    /**
     * A new process: FirstLaunchPrefs keeps the preferences of the first context it was given in a
     * static, which Robolectric keeps from one test to the next; a phone starts with none.
     */
    public static void freshProcess() throws ReflectiveOperationException {
        Field cached = FirstLaunchPrefs.class.getDeclaredField("prefs");
        cached.setAccessible(true);
        // The field is static, so the instance argument is null. Once it is cleared, the next use
        // takes up the current test's context.
        cached.set(null, null);
    }

    /**
     * The home screen as it comes up on a phone: its window gets the focus (which Robolectric's
     * activity setup does not give), and the first-launch tour, if it shows, is skipped.
     */
    public static HomeScreenActivity ready(AppSession session) {
        HomeScreenActivity home = session.waitFor(HomeScreenActivity.class);
        home.onWindowFocusChanged(true);
        session.settle();
        if (session.shows(home.getString(R.string.tutorial_home_introduction))) {
            // After 4 seconds the tour steps on to a screen that shows the skip button.
            pass(session, 4);
            session.click(R.id.skip_button);
            // One more second lets the tour close before the hub is used.
            pass(session, 1);
        }
        return home;
    }

    /** Opens the menu and presses the item. */
    public static void menu(AppSession session, int itemId) {
        session.click(R.id.action_panel_hamburger);
        // One second for the menu to open before the item is pressed.
        pass(session, 1);
        session.click(itemId);
    }

    /** Lets the time pass on the main looper (delayed steps, animations), then runs what is due. */
    public static void pass(AppSession session, int seconds) {
        // idleFor moves the paused main looper's clock forward and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        session.settle();
    }

    private HomeHub() {
    }
}

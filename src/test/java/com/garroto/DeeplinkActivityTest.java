package com.garroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.garroto.whitelisting.WhitelistLaunchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * A link with the app's URL scheme opens DeeplinkActivity (the manifest's filter), which
 * records the launch as coming from the protocol handler and runs the start flow again from the
 * splash screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkActivityTest {

    /**
     * Kept in a field so the After method can stop the session even when an assertion fails.
     */
    private AppSession session;

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void linkRestartsTheStartFlow() throws Exception {
        session = AppSession.start();
        // Kept so the wait below can tell a new splash instance from the one the first launch left
        // on screen.
        final Activity before = session.launch();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("garroto://offers")).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager tests the manifest's intent filter instead of
        // naming the class directly.
        ResolveInfo handler = session.app.getPackageManager().resolveActivity(link, 0);
        assertEquals(DeeplinkActivity.class.getName(), handler.activityInfo.name);
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the Application
        // context, not from an activity.
        session.app.startActivity(link.setClassName(session.app, handler.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        session.waitUntil("the start flow to run again", () -> session.screen() instanceof WhitelistLaunchActivity && session.screen() != before);
        boolean tagged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Localytics")) {
            // One matching log line is enough; the or-assignment keeps a match once found.
            tagged |= item.msg.startsWith("tagEvent App Launch") && item.msg.contains("Mechanism=Protocol Handler");
        }
        assertTrue(ShadowLog.getLogsForTag("Localytics").toString(), tagged);
    }
}

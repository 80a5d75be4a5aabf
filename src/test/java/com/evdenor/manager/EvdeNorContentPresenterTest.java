package com.evdenor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evdenor.manager.iam.EvdeNorMessageAction;
import com.evdenor.manager.iam.EvdeNorMessageViewType;
import com.evdenor.manager.iam.ui.EvdeNorMessageViewActivity;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An in-app push message's action: the presenter brings up the app, then the message
 * view, which shows the message's page or its own content. The presenter is package-private,
 * so this test lives in its package.
 */
@RunWith(RobolectricTestRunner.class)
public class EvdeNorContentPresenterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Shows the action through the presenter and opens the message view it starts. */
    private WebView showMessage(EvdeNorMessageAction action) {
        // The presenter starts activities from the application context, so the test reads them
        // from the application's shadow.
        new EvdeNorContentPresenter(app).showMessageView(action);

        // The latest start comes first: the message view, then the app's launcher under it.
        Intent message = shadowOf(app).getNextStartedActivity();
        assertEquals(EvdeNorMessageViewActivity.class.getName(), message.getComponent().getClassName());
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), launch.getComponent());
        // setup takes the activity through create, start and resume, so the message view has
        // loaded its content.
        EvdeNorMessageViewActivity view = Robolectric.buildActivity(EvdeNorMessageViewActivity.class, message).setup().get();
        // The page is expected as the only child of the content view.
        return (WebView) ((ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void urlMessageOpensItsPage() throws Exception {
        // The shadow WebView only records the URL, so no server needs to run at this address.
        WebView page = showMessage(new EvdeNorMessageAction(null, new URL("http://127.0.0.1:8765/help.html"), EvdeNorMessageViewType.URL));

        assertEquals("http://127.0.0.1:8765/help.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void contentMessageShowsItsOwnText() {
        WebView page = showMessage(new EvdeNorMessageAction("<p>Double points this weekend</p>", null, EvdeNorMessageViewType.CONTENT));

        // Content is loaded as data with a base URL, not as a page address, so the check reads the
        // recorded data.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Double points this weekend"));
    }
}

package com.garroto;

import android.app.Activity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.PaymentsServerReplacement;

/**
 * The start command (README, "Start the program"): {@code mvn -q test -Dtest=StartApp}.
 * Robolectric creates the manifest's Application; the payments server and middleware replacement runs on loopback at the port of the
 * app's service-hosts setting; the launcher activity starts and the screen the start flow ends on
 * is written to target/start-screen.png, its visible texts to target/start-screen.txt and to the
 * output. Its name is not a test class name, so the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server starts before the app so the launch's first requests find it; it is stopped
        // in finally even if launch or writing fails, freeing the port.
        PaymentsServerReplacement server = AppStarter.startServer();
        try {
            Activity screen = AppStarter.launch();
            List<String> texts = AppStarter.visibleTexts(screen);
            File png = new File(AppStarter.buildDir(), "start-screen.png");
            File txt = new File(AppStarter.buildDir(), "start-screen.txt");
            AppStarter.writeScreen(screen, png);
            AppStarter.writeTexts(texts, txt);
            // A non-null dialog means the named activity has a dialog over it.
            System.out.println("On screen: " + screen.getComponentName().getClassName()
                    + (AppStarter.showingDialog() != null ? " (with a dialog)" : ""));
            // The same texts as written to the .txt file, one per line, indented under the screen
            // name.
            for (String text : texts) {
                System.out.println("  " + text);
            }
            System.out.println("Picture: " + png.getPath());
        } finally {
            server.stop();
        }
    }
}

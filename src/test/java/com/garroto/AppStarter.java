package com.garroto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.PaymentsServerReplacement;

/**
 * Starts the program as a phone would, with Robolectric as the host: the Application that the
 * manifest names is already created by the runner; this starts the payments server and middleware
 * replacement at the port of the app's service-hosts setting, launches the manifest's launcher
 * activity and follows the activities it starts until a screen stays up (or a dialog shows). It
 * then tells what is on screen: the visible texts and a PNG of the window.
 */
public final class AppStarter {

    /**
     * The 60 s limit restarts with every new activity, so only a single screen that hangs makes
     * the launch give up.
     */
    private static final long WAIT_MILLIS = 60000;

    /** The replacement, on the port that R.string.service_hosts_url names. */
    public static PaymentsServerReplacement startServer() throws IOException {
        // The port comes from the service-hosts URL, e.g. 8080 for a URL with ":8080". A URL
        // without an explicit port gives -1.
        Uri setting = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.service_hosts_url));
        return PaymentsServerReplacement.start(setting.getPort());
    }

    /** Launches the launcher activity and returns the screen the start flow ends on. */
    public static Activity launch() throws ClassNotFoundException, InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Unlike AppSession, earlier screens are neither paused nor stopped; each activity is
        // built with a full create, start and resume.
        Activity current = start(intent);
        long deadline = System.currentTimeMillis() + WAIT_MILLIS;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                current = start(next);
                deadline = System.currentTimeMillis() + WAIT_MILLIS;
            } else if (showingDialog() != null || (!current.isFinishing() && settled(current))) {
                break;
            } else {
                Thread.sleep(20);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /**
     * A screen other than the launcher's, which waits on the network until it routes on, or the
     * launcher's retry page.
     */
    private static boolean settled(Activity activity) {
        Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        View retry = activity.findViewById(R.id.btn_single);
        return !activity.getComponentName().equals(launcher.getComponent()) || (retry != null && retry.isShown());
    }

    public static Dialog showingDialog() {
        // Only the newest dialog counts. If it was dismissed, this returns null even when an older
        // dialog still shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts a person sees, top to bottom: the window's, then a showing dialog's. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        Dialog dialog = showingDialog();
        if (dialog != null) {
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the window, and a showing dialog in its middle, into a PNG. */
    public static void writeScreen(Activity activity, File png) throws IOException {
        View window = activity.getWindow().getDecorView();
        // The window must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        window.draw(canvas);
        Dialog dialog = showingDialog();
        if (dialog != null) {
            View dialogWindow = dialog.getWindow().getDecorView();
            // Alpha 0x99 (153 of 255) dims the screen under the dialog to about 60% black.
            canvas.drawARGB(0x99, 0, 0, 0);
            canvas.save();
            // This centers the dialog, e.g. a 900 px wide dialog on a 1080 px window starts 90 px
            // from the left.
            canvas.translate((window.getWidth() - dialogWindow.getWidth()) / 2f, (window.getHeight() - dialogWindow.getHeight()) / 2f);
            dialogWindow.draw(canvas);
            canvas.restore();
        }
        png.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(png);
        try {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    public static void writeTexts(List<String> texts, File file) throws IOException {
        file.getParentFile().mkdirs();
        // One text per line with a trailing newline. A text that itself spans lines takes several.
        Files.write(file.toPath(), (String.join("\n", texts) + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** The build directory (target/ unless -Dbuild.dir says otherwise): where test-classes lie. */
    public static File buildDir() throws URISyntaxException {
        // The resource lies directly in test-classes: its parent is test-classes, and that
        // directory's parent is the build directory.
        return new File(AppStarter.class.getClassLoader().getResource("robolectric.properties").toURI()).getParentFile().getParentFile();
    }

    private AppStarter() {
    }
}

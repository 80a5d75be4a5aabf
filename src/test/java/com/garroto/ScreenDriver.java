package com.garroto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.lorvolor.android.ui.service.account.PaymentAccountManagementService;
import com.lorvolor.android.ui.service.common.LocalBinder;
import com.lorvolor.android.ui.service.userregistration.UserManagementService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the system between a person's taps: runs the intents the app sends to its started
 * services (one instance per service), hands its bound services their binders, starts the
 * activities it asks for (the screen below pauses and stops, CLEAR_TASK empties the stack),
 * closes finished screens and hands a result back to the screen that asked for it, idling the
 * main looper while background work and the replacement's replies come in.
 */
public final class ScreenDriver {

    private static final long WAIT_MILLIS = 30000;

    /** The services the app binds to (BaseServiceConnection). */
    private static final List<Class<? extends Service>> BOUND = new ArrayList<Class<? extends Service>>();
    static {
        BOUND.add(UserManagementService.class);
        BOUND.add(PaymentAccountManagementService.class);
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    private final Map<ActivityController<? extends Activity>, Integer> requestCodes = new HashMap<ActivityController<? extends Activity>, Integer>();
    private final Map<String, Service> services = new HashMap<String, Service>();
    private int startId;

    public ScreenDriver() {
        for (Class<? extends Service> type : BOUND) {
            Intent intent = new Intent(app, type);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), new AutoCreateBinder(intent));
        }
    }

    /** A bound service's binder: the service is created on the first bind, as BIND_AUTO_CREATE does. */
    private final class AutoCreateBinder extends LocalBinder<Service> {
        private final Intent intent;

        AutoCreateBinder(Intent intent) {
            super(null);
            this.intent = intent;
        }

        @Override
        public Service getService() {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                Service service = Robolectric.buildService(serviceClass(name), intent).create().get();
                services.put(name, (Service) ((LocalBinder<?>) service.onBind(intent)).getService());
            }
            return services.get(name);
        }
    }

    /** Starts the launcher, as the home screen does. */
    public Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity the intent names on top of the current screens. */
    public Activity start(Intent intent) {
        Activity top = top();
        Integer requestCode = null;
        if (top != null) {
            ShadowActivity.IntentForResult forResult = shadowOf(top).peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent.filterEquals(intent)) {
                requestCode = shadowOf(top).getNextStartedActivityForResult().requestCode;
            }
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(stack.get(stack.size() - 1), false);
            }
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.get().isFinishing()) {
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent).setup();
        stack.add(controller);
        if (requestCode != null) {
            requestCodes.put(controller, requestCode);
        }
        if (below != null && !below.get().isFinishing()) {
            below.stop();
        }
        return controller.get();
    }

    /** The screen on top. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the app until the condition holds; fails after the wait. */
    public void await(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + WAIT_MILLIS;
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("Timed out waiting for " + what + " (on " + top() + ")", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /** Runs the app until a screen of the class is on top, and returns it. */
    public <T extends Activity> T awaitScreen(final Class<T> screen) throws InterruptedException {
        await(screen.getSimpleName(), () -> screen.isInstance(top()));
        return screen.cast(top());
    }

    /** Runs the app until a dialog shows, and returns it. */
    public Dialog awaitDialog() throws InterruptedException {
        await("a dialog", () -> AppStarter.showingDialog() != null);
        return AppStarter.showingDialog();
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            run(service);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent activity;
        while ((activity = shadowOf(app).getNextStartedActivity()) != null) {
            start(activity);
            shadowOf(Looper.getMainLooper()).idle();
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            close(stack.get(stack.size() - 1), true);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void run(Intent intent) {
        String name = intent.getComponent().getClassName();
        Service service = services.get(name);
        if (service == null) {
            service = Robolectric.buildService(serviceClass(name)).create().get();
            services.put(name, service);
        }
        service.onStartCommand(intent, 0, ++startId);
    }

    /** Takes a screen off the stack; the one below comes back when it was on top. */
    private void close(ActivityController<? extends Activity> controller, boolean resumeBelow) {
        boolean wasTop = stack.indexOf(controller) == stack.size() - 1;
        stack.remove(controller);
        Activity closing = controller.get();
        controller.pause();
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        Integer requestCode = requestCodes.remove(controller);
        if (below != null && wasTop && resumeBelow) {
            if (requestCode != null) {
                shadowOf(below.get()).callOnActivityResult(requestCode, shadowOf(closing).getResultCode(), shadowOf(closing).getResultIntent());
            }
            below.restart().resume();
        }
        controller.stop().destroy();
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Class<? extends Service> serviceClass(String name) {
        try {
            return Class.forName(name).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}

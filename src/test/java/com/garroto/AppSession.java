package com.garroto;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garroto.auth.LoginActivity;
import com.garroto.auth.PasscodeProtectedActivity;
import com.garroto.base.validation.ValidationField;
import com.garroto.home.HomeScreenActivity;
import com.garroto.payment.service.ThreadHandlerApi;
import com.garroto.registration.RegistrationFinishedActivity;
import com.garroto.whitelisting.WhitelistTermsActivity;
import com.garroto.whitelisting.WhitelistVerifyEmailActivity;
import com.google.inject.Key;
import com.google.inject.name.Names;
import com.lorvolor.android.core.domain.CreateCustomer;
import com.lorvolor.android.core.facade.UserRegistrationManagerFacade;
import com.lorvolor.android.core.service.UserRegistrationManagerService;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.PaymentsServerReplacement;

/**
 * A customer's session with the app, for tests: the payments server and middleware replacement,
 * a customer registered on it, and the app driven the way a phone runs it. The started
 * activities get the lifecycle Android gives them (the one below pauses and stops, a finished one
 * hands its result back, a cleared task goes away), started services run their commands, bound
 * services bind for real, and background work is waited for on the main looper.
 */
public final class AppSession {

    public static final String PASSWORD = "Passw0rd!";
    public static final String PASSCODE = "2580";
    /** The legal version of the replacement's terms page (seed settings.legalVersion). */
    public static final String LEGAL_VERSION = "2.0";
    /** The security questions the customer answered when registering, with the answers. */
    public static final Map<String, String> ANSWERS = new LinkedHashMap<String, String>();

    static {
        ANSWERS.put("In what city were you born?", "Springfield");
        ANSWERS.put("What is your favorite book?", "Dune");
    }

    private static final long WAIT_MILLIS = 30000;
    private static int customers;

    public final PaymentsServerReplacement server;
    public final Application app = RuntimeEnvironment.getApplication();
    public String email;
    public final String password = PASSWORD;
    public final String passcode = PASSCODE;

    /** What the app asked other apps to show (browser, dialer), oldest first. */
    public final List<Intent> otherApps = new ArrayList<Intent>();

    /** The activities of the task, bottom first. */
    private final List<Record> stack = new ArrayList<Record>();
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<Class<?>, ServiceController<? extends Service>>();
    private int startIds;

    private static final class Record {
        final ActivityController<? extends Activity> controller;
        /**
         * -1 when the screen was not started for a result.
         */
        final int requestCode;
        /**
         * True once the controller has been stopped, so pause and stop are not called twice on the
         * same screen.
         */
        boolean stopped;

        Record(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private AppSession(PaymentsServerReplacement server) {
        this.server = server;
    }

    /** Starts the replacement (AppStarter.startServer); no customer, no screen yet. */
    public static AppSession start() throws Exception {
        // This makes Robolectric bind the app's real services instead of only logging the bind.
        // stop() clears it again.
        System.setProperty("robolectric.bindRealServices", "true");
        return new AppSession(AppStarter.startServer());
    }

    /** Starts the replacement with one of its seed settings (seed.json "settings") changed, e.g. ("sessionTimeoutSeconds", 2). */
    public static AppSession startWithSetting(String name, Object value) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode seed = (ObjectNode) mapper.readTree(new File("stubs/stubserver/seed.json"));
        ((ObjectNode) seed.path("settings")).put(name, mapper.valueToTree(value));
        File seedFile = File.createTempFile("seed", ".json");
        seedFile.deleteOnExit();
        mapper.writeValue(seedFile, seed);
        // The property is cleared in the finally, so only this start reads the changed seed and
        // later starts get the default one. The cast at the "settings" node fails if that node is
        // not an object.
        System.setProperty(PaymentsServerReplacement.SEED_SETTING, seedFile.getPath());
        try {
            return start();
        } finally {
            System.clearProperty(PaymentsServerReplacement.SEED_SETTING);
        }
    }

    /** Starts the replacement, registers a customer (terms accepted), logs in through the app's screens and returns on Home. */
    public static AppSession loggedIn() throws Exception {
        return start().logInToHome();
    }

    /** On a started session: launches, registers a customer (terms accepted), logs in through the app's screens and returns on Home. */
    public AppSession logInToHome() throws Exception {
        launch();
        register(true);
        toLogin();
        submitLogin(PASSWORD);
        toHome();
        return this;
    }

    /** Waits for Home after a login, pressing "Done" on the "add an account" screen a customer without accounts is shown first. */
    public HomeScreenActivity toHome() {
        // A customer without accounts first lands on RegistrationFinishedActivity, so either
        // screen ends the first wait.
        waitUntil("Home after the login", () -> screen() instanceof HomeScreenActivity || screen() instanceof RegistrationFinishedActivity);
        if (screen() instanceof RegistrationFinishedActivity) {
            click(R.id.btn_bottom);
        }
        return waitFor(HomeScreenActivity.class);
    }

    /** Launches the launcher activity as AppStarter.launch does (keeping each screen's lifecycle); returns where the start settles. */
    public Activity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A request code of -1 marks the launch as not started for a result.
        startActivity(new ShadowActivity.IntentForResult(launcher, -1));
        final android.content.ComponentName splash = launcher.getComponent();
        waitUntil("the start to route on", () -> {
            View retry = screen().findViewById(R.id.btn_single);
            // The start counts as settled once a dialog shows, the splash has routed to another
            // screen, or the splash shows its retry button.
            return dialog() != null || !screen().getComponentName().equals(splash) || (retry != null && retry.isShown());
        });
        return screen();
    }

    /** Registers a new customer on the replacement through the SDK's registration facade; with termsAccepted its profile holds the current legal version. */
    public String register(boolean termsAccepted) {
        email = "customer" + (++customers) + "@shop.example";
        CreateCustomer customer = new CreateCustomer();
        customer.setEmail(email);
        customer.setPassword(PASSWORD);
        customer.setConfirmPassword(PASSWORD);
        customer.setPasscode(PASSCODE);
        customer.setConfirmPasscode(PASSCODE);
        customer.setFirstName("Ann");
        customer.setLastName("Lee");
        customer.setMfaQuestionAnswers(new HashMap<String, String>(ANSWERS));
        if (termsAccepted) {
            HashMap<String, String> info = new HashMap<String, String>();
            info.put("legalVersion", LEGAL_VERSION);
            customer.setAdditionalCustomerInformation(info);
        }
        assertNotNull(new UserRegistrationManagerFacade(new UserRegistrationManagerService()).registerUser(customer).getCustomerUri());
        return email;
    }

    /** From the pilot invitation, as the program goes: "have invitation", the e-mail, the pilot terms, to the login screen with the e-mail filled in. */
    public LoginActivity toLogin() {
        click(R.id.have_invitation);
        waitFor(WhitelistVerifyEmailActivity.class);
        type(R.id.email, email);
        click(R.id.submit_yellow);
        waitFor(WhitelistTermsActivity.class);
        click(R.id.btn_positive);
        LoginActivity login = waitFor(LoginActivity.class);
        if (dialog() != null) {
            // The one-time "secure pilot" notice over the login screen: OK.
            click(R.id.dialog_btn_right);
        }
        return login;
    }

    /** Types the password on the login screen and presses Log in; returns the screen on top afterwards (without waiting for the outcome). */
    public Activity submitLogin(String typedPassword) {
        type(R.id.password_field, typedPassword);
        click(R.id.btn_login);
        return settle();
    }

    /**
     * Sends the app to the background (every screen stopped), lets it log out there, and brings it
     * back; a passcode-protected screen then shows the lock screen.
     */
    public Activity backgroundAndReturn() {
        // backgroundAndReturn: only the top screen is paused and stopped, because startActivity
        // already stopped every screen below it. The settle in between lets the app react to
        // onStop, and waitForSessionCalls lets a logout finish before the restart.
        settle();
        Record top = top();
        top.controller.pause();
        top.controller.stop();
        top.stopped = true;
        settle();
        waitForSessionCalls();
        top.controller.restart();
        top.controller.resume();
        top.stopped = false;
        return settle();
    }

    /** Presses the digits of the passcode on the showing lock screen keypad. */
    public void enterPasscode(String digits) {
        for (char c : digits.toCharArray()) {
            // A digit character minus '0' gives its key index, e.g. '7' - '0' = 7. Any other
            // character falls outside 0..9 and makes keyId throw ArrayIndexOutOfBoundsException.
            View key = top().activity().findViewById(keyId(c - '0'));
            assertNotNull("no passcode keypad on " + screen().getClass().getSimpleName(), key);
            key.performClick();
            settle();
        }
    }

    private static int keyId(int digit) {
        int[] keys = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8,
                R.id.key_9};
        return keys[digit];
    }

    /** Logs the customer in on another phone (device id given) straight at the replacement, as a second device would. */
    public void logInElsewhere(String deviceId) throws Exception {
        String template = post("/template/credential", "application/json", "{\"userCredentials\":{\"username\":\"" + email
                + "\"},\"device\":{\"deviceId\":\"" + deviceId + "\",\"deviceTypeName\":\"ANDROID\"}}");
        // This takes the first fingerprintTemplate string in the answer, which the login below
        // sends back with the device id.
        java.util.regex.Matcher value = java.util.regex.Pattern.compile("\"fingerprintTemplate\"\\s*:\\s*\"([^\"]*)\"").matcher(template);
        assertTrue(template, value.find());
        post("/j_spring_security_check", "application/x-www-form-urlencoded", "j_username=" + email + "&j_password=" + PASSWORD
                + "&j_udid=" + deviceId + "&j_device_type_identifier=ANDROID&j_devicefingerprint=other-phone"
                + "&j_devicefingerprint_template=" + value.group(1));
    }

    /** The app's own binding of the type (RoboGuice), e.g. CustomerAccountService to ask the replacement with the app's session. */
    public <T> T appInstance(Class<T> type) {
        return roboguice.RoboGuice.getInjector(app).getInstance(type);
    }

    /** The texts of what the replacement "sent" to the customer's e-mail address (its outbox). */
    public List<String> mails() throws Exception {
        List<String> texts = new ArrayList<String>();
        for (org.codehaus.jackson.JsonNode message : new ObjectMapper().readTree(get("/outbox?to=" + email))) {
            texts.add(message.path("text").getTextValue());
        }
        return texts;
    }

    /** What the replacement answers to a GET of the path (e.g. /outbox). */
    public String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        // For a status of 400 or more the error body is returned instead of letting getInputStream
        // throw.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /** The HTTP status the replacement answers to a JSON POST of the body to the path (without a session). */
    public int status(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        OutputStream out = connection.getOutputStream();
        out.write(json.getBytes(StandardCharsets.UTF_8));
        out.close();
        return connection.getResponseCode();
    }

    private String post(String path, String type, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        OutputStream out = connection.getOutputStream();
        out.write(body.getBytes(StandardCharsets.UTF_8));
        out.close();
        // Any status of 300 or more fails the test, with the path and the status in the message.
        assertTrue(path + " answered " + connection.getResponseCode(), connection.getResponseCode() < 300);
        InputStream in = connection.getInputStream();
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    // ------------------------------------------------------------------ pressing and reading

    /** The activity on top of the task. */
    public Activity screen() {
        return top().activity();
    }

    /** Presses the view with the id: in a showing dialog if it has one, else on the screen on top. */
    public void click(int id) {
        View view = find(id);
        assertNotNull("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) + " on "
                + screen().getClass().getSimpleName(), view);
        assertTrue(view + " is not shown", view.isShown());
        view.performClick();
        settle();
    }

    /** Presses the shown view whose text is the string's (a dialog's or the screen's button), looked up in a showing dialog first. */
    public void clickText(int stringId) {
        String text = app.getString(stringId);
        Dialog dialog = dialog();
        View view = dialog != null ? withText(dialog.getWindow().getDecorView(), text) : null;
        if (view == null) {
            view = withText(screen().getWindow().getDecorView(), text);
        }
        assertNotNull("no \"" + text + "\" shown; on screen: " + texts(), view);
        // The press lands on the clickable view that holds the text (a button view around a label).
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /**
     * The search is depth first in child order and returns the first match. Hidden subtrees are
     * skipped and the view's text is trimmed before the exact comparison.
     */
    private static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the text into the field with the id (a ValidationField's own edit text, or a TextView). */
    public void type(int id, String text) {
        View view = find(id);
        assertNotNull("no field " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) + "; on screen: " + texts(), view);
        if (view instanceof ValidationField) {
            ((ValidationField) view).primaryField.setText(text);
        } else {
            ((TextView) view).setText(text);
        }
        settle();
    }

    /** The dialog shown last that is still showing, or null. */
    public Dialog dialog() {
        // Shown dialogs are listed in show order. Searching from the end gives the newest one that
        // has not been dismissed.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The view with the id, looked up in a showing dialog first, then on the screen on top. */
    public View find(int id) {
        Dialog dialog = dialog();
        if (dialog != null) {
            View view = dialog.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return screen().findViewById(id);
    }

    /** The texts a person sees on the screen on top, then in the showing dialog. */
    public List<String> texts() {
        List<String> texts = new ArrayList<String>();
        collectTexts(screen().getWindow().getDecorView(), texts);
        Dialog dialog = dialog();
        if (dialog != null) {
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /**
     * Hidden subtrees are skipped, texts are trimmed and empty ones left out, in the order the
     * view tree is traversed.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && !((TextView) view).getText().toString().trim().isEmpty()) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Whether the text is on screen (or in a showing dialog). */
    public boolean shows(String text) {
        // This needs an exact match with a whole trimmed text. Part of a longer text does not
        // count.
        return texts().contains(text);
    }

    /** Whether the screen on top is covered by the passcode lock screen. */
    public boolean locked() {
        return PasscodeProtectedActivity.isPasscodeLocked(screen());
    }

    // ------------------------------------------------------------------ running the app

    /** Runs the app until an activity of the class is on top; returns it. */
    public <A extends Activity> A waitFor(final Class<A> type) {
        waitUntil("" + type.getSimpleName() + " on top", () -> type.isInstance(screen()));
        return type.cast(screen());
    }

    /** Runs the app until the text shows on screen or in a dialog. */
    public void waitForText(final String text) {
        waitUntil("\"" + text + "\" shown", () -> shows(text));
    }

    /** Runs the app (looper, services, activities, background work) until the condition holds; fails with what is on screen after 30 s. */
    public void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + WAIT_MILLIS;
        while (true) {
            settle();
            // The condition is checked after every settle. The failure message is built from what
            // is on screen after the last settle.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("waited 30 s for " + what + "; on screen: " + screen().getClass().getSimpleName() + " " + texts());
            }
            // The short sleep lets background threads do their work between settles.
            sleep(20);
        }
    }

    /** Runs what is due now: the main looper, started services, started and finished activities; returns the screen on top. */
    public Activity settle() {
        // Each pass may queue more work: a service may start an activity, a new screen may post to
        // the looper, a finish may resume one below. The loop ends only after a pass in which
        // nothing moved.
        boolean moved = true;
        while (moved) {
            moved = false;
            shadowOf(Looper.getMainLooper()).idle();
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                runService(service);
                moved = true;
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                startActivity(forResult(next));
                moved = true;
            }
            if (finishTop()) {
                moved = true;
            }
        }
        return screen();
    }

    /** The instrumentation logs every start in two lists; the second one carries the request code. */
    private ShadowActivity.IntentForResult forResult(Intent started) {
        ShadowActivity.IntentForResult logged;
        do {
            logged = shadowOf(screen()).getNextStartedActivityForResult();
        } while (logged != null && logged.intent != started);
        return logged != null ? logged : new ShadowActivity.IntentForResult(started, -1);
    }

    private void startActivity(ShadowActivity.IntentForResult started) {
        Intent intent = started.intent;
        if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
            // Another app's screen (browser, dialer): noted, the app stays as it is.
            otherApps.add(intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        int flags = intent.getFlags();
        List<Record> below = new ArrayList<Record>(stack);
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity().getClass() == type) {
                    Record found = stack.get(i);
                    List<Record> above = new ArrayList<Record>(stack.subList(i + 1, stack.size()));
                    // With SINGLE_TOP the found instance is kept and gets the intent through
                    // onNewIntent. Without it, the found screen and those above it are ended and a
                    // fresh instance is built on top of what lay below.
                    if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        // As Android orders it: the screen on top pauses, the found one comes
                        // back, then the cleared ones stop (so the app never looks backgrounded).
                        for (Record record : above) {
                            if (!record.stopped) {
                                record.controller.pause();
                            }
                        }
                        if (found.stopped) {
                            found.controller.restart();
                        } else {
                            found.controller.pause();
                        }
                        found.controller.newIntent(intent);
                        found.controller.resume();
                        found.stopped = false;
                        for (Record record : above) {
                            stack.remove(record);
                            if (!record.stopped) {
                                record.controller.stop();
                            }
                            record.controller.destroy();
                        }
                        return;
                    }
                    // Without SINGLE_TOP the found screen and every screen above it are destroyed.
                    // "below" shrinks to what lay under the found screen, so CLEAR_TASK later ends
                    // only those.
                    below = new ArrayList<Record>(stack.subList(0, i));
                    for (Record record : above) {
                        end(record);
                    }
                    end(found);
                    break;
                }
            }
        }
        // Android's order is that the old top pauses, the new screen is created and resumed, and
        // only then the old top stops. Stopping it first would make the app look backgrounded for
        // a moment.
        Record previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null && !previous.stopped) {
            previous.controller.pause();
        }
        Record record = new Record(Robolectric.buildActivity(type, intent), started.requestCode);
        stack.add(record);
        record.controller.setup();
        if (previous != null && stack.contains(previous) && !previous.stopped) {
            previous.controller.stop();
            previous.stopped = true;
        }
        // Only the two flags together clear the task. The screens that were below are ended after
        // the new one is up, so the app never has no screen.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            for (Record old : below) {
                end(old);
            }
        }
    }

    /** Pops a finished activity on top, hands its result to the one below and resumes that one; drops finished ones further down. */
    private boolean finishTop() {
        boolean moved = false;
        // Finished screens under the top are dropped without handing on a result. Only the top
        // one's finish returns a result.
        for (Record record : new ArrayList<Record>(stack.subList(0, Math.max(0, stack.size() - 1)))) {
            if (record.activity().isFinishing()) {
                end(record);
                moved = true;
            }
        }
        Record top = top();
        // The last screen is never popped, even when it is finishing, because screen() and top()
        // need at least one record.
        if (!top.activity().isFinishing() || stack.size() < 2) {
            return moved;
        }
        stack.remove(top);
        // The order follows Android: the finished top pauses, the one below gets the result and
        // resumes, then the finished one stops and is destroyed. Delivering the result first puts
        // onActivityResult before onResume.
        top.controller.pause();
        Record below = top();
        // A request code of -1 means the screen was not started for a result, so nothing is handed
        // back.
        if (top.requestCode >= 0) {
            ShadowActivity finished = shadowOf(top.activity());
            shadowOf(below.activity()).receiveResult(top.activity().getIntent(), finished.getResultCode(), finished.getResultIntent());
        }
        if (below.stopped) {
            below.controller.restart();
        }
        below.controller.resume();
        below.stopped = false;
        top.controller.stop().destroy();
        return true;
    }

    /**
     * A screen that is already stopped is only destroyed. Any other screen is paused and stopped
     * first.
     */
    private void end(Record record) {
        stack.remove(record);
        if (!record.stopped) {
            record.controller.pause().stop();
        }
        record.controller.destroy();
    }

    /**
     * On an empty stack (nothing launched yet) this throws IndexOutOfBoundsException, and so do
     * screen(), click() and the waits.
     */
    private Record top() {
        return stack.get(stack.size() - 1);
    }

    /** Starts the service once (as Android keeps one instance) and hands it the command. */
    private void runService(Intent intent) {
        Class<? extends Service> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            // getMethod finds the public onStartCommand. If it is declared on Service itself, the
            // class does not override it and is only ever bound.
            if (type.getMethod("onStartCommand", Intent.class, int.class, int.class).getDeclaringClass() == Service.class) {
                // Only bound (the bind is logged as a start too); real bound services handle it.
                return;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // One controller per service class, created on the first command. Later commands reach the
        // same instance with increasing start ids (1, 2, 3, ...) shared across all services.
        ServiceController<? extends Service> controller = services.get(type);
        if (controller == null) {
            controller = Robolectric.buildService(type, intent).create();
            services.put(type, controller);
        }
        controller.withIntent(intent).startCommand(0, ++startIds);
    }

    /**
     * Runs the app until its session thread (logout, unlink and the other calls of the session) has
     * done what is queued on it, so none of it reaches a later login or the next test's server.
     */
    private void waitForSessionCalls() {
        // The latch is counted down on the TimeSensitiveThread. waitUntil polls it while settling,
        // so the main looper keeps running in the meantime.
        final CountDownLatch done = new CountDownLatch(1);
        roboguice.RoboGuice.getInjector(app).getInstance(Key.get(ThreadHandlerApi.class, Names.named("TimeSensitiveThread")))
                .post(done::countDown);
        waitUntil("the session calls", () -> done.getCount() == 0);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the wait loop goes on.
            Thread.currentThread().interrupt();
        }
    }

    /** Lets the app finish its session calls, ends every screen and service and stops the replacement. */
    public void stop() {
        // Session calls are awaited only if a screen was launched. Screens are ended top first,
        // and a failure in any of them is swallowed so the property is cleared and the server
        // stopped in the finally.
        try {
            if (!stack.isEmpty()) {
                waitForSessionCalls();
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                try {
                    end(stack.get(i));
                } catch (RuntimeException ignored) {
                    // a screen that fails to close must not keep the server up
                }
            }
            for (ServiceController<? extends Service> controller : services.values()) {
                try {
                    controller.destroy();
                } catch (RuntimeException ignored) {
                    // as above
                }
            }
        } finally {
            System.clearProperty("robolectric.bindRealServices");
            server.stop();
        }
    }
}

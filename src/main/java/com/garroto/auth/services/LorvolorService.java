/*
 * Runs account, profile, terms-and-conditions and store-locator work for the app as an Android
 * service that is driven by intents. Callers use the static command methods, which pack an Action
 * name and its arguments into an intent and start the service. onStartCommand turns the name back
 * into an Action, builds the matching BaseTask with the start id, and posts it to one of three
 * executors. paymentSession takes session and profile work, checkAccountsExecutor takes only the
 * accounts check, and networkTasksExecutor takes locator, check-in and terms-comparison work. Each
 * task stops the service by its start id when it finishes, and results come back as bus events
 * rather than return values.
 */
package com.garroto.auth.services;

import android.content.Context;
import android.content.Intent;

import com.garroto.R;
import com.garroto.auth.services.tasks.AcceptTncTask;
import com.garroto.auth.services.tasks.CheckAccountsTask;
import com.garroto.auth.services.tasks.CheckLoginStateTask;
import com.garroto.auth.services.tasks.CheckTncTask;
import com.garroto.auth.services.tasks.CreateProfileTask;
import com.garroto.auth.services.tasks.FetchProfileTask;
import com.garroto.auth.services.tasks.FetchUserTncVersionTask;
import com.garroto.auth.services.tasks.FetchWebTncVersionTask;
import com.garroto.auth.services.tasks.GetExternalIdTask;
import com.garroto.auth.services.tasks.LorvolorLogoutTask;
import com.garroto.auth.services.tasks.StoreLocatorTask;
import com.garroto.auth.services.tasks.StoreLocatorTask.StoreLocatorRequest;
import com.garroto.auth.services.tasks.UnlinkTask;
import com.garroto.auth.services.tasks.UpdateProfileTask;
import com.garroto.base.service.BaseService;
import com.garroto.config.manager.AppConfigManager;
import com.garroto.fuel.model.FuelLocation;
import com.garroto.payment.service.ThreadHandlerApi;
import com.google.gson.Gson;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.name.Names;
import com.lorvolor.android.core.domain.CreateCustomer;
import com.lorvolor.android.core.domain.UpdateCustomer;

import org.apache.http.client.HttpClient;

import roboguice.RoboGuice;

public class LorvolorService extends BaseService {

    /**
     * Command names travel as strings in the ACTION extra and are turned back into constants with
     * valueOf, so the sender and onStartCommand must use exactly the same constant names.
     */
    public enum Action {
        LOGOUT,
        UNLINK,
        VALIDATE,
        CHECK_ACCOUNTS,
        ADD_CUSTOMER,
        QUERY_FUEL_LOCATIONS,
        GET_EXTERNAL_ID_FOR_FUEL_LOCATION,
        FETCH_PROFILE,
        CREATE_PROFILE,
        UPDATE_PROFILE,
        QUERY_STORES_NEARBY_LOCATIONS,
        CHECK_TNC,
        ACCEPT_TNC,
        FETCH_WEB_TNC_VERSION,
        FETCH_USER_TNC_VERSION
    }

    /**
     * Extra key that holds Action.toString(); every static command method below sets it, and
     * onStartCommand depends on it.
     */
    private static final String ACTION = "ACTION";

    /**
     * Shared extra key: the profile commands put a Gson JSON string here, while acceptTnc puts a
     * float, and each case in onStartCommand reads it with the getter that matches its own
     * command.
     */
    private static final String CUSTOMER_DATA = "CUSTOMER_DATA";
    private static final String LATITUDE = "LATITUDE";
    private static final String LONGITUDE = "LONGITUDE";
    private static final String FUEL_LOCATION = "FUEL_LOCATION";
    /**
     * None of the command methods here set SITE_ID or PUMP_NUMBER, so
     * setupLocatorRequestFromIntent reads null for both unless a caller adds these extras itself.
     */
    private static final String SITE_ID = "SITE_ID";
    private static final String PUMP_NUMBER = "PUMP_NUMBER";
    private static final String WEB_TNC_VERSION = "WEB_TNC_VERSION";
    private static final String USER_TNC_VERSION = "USER_TNC_VERSION";

    /**
     * Receives store and fuel searches, fuel check-in, the terms comparison and the web terms
     * fetch; onCreate names its thread and onDestroy quits it.
     */
    @Inject
    protected ThreadHandlerApi networkTasksExecutor;

    /**
     * Receives only CHECK_ACCOUNTS tasks.
     */
    @Inject
    private ThreadHandlerApi checkAccountsExecutor;

    /**
     * Supplies the wallet issuer id and the fuel search radius used when locator requests are
     * built.
     */
    @Inject
    AppConfigManager appConfigManager;

    @Override
    public void onCreate() {
        super.onCreate();
        Injector injector = RoboGuice.getInjector(this);
        // paymentSession is not field-injected here; it is looked up by the name
        // TimeSensitiveThread, so its binding is separate from the unnamed ThreadHandlerApi
        // fields.
        paymentSession = injector.getInstance(Key.get(ThreadHandlerApi.class, Names.named("TimeSensitiveThread")));
        paymentSession.setThreadName("currentc-service-handler");
        networkTasksExecutor.setThreadName("network-tasks-handler");
    }

    @Override
    public void onDestroy() {
        networkTasksExecutor.quit();
        super.onDestroy();
    }

    /* commands */
    public static void logout(Context context) {
        // Every command method follows the same steps: an explicit intent aimed at this service,
        // the ACTION extra, any arguments as extras, then startService, which returns at once
        // while the work runs later on an executor.
        Intent intent = new Intent(context, LorvolorService.class);
        intent.putExtra(ACTION, Action.LOGOUT.toString());
        context.startService(intent);
    }

    public static void unlink(Context context) {
        Intent intent = new Intent(context, LorvolorService.class);
        intent.putExtra(ACTION, Action.UNLINK.toString());
        context.startService(intent);
    }

    public static void validate(Context context) {
        Intent intent = new Intent(context, LorvolorService.class);
        intent.putExtra(ACTION, Action.VALIDATE.toString());
        context.startService(intent);
    }

    public static void checkAccounts(Context context) {
        Intent intent = new Intent(context, LorvolorService.class);
        intent.putExtra(ACTION, Action.CHECK_ACCOUNTS.toString());
        context.startService(intent);
    }

    public static void queryStoresNearbyLocations(Context context, double latitude, double longitude) {
        Intent intent = new Intent(context, LorvolorService.class);
        intent.putExtra(ACTION, Action.QUERY_STORES_NEARBY_LOCATIONS.toString());
        // Coordinates are sent as double extras; if either is missing,
        // setupLocatorRequestFromIntent reads it back as 0.
        intent.putExtra(LATITUDE, latitude);
        intent.putExtra(LONGITUDE, longitude);
        context.startService(intent);
    }

    /**
     * Sends the same extras as queryStoresNearbyLocations; the difference is made in
     * onStartCommand, which adds the fuel category and a configured radius.
     */
    public static void queryFuelLocations(Context context, double latitude, double longitude) {
        Intent intent = new Intent(context, LorvolorService.class);
        intent.putExtra(ACTION, Action.QUERY_FUEL_LOCATIONS.toString());
        intent.putExtra(LATITUDE, latitude);
        intent.putExtra(LONGITUDE, longitude);
        context.startService(intent);
    }

    public static void createProfile(Context context, CreateCustomer customer) {
        // CreateCustomer is sent as a Gson JSON string so that it fits in an intent extra;
        // CreateProfileTask parses it back with Gson.
        String data = new Gson().toJson(customer);
        Intent intent = new Intent(context, LorvolorService.class);
        intent.putExtra(CUSTOMER_DATA, data);
        String action = Action.CREATE_PROFILE.toString();
        intent.putExtra(ACTION, action);
        context.startService(intent);
    }

    public static void updateProfile(Context context, UpdateCustomer customer) {
        // Serialized the same way as in createProfile; UpdateProfileTask receives the JSON string.
        String data = new Gson().toJson(customer);
        Intent intent = new Intent(context, LorvolorService.class);
        intent.putExtra(CUSTOMER_DATA, data);
        String action = Action.UPDATE_PROFILE.toString();
        intent.putExtra(ACTION, action);
        context.startService(intent);
    }

    public static void acceptTnc(Context context, float newVersion) {
        Intent intent = new Intent(context, LorvolorService.class);
        String action = Action.ACCEPT_TNC.toString();
        intent.putExtra(ACTION, action);
        // The version is stored under CUSTOMER_DATA as a float; AcceptTncTask later keeps it as
        // text through Float.toString, so 1.3f becomes "1.3".
        intent.putExtra(CUSTOMER_DATA, newVersion);
        context.startService(intent);
    }

    public static void fetchProfile(Context context) {
        Intent intent = new Intent(context, LorvolorService.class);
        String action = Action.FETCH_PROFILE.toString();
        intent.putExtra(ACTION, action);
        context.startService(intent);
    }

    public static void checkTnc(Context context, float webVersion, float userVersion) {
        Intent intent = new Intent(context, LorvolorService.class);
        String action = Action.CHECK_TNC.toString();
        intent.putExtra(ACTION, action);
        // webVersion and userVersion become CheckTncTask's currentVersion and remoteVersion, in
        // that order; a webVersion of 0 makes that task post an error event instead of a
        // comparison.
        intent.putExtra(WEB_TNC_VERSION, webVersion);
        intent.putExtra(USER_TNC_VERSION, userVersion);
        context.startService(intent);
    }

    public static void fetchWebTncVersion(Context context) {
        Intent intent = new Intent(context, LorvolorService.class);
        String action = Action.FETCH_WEB_TNC_VERSION.toString();
        intent.putExtra(ACTION, action);
        context.startService(intent);
    }

    public static void fetchUserTncVersion(Context context) {
        Intent intent = new Intent(context, LorvolorService.class);
        String action = Action.FETCH_USER_TNC_VERSION.toString();
        intent.putExtra(ACTION, action);
        context.startService(intent);
    }

    public static void getExternalIdForFuelLocation(Context context, FuelLocation fuelLocation) {
        Intent intent = new Intent(context, LorvolorService.class);
        String action = Action.GET_EXTERNAL_ID_FOR_FUEL_LOCATION.toString();
        intent.putExtra(ACTION, action);
        // Read back in onStartCommand with getSerializableExtra and a cast to FuelLocation.
        intent.putExtra(FUEL_LOCATION, fuelLocation);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Precondition: the intent carries an ACTION extra that names an Action constant, because
        // valueOf throws on a null or unknown name; the static command methods always set this
        // extra.
        Action action = Action.valueOf(intent.getStringExtra(ACTION));

        Runnable task = null;

        switch (action) {
            case LOGOUT:
                // Each task receives startId so that BaseTask.run can call stopSelf with it once
                // the work is done.
                task = new LorvolorLogoutTask(this, startId);
                paymentSession.post(task);
                break;
            case UNLINK:
                task = new UnlinkTask(this, startId);
                paymentSession.post(task);
                break;
            case VALIDATE:
                task = new CheckLoginStateTask(this, startId);
                paymentSession.post(task);
                break;
            case CHECK_ACCOUNTS:
                // The only case routed to checkAccountsExecutor.
                task = new CheckAccountsTask(this, startId);
                checkAccountsExecutor.post(task);
                break;
            case QUERY_STORES_NEARBY_LOCATIONS:
                // Store search sets only the coordinates, the optional site and pump extras and
                // the wallet issuer id; the categories and radius stay as the builder starts them.
                StoreLocatorRequest request = setupLocatorRequestFromIntent(intent)
                        .setWalletIssuerId(appConfigManager.getConfig(R.string.STORE_LOCATOR_WALLET_ISSUER_ID)).request;
                // An HttpClient is fetched from the injector for each request and handed to
                // StoreLocatorTask.
                Injector injector = RoboGuice.getInjector(this);
                HttpClient httpClient = injector.getInstance(HttpClient.class);
                task = new StoreLocatorTask(this, startId, request, httpClient);
                networkTasksExecutor.post(task);
                break;
            case QUERY_FUEL_LOCATIONS:
                StoreLocatorRequest.StoreLocatorRequestBuilder requestBuilder = setupLocatorRequestFromIntent(intent)
                        .setWalletIssuerId(appConfigManager.getConfig(R.string.STORE_LOCATOR_WALLET_ISSUER_ID));
                // Narrows the search to fuel by adding "fuel" to the categories of the request.
                StoreLocatorRequest.getCategories(requestBuilder.request).add("fuel");

                // The radius config value must parse as a float, so "5" gives 5.0; a non-numeric
                // value throws NumberFormatException here, before any task is posted.
                float radius = Float.parseFloat(appConfigManager.getConfig(R.string.STORE_LOCATOR_FUEL_RADIUS));

                StoreLocatorRequest.setRadius(requestBuilder.request, radius);

                // Reuses the request, injector and httpClient variables declared in the
                // QUERY_STORES_NEARBY_LOCATIONS case, since all switch cases share one scope.
                request = requestBuilder.request;
                injector = RoboGuice.getInjector(this);
                httpClient = injector.getInstance(HttpClient.class);
                task = new StoreLocatorTask(this, startId, request, httpClient);
                networkTasksExecutor.post(task);
                break;
            case GET_EXTERNAL_ID_FOR_FUEL_LOCATION:
                FuelLocation fuelLocation = (FuelLocation) intent.getSerializableExtra(FUEL_LOCATION);
                task = new GetExternalIdTask(this, startId, fuelLocation);
                networkTasksExecutor.post(task);
                break;
            case CREATE_PROFILE:
                String customerData = intent.getStringExtra(CUSTOMER_DATA);
                task = new CreateProfileTask(this, startId, customerData);
                paymentSession.post(task);
                break;
            case UPDATE_PROFILE:
                customerData = intent.getStringExtra(CUSTOMER_DATA);
                task = new UpdateProfileTask(this, startId, customerData);
                paymentSession.post(task);
                break;
            case FETCH_PROFILE:
                task = new FetchProfileTask(this, startId);
                paymentSession.post(task);
                break;
            case ACCEPT_TNC:
                // Falls back to 0f if the extra is absent.
                float version = intent.getFloatExtra(CUSTOMER_DATA, 0f);
                task = new AcceptTncTask(this, startId, version);
                paymentSession.post(task);
                break;
            case CHECK_TNC:
                // Missing versions default to 0f; a zero web version leads CheckTncTask to post
                // TncVersionErrorEvent.
                float webVersion = intent.getFloatExtra(WEB_TNC_VERSION, 0f);
                float userVersion = intent.getFloatExtra(USER_TNC_VERSION, 0f);
                task = new CheckTncTask(this, startId, webVersion, userVersion);
                // The terms comparison runs on the network executor, while fetching the user's
                // stored version goes to paymentSession.
                networkTasksExecutor.post(task);
                break;
            case FETCH_WEB_TNC_VERSION:
                task = new FetchWebTncVersionTask(this, startId);
                networkTasksExecutor.post(task);
                break;
            case FETCH_USER_TNC_VERSION:
                task = new FetchUserTncVersionTask(this, startId);
                paymentSession.post(task);
                break;
        }

        // With START_NOT_STICKY, if the process is killed the system does not restart the service
        // unless there are start commands still waiting for it.
        return START_NOT_STICKY;
    }


    /**
     * Builds the part shared by both locator requests: latitude and longitude default to 0 when
     * absent, and site id and pump number are null when absent; callers then add the wallet issuer
     * id and any fuel-only settings.
     */
    private StoreLocatorRequest.StoreLocatorRequestBuilder setupLocatorRequestFromIntent(Intent intent) {
        double lat = intent.getDoubleExtra(LATITUDE, 0);
        double lng = intent.getDoubleExtra(LONGITUDE, 0);
        String siteId = intent.getStringExtra(SITE_ID);
        String pumpNumber = intent.getStringExtra(PUMP_NUMBER);

        return StoreLocatorRequest.builder(this)
                .setLatitude(lat)
                .setLongitude(lng)
                .setSiteId(siteId)
                .setPumpNumber(pumpNumber);
    }
}

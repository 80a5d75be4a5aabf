/*
 * Sets up the application: it configures the RoboGuice injector, registers the BLE and analytics
 * activity-lifecycle trackers, injects its own fields and starts app-wide services. The order in
 * onCreate matters. The injector override comes first because the trackers and injectMembers
 * resolve through it, and bus must be injected before a listener can be registered on it. A
 * SessionEvent posted on the bus clears the payment account cache.
 */
package com.garroto;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.garroto.analytics.ActivityLifecycleTracker;
import com.garroto.analytics.EventUtils;
import com.garroto.base.AppModule;
import com.garroto.base.event.SessionEvent;
import com.garroto.base.facade.PaymentAccountManager;
import com.garroto.ble.BleLifecycleManager;
import com.garroto.config.CrittercismSetup;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;
import com.kochava.android.tracker.Feature;
import com.localytics.android.Localytics;
import com.evdenor.manager.EvdeNorManager;

import roboguice.RoboGuice;

public class McxApplication extends MultiDexApplication {

    static {
        // Runs when the class loads, before onCreate sets up any injector, so every later
        // RoboGuice lookup works without annotation databases.
        RoboGuice.setUseAnnotationDatabases(false);
    }

    public final class AppBusListener {
        @Subscribe
        public void onDeviceUnlinkedEvent(SessionEvent eventModel) {
            PaymentAccountManager.clearCache();
        }
    }

    private ActivityLifecycleTracker analyticsTracker;

    private BleLifecycleManager bleTracker;

    @Inject
    Feature kochavaFeature;

    @Inject
    EvdeNorManager evdeNorManager;

    @Inject
    CrittercismSetup crittercismManager;

    @Inject
    EventUtils localyticsSession;

    @Inject
    Bus bus;

    @Override
    public void onCreate() {
        super.onCreate();

        // Must precede the tracker constructors, because ActivityLifecycleTracker calls
        // RoboGuice.injectMembers itself and needs AppModule's bindings in place.
        RoboGuice.overrideApplicationInjector(this, new AppModule());

        bleTracker = new BleLifecycleManager(getApplicationContext());
        registerActivityLifecycleCallbacks(bleTracker);

        analyticsTracker = new ActivityLifecycleTracker(getApplicationContext());
        registerActivityLifecycleCallbacks(analyticsTracker);

        RoboGuice.injectMembers(this, this);
        bus.register(new AppBusListener());
        evdeNorManager.ensureRegistration();
        CrittercismSetup.setup(getApplicationContext());

        Localytics.integrate(this);
    }

    @Override
    public void onTerminate() {
        unregisterActivityLifecycleCallbacks(bleTracker);
        bleTracker.unregister();
        super.onTerminate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        try {
            super.attachBaseContext(base);
        } catch (RuntimeException re) {
            // ignored
        }
    }
}

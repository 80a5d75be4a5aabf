/*
 * Starts and stops BleService from two conditions: the resumed activity's class carries
 * @BleActivity, and the user is unlocked according to bus events. The activity lifecycle callbacks
 * track the first condition and EventHandler tracks the second. Every change calls updateService,
 * which runs the service only while both conditions hold. A broadcast receiver re-checks the
 * conditions when Bluetooth turns on and stops the service when it turns off. A
 * PaymentRequestEvent opens PaymentRequestActivity from the current activity under the same two
 * conditions. unregister undoes the bus and receiver registration done in the constructor and
 * stops the service.
 */
package com.garroto.ble;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.garroto.auth.events.FragmentHolder;
import com.garroto.auth.events.LockedEvent;
import com.garroto.ble.annotations.BleActivity;
import com.garroto.ble.events.PaymentRequestEvent;
import com.garroto.ble.services.BleService;
import com.garroto.payment.PaymentRequestActivity;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

import roboguice.RoboGuice;

/**
 * Lifecycle manager for BLE background scanning
 */
public final class BleLifecycleManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Context used to register the receiver and to start and stop the service
     */
    private Context context;

    /**
     * Current activity resumed and annotated with {@link com.garroto.ble.annotations.BleActivity}
     */
    private boolean bleActivityResumed = false;

    /**
     * Flag set while the user is unlocked
     */
    private boolean unlocked = false;

    /**
     * Current activity, if any, that has resumed
     */
    private Activity currentActivity;

    @Inject
    Bus bus;

    protected final EventHandler eventHandler;

    private BroadcastReceiver receiver;

    private BluetoothAdapter adapter;

    public BleLifecycleManager(Context ctx) {
        RoboGuice.getInjector(ctx).injectMembersWithoutViews(this);
        this.context = ctx;
        eventHandler = new EventHandler();
        bus.register(eventHandler);
        currentActivity = null;
        adapter = BluetoothAdapter.getDefaultAdapter();
        receiver = new BluetoothStateReceiver();
        // The receiver is registered on this context, and unregister removes it from the same
        // context.
        context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public final void unregister() {
        bus.unregister(eventHandler);
        context.unregisterReceiver(receiver);
        BleService.stop(context);
    }

    /**
     * Eventhandler
     */
    final class EventHandler {

        @Subscribe
        public final void launchPaymentRequestActivity(PaymentRequestEvent event) {
            // Tokens that arrive while locked or without a resumed BLE activity are dropped, not
            // queued.
            if (bleActivityResumed && unlocked && currentActivity != null) {
                PaymentRequestActivity.startWithToken(currentActivity, event.token);
            }
        }

        @Subscribe
        public final void onLockedEvent(LockedEvent event) {
            unlocked = false;
            updateService();
        }

        @Subscribe
        public final void onUnlockedEvent(FragmentHolder event) {
            unlocked = true;
            updateService();
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (activity.getClass().isAnnotationPresent(BleActivity.class)) {
            currentActivity = activity;
            bleActivityResumed = true;
            updateService();
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // This runs for every activity, annotated or not. When activity A pauses and activity B
        // resumes, the flag briefly turns false. B's resume sets it again only if B is annotated,
        // so moving to a plain activity stops the service.
        bleActivityResumed = false;
        currentActivity = null;
        updateService();
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    private void updateService() {
        if (bleActivityResumed && unlocked) {
            // BleService.start does nothing below API 18, so on those devices the service never
            // runs.
            BleService.start(context);
        } else {
            BleService.stop(context);
        }
    }

    final class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Turning on only re-checks the two conditions through updateService. Intermediate
                // states such as turning on or turning off change nothing.
                if (adapter.getState() == BluetoothAdapter.STATE_ON) {
                    updateService();
                } else if (adapter.getState() == BluetoothAdapter.STATE_OFF) {
                    BleService.stop(BleLifecycleManager.this.context);
                }
            }
        }
    }
}

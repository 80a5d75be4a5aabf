/*
 * Runs BLE scanning on the IntentService worker thread. onCreate initializes the injected
 * BleHelper with this service as its callback. Each intent starts a scan and blocks the worker
 * until onScanStopped signals the end of the scan. If the service has not been destroyed by then,
 * it sends itself a new start intent, so scanning repeats in cycles. Tokens that are found are
 * posted on the bus as PaymentRequestEvent on the main thread.
 */
package com.garroto.ble.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.garroto.base.util.SupportUtils;
import com.garroto.ble.BleHelper;
import com.garroto.ble.events.PaymentRequestEvent;
import com.squareup.otto.Bus;
import com.google.inject.Inject;

import roboguice.service.RoboIntentService;

/**
 * Handles BLE scanning events in the background by asynchronously launching a scanner and notifying
 * the UI thread once a relevant event has been detected
 */
public class BleService extends RoboIntentService implements BleHelper.Callback {

    @Inject
    BleHelper bleHelper;

    @Inject
    Bus bus;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set at the start of each intent and cleared in onDestroy. It is checked after the scan ends
     * to decide whether to queue another cycle.
     */
    private boolean busy = false;

    /**
     * Guarded by this object's monitor. If onScanStopped arrives before waitForSignal starts
     * waiting, the flag keeps the signal, so the wait returns at once.
     */
    private boolean signalled = false;

    public BleService() {
        super("BleService");
    }

    public static void start(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ctx.startService(new Intent(ctx, BleService.class));
        }
    }

    public static void stop(Context ctx) {
        ctx.stopService(new Intent(ctx, BleService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bleHelper.initialize(getApplicationContext(), this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        busy = true;
        // If scanning cannot start, the intent finishes without waiting and without scheduling
        // another cycle.
        if (bleHelper.tryStartScanning()) {
            waitForSignal();
            if (busy) {
                start(getApplicationContext());
            }
        }
    }

    @Override
    public void onDestroy() {
        busy = false;
        bleHelper.release();
        super.onDestroy();
    }

    /**
     * May be called from another thread; the event is always posted on the main thread
     *
     * @param token payload
     */
    @Override
    public final void onPayloadFound(String token) {
        final PaymentRequestEvent event = new PaymentRequestEvent(token);
        if (SupportUtils.isMainThread()) {
            bus.post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    bus.post(event);
                }
            });
        }
    }

    @Override
    public final void onScanStopped() {
        signal();
    }

    private synchronized void waitForSignal() {
        try {
            // The loop waits again after a wakeup that comes without a signal. An interrupt ends
            // the wait early, and signalled is reset in both cases.
            while (!signalled) {
                wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        signalled = false;
    }

    private synchronized void signal() {
        signalled = true;
        notify();
    }
}

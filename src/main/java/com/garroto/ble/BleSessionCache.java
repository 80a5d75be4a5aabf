package com.garroto.ble;

import android.content.Context;

import com.garroto.base.event.SessionEvent;
import com.e.b.b_2;
import com.e.b.h;
import com.google.b.b.c_2;
import com.google.inject.Inject;

import java.util.concurrent.TimeUnit;

import roboguice.RoboGuice;

/**
 * Cache of payment tokens already received over BLE, so that each token is reported only once.
 * Entries expire after 60 minutes and are cleared when the device is unlinked.
 */
public final class BleSessionCache {

    /**
     * Token cache
     */
    com.google.b.b.b_2<String, Object> cache;

    static Object lock = new Object();

    public BleSessionCache(Context ctx) {
        RoboGuice.getInjector(ctx).injectMembers(this);
        cache = c_2.a().a(60L, TimeUnit.MINUTES).d();
        unlinkHandler = new UnlinkEventHandler();
        bus.b(unlinkHandler);
    }


    @Inject
    b_2 bus;

    protected UnlinkEventHandler unlinkHandler;

    protected final class UnlinkEventHandler {

        @h
        public final void onDeviceUnlinkedEvent(SessionEvent event) {
            cache.a();
        }

    }
}

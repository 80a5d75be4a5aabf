package com.garroto.ble;

import android.content.Context;

import com.garroto.base.event.SessionEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.google.common.cache.CacheBuilder;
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
    com.google.common.cache.Cache<String, Object> cache;

    /**
     * Shared placeholder value; the cache is used as a set of tokens.
     */
    static Object lock = new Object();

    public BleSessionCache(Context ctx) {
        RoboGuice.getInjector(ctx).injectMembers(this);
        // Entries are written once, so a token is reported again 60 minutes after it was first
        // seen.
        cache = CacheBuilder.newBuilder().expireAfterWrite(60L, TimeUnit.MINUTES).build();
        unlinkHandler = new UnlinkEventHandler();
        bus.register(unlinkHandler);
    }


    @Inject
    Bus bus;

    protected UnlinkEventHandler unlinkHandler;

    protected final class UnlinkEventHandler {

        @Subscribe
        public final void onDeviceUnlinkedEvent(SessionEvent event) {
            // After an unlink, tokens seen before it can be reported again.
            cache.invalidateAll();
        }

    }
}

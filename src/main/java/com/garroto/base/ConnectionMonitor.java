/*
 * Turns Android connectivity-change broadcasts into Otto bus events. Each broadcast posts exactly
 * one of NetworkDisconnected or NetworkAvailable, and the choice depends only on the
 * no-connectivity extra.
 */
package com.garroto.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.garroto.base.events.NetworkAvailable;
import com.garroto.base.events.NetworkDisconnected;
import com.google.inject.Inject;

import roboguice.receiver.RoboBroadcastReceiver;

public class ConnectionMonitor extends RoboBroadcastReceiver {
    /**
     * RoboGuice injects this before handleReceive runs; AppModule supplies the Bus through
     * BusProvider.
     */
    @Inject
    com.squareup.otto.Bus bus;

    @Override
    protected void handleReceive(Context context, Intent intent) {
        super.handleReceive(context, intent);

        // The extra is missing when there is connectivity, so the default of false sends the
        // NetworkAvailable branch.
        final boolean noConnection =
                intent.getBooleanExtra(
                        ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        if (noConnection) {
            bus.post(new NetworkDisconnected());

        } else {
            bus.post(new NetworkAvailable());
        }
    }
}

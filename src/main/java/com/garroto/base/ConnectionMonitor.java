package com.garroto.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.garroto.base.event.CardEvent;
import com.garroto.base.event.WalletEvent;
import com.google.inject.Inject;

import roboguice.receiver.RoboBroadcastReceiver;

/**
 * Posts an event on the bus each time a connectivity change broadcast arrives.
 */
public class ConnectionMonitor extends RoboBroadcastReceiver {
    @Inject
    com.e.b.b_2 bus;

    @Override
    protected void handleReceive(Context context, Intent intent) {
        super.handleReceive(context, intent);

        // The extra is missing when there is connectivity, so the default of false sends the
        // CardEvent branch.
        final boolean noConnection =
                intent.getBooleanExtra(
                        ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        if (noConnection) {
            bus.a(new WalletEvent());

        } else {
            bus.a(new CardEvent());
        }
    }
}

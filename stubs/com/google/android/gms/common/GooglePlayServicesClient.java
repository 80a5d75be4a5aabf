// Stand-in for Google Play Services' com.google.android.gms.common.GooglePlayServicesClient (Play
// Services up to 6.1), which no public registry serves. Only the two callback interfaces the SDK
// implements.
package com.google.android.gms.common;

import android.os.Bundle;

public interface GooglePlayServicesClient {

    interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onDisconnected();
    }

    interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}

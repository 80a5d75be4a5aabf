// Stand-in for Google Play Services' com.google.android.gms.common.ConnectionResult, which no
// public registry serves (play-services-base of the LocationClient era). Only what the SDK uses:
// the type handed to OnConnectionFailedListener and the SUCCESS status.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}

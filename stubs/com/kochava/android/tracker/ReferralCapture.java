// Stand-in for the old Kochava Android SDK's install-referrer receiver
// (com.kochava.android.tracker.ReferralCapture), which no public registry serves.
// It logs the referrer of an install broadcast; no network.
package com.kochava.android.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ReferralCapture extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("Kochava", "referrer " + intent.getStringExtra("referrer"));
    }
}

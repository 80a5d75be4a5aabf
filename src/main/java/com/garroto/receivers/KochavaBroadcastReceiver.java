/*
 * Forwards each broadcast this receiver gets, with its context and intent unchanged, to an
 * injected ReferralCapture; the receiver keeps no state of its own.
 */
package com.garroto.receivers;

import android.content.Context;
import android.content.Intent;

import com.google.inject.Inject;
import com.kochava.android.tracker.ReferralCapture;

import roboguice.receiver.RoboBroadcastReceiver;

public class KochavaBroadcastReceiver extends RoboBroadcastReceiver {

    @Inject
    ReferralCapture referralCapture;

    @Override
    protected void handleReceive(Context context, Intent intent) {

        referralCapture.onReceive(context, intent);
    }
}

package com.garroto.base.service;

import android.content.Intent;
import android.os.IBinder;

import com.garroto.payment.service.ThreadHandlerApi;

import roboguice.service.RoboService;

/**
 * {@link BaseService} is a base class for the app's services.
 * It does not support binding and quits its payment session handler when destroyed.
 */
public abstract class BaseService extends RoboService {

    public ThreadHandlerApi paymentSession;

    @Override
    public void onCreate() {
        super.onCreate();
        new StringBuilder("onCreate for ").append(this);
    }

    @Override
    public void onDestroy() {
        new StringBuilder("onDestroy for ").append(this);
        // The session is only quit when one was assigned; subclasses own setting it.
        if (paymentSession != null) {
            paymentSession.quit();
        }

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to these services.
        return null;
    }

}

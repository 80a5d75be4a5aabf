/*
 * Closes the payment network session and reports the result on the main thread as a SessionEvent
 * or an ErrorEvent.
 */
package com.garroto.auth.services.tasks;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;

import com.garroto.base.errors.SdkException;
import com.garroto.base.event.ErrorEvent;
import com.garroto.base.event.SessionEvent;
import com.garroto.payment.service.PaymentMetaDataProvider;
import com.squareup.otto.Bus;
import com.google.inject.Inject;

public final class UnlinkTask extends BaseTask {

    /**
     * This handler and the bus field below hide BaseTask's own; the base class's injectMembers
     * call fills both bus fields, and this class uses its own pair.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    PaymentMetaDataProvider lorvolorNetwork;

    @Inject
    Bus bus;

    public UnlinkTask(Service service, int requestCode) {
        super(service, requestCode);
    }

    @Override
    protected void execute2() {
        lorvolorNetwork.close();
        // Readiness is read after close and captured before the hop to the main thread: a ready
        // provider gives SessionEvent, and otherwise an ErrorEvent carries a default-built
        // SdkException.
        final boolean isReady = lorvolorNetwork.isReady();
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (isReady) {
                    bus.post(new SessionEvent());
                } else {
                    SdkException error = new SdkException.SdkExceptionBuilder().build();
                    bus.post(new ErrorEvent(error));
                }
            }
        });
    }

    @Override
    protected void postError(final SdkException error) {
        // Keeps the base handling and then also posts an ErrorEvent; both runnables go to the main
        // looper in order, so the dispatcher sees the error before ErrorEvent subscribers do.
        super.postError(error);
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                bus.post(new ErrorEvent(error));
            }
        });
    }
}

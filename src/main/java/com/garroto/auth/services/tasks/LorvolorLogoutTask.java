/*
 * Logs out through LorvolorNetwork as a background task. A failure is reported the way the base
 * task reports it and also as an ErrorEvent on the injected Otto bus.
 */
package com.garroto.auth.services.tasks;

import android.app.Service;

import com.garroto.base.event.ErrorEvent;
import com.garroto.base.errors.SdkException;
import com.garroto.payment.service.LorvolorNetwork;
import com.google.inject.Inject;

public final class LorvolorLogoutTask extends BaseTask {
    @Inject
    LorvolorNetwork lorvolorNetwork;

    @Inject
    com.squareup.otto.Bus bus;

    public LorvolorLogoutTask(final Service service, final int startId) {
        super(service, startId);
    }

    @Override
    protected final void execute2() {
        lorvolorNetwork.logout();
    }

    @Override
    protected final void postError(final SdkException e) {
        super.postError(e);
        bus.post(new ErrorEvent(e));
    }
}

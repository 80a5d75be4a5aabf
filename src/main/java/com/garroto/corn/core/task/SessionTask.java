/*
 * Runs fetchSession and posts the reply as a CancelResult, whose flag is false unless the reply's
 * CANCEL_RESULT entry parses as true.
 */
package com.garroto.corn.core.task;

import android.app.Service;

import com.garroto.corn.core.result.CancelResult;
import com.garroto.synchrony.core.models.ServiceResult;

public final class SessionTask extends CornTask {
    public SessionTask(Service service, int requestCode) {
        super(service, requestCode);
    }

    @Override
    protected final void execute2() {
        ServiceResult result = this.module.fetchSession();
        postEvent(new CancelResult(result));
    }
}

/*
 * Submits correlation ids through the module and posts an EmptyResult as the success signal.
 */
package com.garroto.corn.core.task;

import android.app.Service;

import com.garroto.base.errors.SdkException;
import com.garroto.base.facade.CorrelationIds;
import com.garroto.corn.core.result.EmptyResult;
import com.garroto.corn.core.result.MessageResult;

public final class SubmitTask extends CornTask {
    private CorrelationIds action;

    public SubmitTask(Service service, int requestCode, CorrelationIds action) {
        super(service, requestCode);
        this.action = action;
    }

    @Override
    protected final void execute2() {
        this.module.submitCorrelationIds(this.action);
        postEvent(new EmptyResult());
    }

    /**
     * Replaces CornTask's code-based handling: the title and message come straight from the
     * exception and are posted as a MessageResult, so no SynchronyError or retry kind is produced.
     */
    @Override
    protected final void onFailure(SdkException exception) {
        String title = exception.getTitle(this.service);
        String message = exception.formatMessage(this.service, true);
        postEvent(new MessageResult(title, message));
    }
}

/*
 * Fetches details for a DetailsRequest through CornModule and posts them as a DetailsResult.
 */
package com.garroto.corn.core.task;

import android.app.Service;

import com.garroto.corn.core.CornModule;
import com.garroto.corn.core.model.DetailsRequest;
import com.garroto.corn.core.result.DetailsResult;
import com.garroto.synchrony.core.models.ServiceResult;
import com.google.inject.Inject;

public final class DetailsTask extends CornTask {
    /**
     * This field hides CornTask's module of the same name, so execute2 here calls the instance
     * injected into this field.
     */
    @Inject
    CornModule module;

    private final DetailsRequest request;

    public DetailsTask(Service service, int requestCode, DetailsRequest request) {
        super(service, requestCode);
        this.request = request;
    }

    @Override
    protected final void execute2() {
        ServiceResult result = this.module.fetchDetails(this.request);
        postEvent(new DetailsResult(result));
    }
}

/*
 * Sends a CornRequest through fetchNextStep and posts the reply as a NextStepResult. Instances
 * come from the public byte-taking constructors or from Builder; both paths reach the private
 * constructors that store the request.
 */
package com.garroto.corn.core.task;

import android.app.Service;

import com.garroto.corn.core.model.CornRequest;
import com.garroto.corn.core.result.NextStepResult;
import com.garroto.synchrony.core.models.ServiceResult;

public final class NextStepTask extends CornTask {
    /**
     * Set once at construction; execute2 passes it to the module unchanged, so a null request
     * reaches fetchNextStep as null.
     */
    private CornRequest request;

    // the byte parameter only tells these public entry points apart from the private constructors
    public NextStepTask(Service service, int requestCode, CornRequest request, byte unused) {
        this(service, requestCode, request);
    }

    public NextStepTask(Service service, int requestCode, String label, CornRequest request, byte unused) {
        this(service, requestCode, label, request);
    }

    private NextStepTask(Service service, int requestCode, CornRequest request) {
        super(service, requestCode);
        this.request = request;
    }

    private NextStepTask(Service service, int requestCode, String label, CornRequest request) {
        super(service, requestCode, label);
        this.request = request;
    }

    @Override
    protected final void execute2() {
        ServiceResult result = this.module.fetchNextStep(this.request);
        postEvent(new NextStepResult(result));
    }

    /**
     * Holder for construction arguments; build makes the task from them.
     */
    public static final class Builder {
        public CornRequest request;
        public final int requestCode;
        public final Service service;
        public String label;

        /**
         * Only service and requestCode are fixed here; the request is set afterwards through
         * setOtpMethod.
         */
        public Builder(Service service, int requestCode) {
            this.service = service;
            this.requestCode = requestCode;
        }

        /**
         * Returns the builder so calls can be chained before build.
         */
        public Builder setOtpMethod(CornRequest request) {
            this.request = request;
            return this;
        }

        public NextStepTask build() {
            // Uses the unlabeled private constructor, which Builder can reach because it is nested
            // in the task.
            return new NextStepTask(service, requestCode, request);
        }
    }
}

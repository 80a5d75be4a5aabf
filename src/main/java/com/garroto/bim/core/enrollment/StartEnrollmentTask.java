/*
 * Submits the personal information given at construction to the enrollment service and posts the
 * handled result. The primary handler's result is posted, with the fallback handler's result for
 * the same response as its parent. A payment exception from the submit posts an error bundle with
 * the start-enrollment resource strings. Other SDK failures post a bundle with the exception's
 * title and the resolver's message, and handler exceptions post one with a fixed title.
 */
package com.garroto.bim.core.enrollment;

import android.app.Service;

import com.garroto.R;
import com.garroto.bim.core.EnrollmentService;
import com.garroto.bim.core.errors.bundles.ErrorBundle;
import com.garroto.bim.core.forms.BankPersonalInfo;
import com.garroto.bim.core.forms.ServiceResponse;
import com.garroto.bim.core.handler.HandlerException;
import com.garroto.bim.core.handler.HandlerFactory;
import com.garroto.bim.core.response.model.BaseResponse;
import com.garroto.bim.enrollment.PaymentException;
import com.garroto.base.errors.SdkException;
import com.garroto.auth.services.tasks.BaseTask;
import com.garroto.resources.StringResources;
import com.google.common.base.Preconditions;
import com.google.inject.Inject;

public final class StartEnrollmentTask extends BaseTask {

    @Inject
    EnrollmentService bimModule;
    @Inject
    HandlerFactory bimResponseHandlerProvider;
    @Inject
    StringResources textSetter;

    private final BankPersonalInfo startRequest;

    public StartEnrollmentTask(Service service, int requestCode, BankPersonalInfo startRequest) {
        super(service, requestCode);
        // Null personal info fails construction, so submitPersonalInfo never receives null from
        // here.
        this.startRequest = Preconditions.checkNotNull(startRequest);
    }

    @Override
    protected final void execute2() {
        ServiceResponse response = null;
        try {
            response = bimModule.submitPersonalInfo(startRequest);
        } catch (PaymentException e) {
            postEvent(new ErrorBundle(
                    textSetter.lookupString(R.string.error_start_enrollment_error_title),
                    textSetter.lookupString(R.string.error_start_enrollment_error_message)));
            // Returning here keeps the handlers from running against the still-null response.
            return;
        }
        // This line is reached only after a successful submit, so response is set.
        BaseResponse result = bimResponseHandlerProvider.forResponse(response).handle(response);
        result.parent = bimResponseHandlerProvider.forFallback(response).handle(response);
        postEvent(result);
    }

    @Override
    protected final void onFailure(SdkException e) {
        super.onFailure(e);

        ErrorMessageResolver resolver = new ErrorMessageResolver(service);
        String message = resolver.getErrorMessage(e, true);
        String title = e.getTitle(service);

        postEvent(new ErrorBundle(title, message));
    }

    @Override
    protected final void reportException(Exception exception) {
        // Only handler exceptions are turned into an event here; others go to the base class.
        if (exception instanceof HandlerException) {
            postEvent(new ErrorBundle("Enrollment error",
                    exception.getMessage()));
        } else
            super.reportException(exception);
    }
}

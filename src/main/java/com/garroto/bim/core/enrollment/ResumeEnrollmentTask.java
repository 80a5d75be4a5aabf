/*
 * Submits credentials to the enrollment service and posts the handled result, with the fallback
 * handler's result for the same response stored in its parent. SDK failures post an error bundle
 * titled by the exception, with a message from ErrorMessageResolver. Handler exceptions post a
 * bundle with a fixed title and the exception's message.
 */
package com.garroto.bim.core.enrollment;

import android.app.Service;

import com.garroto.bim.core.EnrollmentService;
import com.garroto.bim.core.errors.bundles.ErrorBundle;
import com.garroto.bim.core.forms.Credentials;
import com.garroto.bim.core.forms.ServiceResponse;
import com.garroto.bim.core.handler.HandlerException;
import com.garroto.bim.core.handler.HandlerFactory;
import com.garroto.bim.core.response.model.BaseResponse;
import com.garroto.base.errors.SdkException;
import com.garroto.auth.services.tasks.BaseTask;
import com.google.common.base.Preconditions;
import com.google.inject.Inject;

public final class ResumeEnrollmentTask extends BaseTask {

	@Inject
	EnrollmentService bimModule;

	@Inject
	HandlerFactory bimResponseHandlerProvider;

	private final Credentials request;

	public ResumeEnrollmentTask(Service service, int requestCode, Credentials request) {
		super(service, requestCode);
		// Null credentials are rejected when the object is built.
		this.request = Preconditions.checkNotNull(request);
	}

	@Override
	protected final void execute2() {
		ServiceResponse response = bimModule.submitCredentials(request);
		BaseResponse result = bimResponseHandlerProvider.forResponse(response).handle(response);
		// The parent is set after the primary handling, so the fallback result is attached to
		// whatever object the primary handler returned.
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
		if (exception instanceof HandlerException) {
			postEvent(new ErrorBundle("Enrollment error",
					exception.getMessage()));
		} else
			super.reportException(exception);
	}
}

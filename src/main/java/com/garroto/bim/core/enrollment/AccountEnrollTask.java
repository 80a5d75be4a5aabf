/*
 * Submits a set of redirect links to the enrollment service and posts the handled result as an
 * event. The factory supplies two handlers that both run on the same service response. The primary
 * handler's result is posted, and the fallback handler's result travels in its parent field. SDK
 * failures become an error bundle whose message comes from ErrorMessageResolver, and handler
 * exceptions become a bundle with a fixed title.
 */
package com.garroto.bim.core.enrollment;

import android.app.Service;

import com.garroto.bim.core.EnrollmentService;
import com.garroto.bim.core.errors.bundles.ErrorBundle;
import com.garroto.bim.core.forms.RedirectLinks;
import com.garroto.bim.core.forms.ServiceResponse;
import com.garroto.bim.core.handler.HandlerException;
import com.garroto.bim.core.handler.HandlerFactory;
import com.garroto.bim.core.response.model.BaseResponse;
import com.garroto.base.errors.SdkException;
import com.garroto.auth.services.tasks.BaseTask;
import com.google.common.base.Preconditions;
import com.google.inject.Inject;

public final class AccountEnrollTask extends BaseTask {

	@Inject
	EnrollmentService bimModule;

	@Inject
	HandlerFactory bimResponseHandlerProvider;

	private final RedirectLinks enrollment;

	public AccountEnrollTask(Service service, int requestCode, RedirectLinks enrollment) {
		super(service, requestCode);
		// Null links are rejected at construction, so execute2 never submits null.
		this.enrollment = Preconditions.checkNotNull(enrollment);
	}

	@Override
	protected final void execute2() {
		ServiceResponse response = bimModule.submitLinks(enrollment);
		BaseResponse result = bimResponseHandlerProvider.forResponse(response).handle(response);
		// The fallback handler sees the same response, and its result rides along as parent
		// instead of replacing the primary result.
		result.parent = bimResponseHandlerProvider.forFallback(response).handle(response);
		postEvent(result);
	}

	@Override
	protected final void onFailure(SdkException e) {
		super.onFailure(e);

		ErrorMessageResolver resolver = new ErrorMessageResolver(service);
		String message = resolver.getErrorMessage(e, true);

		postEvent(new ErrorBundle(e.getTitle(service), message));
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

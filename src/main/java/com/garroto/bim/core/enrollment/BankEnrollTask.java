/*
 * Submits one challenge to the enrollment service and posts the result of handling the response.
 * The factory supplies two handlers for the same response: the primary one's result is posted, and
 * the fallback one's result is stored in its parent field. SDK exceptions are posted as error
 * bundles with the resolver's message and the exception's title. Handler exceptions are posted
 * with a fixed title.
 */
package com.garroto.bim.core.enrollment;

import android.app.Service;

import com.garroto.bim.core.EnrollmentService;
import com.garroto.bim.core.errors.bundles.ErrorBundle;
import com.garroto.bim.core.forms.Challenge;
import com.garroto.bim.core.forms.ServiceResponse;
import com.garroto.bim.core.handler.HandlerException;
import com.garroto.bim.core.handler.HandlerFactory;
import com.garroto.bim.core.response.model.BaseResponse;
import com.garroto.base.errors.SdkException;
import com.garroto.auth.services.tasks.BaseTask;
import com.google.common.base.Preconditions;
import com.google.inject.Inject;

public final class BankEnrollTask extends BaseTask {

	@Inject
	EnrollmentService bimModule;
	@Inject
	HandlerFactory bimResponseHandlerProvider;

	private final Challenge bankEnrollment;

	public BankEnrollTask(Service service, int requestCode, Challenge bankEnrollment) {
		super(service, requestCode);
		// A null challenge fails here with a NullPointerException, before the object can be run.
		this.bankEnrollment = Preconditions.checkNotNull(bankEnrollment);
	}

	@Override
	protected final void execute2() {
		ServiceResponse response = bimModule.submitChallenge(bankEnrollment);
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
		// Only handler exceptions become an event here; every other exception takes the base
		// class's route.
		if (exception instanceof HandlerException) {
			postEvent(new ErrorBundle("Enrollment error",
					exception.getMessage()));
		} else
			super.reportException(exception);
	}
}

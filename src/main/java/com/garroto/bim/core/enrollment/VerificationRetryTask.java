/*
 * Submits form field values to the enrollment service and keeps polling while the handled result
 * is a ContinueResponse. Each continue increments a counter held by the instance. Past the limit,
 * a fixed "Verification failed" bundle is posted; otherwise the thread waits the response's delay
 * and calls run() on the same object again. Any other result is posted with the fallback handler's
 * result in its parent. SDK errors are posted through postError as bundles built from
 * ErrorMessageResolver.
 */
package com.garroto.bim.core.enrollment;

import android.app.Service;

import com.garroto.bim.core.EnrollmentService;
import com.garroto.bim.core.errors.bundles.ErrorBundle;
import com.garroto.bim.core.forms.FormField;
import com.garroto.bim.core.forms.ServiceResponse;
import com.garroto.bim.core.handler.HandlerException;
import com.garroto.bim.core.handler.HandlerFactory;
import com.garroto.bim.core.response.model.BaseResponse;
import com.garroto.bim.core.response.model.ContinueResponse;
import com.garroto.base.errors.SdkException;
import com.garroto.auth.services.tasks.BaseTask;
import com.garroto.bim.reader.RetryLimits;
import com.garroto.payment.service.SleepingDelayer;
import com.google.common.base.Preconditions;
import com.google.inject.Inject;

import java.util.Map;

public final class VerificationRetryTask extends BaseTask {

	@Inject
	EnrollmentService bimModule;
	@Inject
	HandlerFactory bimResponseHandlerProvider;
	@Inject
	SleepingDelayer threadSleep;
	private final Map<FormField, String> enrollmentParams;
	/**
	 * The counter lives on this instance, so it carries across every repeat of run() and is not
	 * reset between rounds.
	 */
	private RetryLimits attempts;

	public VerificationRetryTask(Service service, int requestCode,
			Map<FormField, String> enrollmentParams) {
		super(service, requestCode);

		attempts = new RetryLimits();
		this.enrollmentParams = Preconditions.checkNotNull(enrollmentParams);
	}

	@Override
	protected final void execute2() {
		ServiceResponse response = bimModule.submitFields(enrollmentParams);
		BaseResponse result = bimResponseHandlerProvider.forResponse(response).handle(response);
		result.parent = bimResponseHandlerProvider.forFallback(response).handle(response);
		if (result instanceof ContinueResponse) {
			attempts.count += 1;
			// The check runs after the increment. If the count starts at 0 and the limit is 3,
			// continues one to three retry and the fourth posts the failure.
			if (attempts.limit < attempts.count)
				postEvent(new ErrorBundle("Verification failed",
						"Verification failed. Please try again."));
			else {
				long delayMillis = ((ContinueResponse) result).delayMillis;
				try {
					Thread.sleep(delayMillis);
				} catch (InterruptedException  e) {
				}
				run();
			}
		} else {
            postEvent(result);
		}
	}

	@Override
	protected final void postError(SdkException e) {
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

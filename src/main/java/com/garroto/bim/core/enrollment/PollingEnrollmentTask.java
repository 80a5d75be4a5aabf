/*
 * Submits a copy of the given header map and runs the factory's primary and fallback handlers on
 * the response. If the primary result is a ContinueResponse, the thread waits the delay it
 * carries. It then runs a VerificationRetryTask, with an empty field map, under the same service
 * and request code. Any other result is posted. Failure titles and messages both come from
 * ErrorMessageResolver.
 */
package com.garroto.bim.core.enrollment;

import android.app.Service;

import com.garroto.bim.core.EnrollmentService;
import com.garroto.bim.core.errors.bundles.ErrorBundle;
import com.garroto.bim.core.forms.ServiceResponse;
import com.garroto.bim.core.handler.HandlerException;
import com.garroto.bim.core.handler.HandlerFactory;
import com.garroto.bim.core.response.model.BaseResponse;
import com.garroto.bim.core.response.model.ContinueResponse;
import com.garroto.base.errors.SdkException;
import com.garroto.auth.services.tasks.BaseTask;
import com.garroto.payment.service.SleepingDelayer;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

public final class PollingEnrollmentTask extends BaseTask {

	@Inject
	EnrollmentService bimModule;
	@Inject
	HandlerFactory bimResponseHandlerProvider;
	@Inject
	SleepingDelayer threadSleep;

	public static final class Marker {
	}

	Marker marker;

	private final ImmutableMap params;

	public PollingEnrollmentTask(Service service, int requestCode,
			Map enrollmentParams) {
		super(service, requestCode);
		marker = new Marker();
		// The map is copied into an immutable map, so later changes by the caller do not affect
		// what is submitted. A null map, or null keys or values, fail here.
		params = ImmutableMap.copyOf(Preconditions.checkNotNull(enrollmentParams));
	}

	@Override
	protected final void execute2() {
		ServiceResponse response = bimModule.submitHeaders(params);
		BaseResponse result = bimResponseHandlerProvider.forResponse(response).handle(response);
		result.parent = bimResponseHandlerProvider.forFallback(response).handle(response);
		if (result instanceof ContinueResponse) {
			// The wait length comes from the response; for example, a delayMillis of 2000 blocks
			// this thread for about two seconds before the follow-up runs.
			long delayMillis = ((ContinueResponse) result).delayMillis;
			try {
				Thread.sleep(delayMillis);
			} catch (InterruptedException  e) {
			}

			Service ownerService = service;
			int ownerRequestCode = requestCode;
			VerificationRetryTask task = new VerificationRetryTask(ownerService, ownerRequestCode,
					new HashMap());
			// Calling run() directly keeps the follow-up on this thread, and nothing is posted
			// from here for a ContinueResponse.
			task.run();
		} else {
            postEvent(result);
		}
	}

	@Override
	protected final void onFailure(SdkException e) {
		super.onFailure(e);

		ErrorMessageResolver resolver = new ErrorMessageResolver(service);
		String message = resolver.getErrorMessage(e, true);

        ErrorMessageResolver resolver2 = new ErrorMessageResolver(service);
        String title = resolver2.getErrorTitle(e);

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

/*
 * Submits redirect links together with a location to the enrollment service and posts the handled
 * result. As in the other submit classes, the primary handler's result is posted with the fallback
 * handler's result in its parent. In addition, when that parent is a bank account response without
 * an account, the submitted links are filled in. Failures become error bundles.
 */
package com.garroto.bim.core.enrollment;

import android.app.Service;

import com.garroto.bim.core.EnrollmentService;
import com.garroto.bim.core.errors.bundles.ErrorBundle;
import com.garroto.bim.core.forms.GeoPoint;
import com.garroto.bim.core.forms.RedirectLinks;
import com.garroto.bim.core.forms.ServiceResponse;
import com.garroto.bim.core.handler.HandlerException;
import com.garroto.bim.core.handler.HandlerFactory;
import com.garroto.bim.core.response.model.BankAccountResponse;
import com.garroto.bim.core.response.model.BaseResponse;
import com.garroto.base.errors.SdkException;
import com.garroto.auth.services.tasks.BaseTask;
import com.google.common.base.Preconditions;
import com.google.inject.Inject;

public final class ConfirmEnrollmentTask extends BaseTask {

	@Inject
	EnrollmentService bimModule;

	@Inject
	HandlerFactory bimResponseHandlerProvider;

	private final RedirectLinks enrollment;
	private final GeoPoint account;

	public ConfirmEnrollmentTask(Service service, int requestCode, RedirectLinks enrollment, GeoPoint account) {
		super(service, requestCode);
		this.enrollment = Preconditions.checkNotNull(enrollment);
        // Both the links and the location are required; if either is null, construction fails.
        this.account = Preconditions.checkNotNull(account);
    }

	@Override
	protected final void execute2() {
		ServiceResponse response = bimModule.submitLinksAtLocation(enrollment, account);
		BaseResponse result = bimResponseHandlerProvider.forResponse(response).handle(response);
		result.parent = bimResponseHandlerProvider.forFallback(response).handle(response);
		// Any parent that is not a BankAccountResponse, including null, gives null here and skips
		// the fill-in.
		BankAccountResponse resultParent = result.parent instanceof BankAccountResponse ?
				(BankAccountResponse) result.parent : null;
		// An account already set by the handler is kept; only a missing one is replaced by the
		// links that were submitted.
		if(resultParent != null && resultParent.account == null){
			resultParent.account = enrollment;
		}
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

/*
 * Starts or continues an enrollment. It resubmits the first existing enrollment that has no
 * additional data, or, when none exists, submits the network and account URIs with the provider.
 * If the response redirects to "cdw", ignoring case, it goes to a handler chosen by action code;
 * otherwise it goes to the fallback handler. The single result is posted with no parent set.
 * Payment exceptions and SDK failures are posted as InvalidInputBundle events, and handler
 * exceptions as an error bundle with a fixed title.
 */
package com.garroto.bim.core.enrollment;

import android.app.Service;

import com.garroto.R;
import com.garroto.bim.core.EnrollmentService;
import com.garroto.bim.core.errors.bundles.ErrorBundle;
import com.garroto.bim.core.errors.bundles.InvalidInputBundle;
import com.garroto.bim.core.forms.ServiceResponse;
import com.garroto.bim.core.handler.HandlerException;
import com.garroto.bim.core.handler.HandlerFactory;
import com.garroto.bim.core.response.model.BaseResponse;
import com.garroto.bim.enrollment.PaymentException;
import com.garroto.base.errors.SdkException;
import com.garroto.auth.services.tasks.BaseTask;
import com.garroto.resources.StringResources;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.account.enrollment.PaymentAccountEnrollment;

public final class StartEnrollmentByUriTask extends BaseTask
{
	@Inject
	EnrollmentService bimModule;
	@Inject
	HandlerFactory bimResponseHandlerProvider;
	@Inject
	StringResources textSetter;
	private final boolean useCdw;
	private final String networkUri;
	private final String accountUri;
    private final String provider;

	public StartEnrollmentByUriTask(Service service, int requestCode, boolean useCdw, String networkUri,
			String accountUri, String provider)
	{
		super(service, requestCode);
		this.useCdw = useCdw;
		// Both URIs must be non-null and non-empty, or construction throws
		// IllegalArgumentException; the provider is stored without a check.
		if (Strings.isNullOrEmpty(networkUri))
			throw new IllegalArgumentException("networkURI cannot be empty string");
		if (Strings.isNullOrEmpty(accountUri)){
            throw new IllegalArgumentException("accountURI cannot be empty string");
        }
        this.networkUri = networkUri;
		this.accountUri = accountUri;
        this.provider = provider;
	}

	@Override
	protected final void execute2()
	{
	    ServiceResponse response = null;
	    try
        {
            // first enrollment without additional data, if any
            Optional enrollment = Optional.absent();
            // Enrollments that already carry additional data are skipped; the loop stops at the
            // first one that does not.
            for (PaymentAccountEnrollment e : bimModule.getEnrollments()) {
                if (e.getAdditionalEnrollmentData() == null) {
                 enrollment = Optional.of(e);
                 break;
                 }
            }
        	
			if (enrollment.isPresent()) {
            response = bimModule.submitEnrollment((PaymentAccountEnrollment) enrollment.get());
	        } else
            response = bimModule.submitAnswer(networkUri, accountUri, provider);
        } catch (PaymentException  e) {
            postEvent(new InvalidInputBundle(
                    textSetter.lookupString(R.string.error_bim_init_error_title),
                    textSetter.lookupString(R.string.error_bim_init_error_message)));
            return;
        }
		BaseResponse result; 
		// For example, a redirect of "CDW" or "cdw" goes to findHandler with the response's action
		// code and redirect; any other redirect goes to the fallback handler.
		if (response.redirect.equalsIgnoreCase("cdw"))
			result = bimResponseHandlerProvider.findHandler(response.bimActionCode, response.redirect).handle(response);
		else result = bimResponseHandlerProvider.forFallback(response).handle(response);
        postEvent(result);
    }

	@Override
	protected final void onFailure(SdkException e)
	{
		
		 super.onFailure(e);

         ErrorMessageResolver resolver = new ErrorMessageResolver(service);
         String message = resolver.getErrorMessage(e, true);

         postEvent(new InvalidInputBundle(e.getTitle(service), message));
 	}

	@Override
	protected final void reportException(Exception exception)
	{
		if ((exception instanceof HandlerException))
			postEvent(new ErrorBundle("Enrollment error", exception.getMessage()));
		else
			super.reportException(exception);
	}
}

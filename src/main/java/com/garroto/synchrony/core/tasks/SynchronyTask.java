package com.garroto.synchrony.core.tasks;

import android.app.Service;

import com.garroto.R;
import com.garroto.auth.services.tasks.BaseTask;
import com.garroto.base.errors.ErrorResourceLookup;
import com.garroto.base.errors.SdkException;
import com.garroto.base.util.StringUtils;
import com.garroto.bim.core.enrollment.ErrorMessageResolver;
import com.garroto.bim.core.errors.bundles.ErrorBundle;
import com.garroto.resources.StringResources;
import com.garroto.synchrony.core.events.SynchronyError;
import com.google.inject.Inject;
import com.lorvolor.android.core.exception.LorvolorEntityReponseException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.util.ErrorInformation;
import com.lorvolor.android.core.util.ExternalErrorInformation;

import java.util.List;

/**
 * Base class for background processing tasks that call a LorvoLor service.
 * 
 */
public abstract class SynchronyTask extends BaseTask {
	@Inject
	StringResources textSetter;

	/**
	 * Constructs a new LorvoLor service task.
	 * 
	 * @param service
	 *            the service hosting the background task
	 * @param requestCode
	 *            code that will be returned with the result
	 */
	public SynchronyTask(final Service service, final int requestCode) {
		super(service, requestCode);
	}

	/**
	 * Constructs a new LorvoLor service task.
	 * 
	 * @param service
	 *            the service hosting the background task
	 * @param requestCode
	 *            code that will be returned with the result
	 * @param xactionId
	 *            transaction identifier
	 */
	public SynchronyTask(final Service service, final int requestCode, final String xactionId) {
		super(service, requestCode, xactionId);
	}

	/**
	 * Reports an error with an exception.
	 * 
	 * @param exception
	 *            causative exception
	 */
	@Override
	protected final void reportException(final Exception exception) {
		// The message may be null, and it is posted as is with a fixed "Error" title.
		String message = exception.getMessage();
		postEvent(new ErrorBundle("Error", message));
	}

	/**
	 * Handles a failure.
	 * 
	 * @param exception
	 *            exception with error
	 */
	@Override
	protected final void onFailure(SdkException exception) {

		// Only failures caused by LorvolorEntityReponseException produce a SynchronyError; all
		// others produce a plain ErrorBundle.
		ErrorMessageResolver e = new ErrorMessageResolver(this.service);

		String errorTitle = e.getErrorTitle(exception);
		String errorMessage;
		String errorCode = "";
		String reportedCode = null;
		int errorKind = SynchronyError.ErrorKind.DEFAULT;

		// The cast below is done only after the instanceof check.
		LorvolorException cause = exception.cause;
		if (cause instanceof LorvolorEntityReponseException) {
			errorMessage = e.getErrorMessage(exception, false);
			LorvolorEntityReponseException responseException = (LorvolorEntityReponseException) cause;
			ErrorInformation sdkErrorInfo = responseException.getErrorInformation();

			// The error code.
			errorCode = sdkErrorInfo.getErrorCode();

			// Let's print out the external error code if we have it.
			List<ExternalErrorInformation> externalErrors = sdkErrorInfo.getExternalErrorInformation();
			// errorKind stays DEFAULT and the message stays the resolver text unless an external
			// error is present.
			if (externalErrors != null && !externalErrors.isEmpty()) {

				// Only the first external error is considered.
				ExternalErrorInformation externalErrorInfo = externalErrors.get(0);
				String externalErrorCode = externalErrorInfo.getExternalErrorCode();

				boolean retryable = false;

				if (errorCode != null && externalErrorCode != null) {
					// Only these three pairs of internal and external codes mark the error as
					// retryable, and both codes must match.
					if (errorCode.equals("242") && externalErrorCode.equals("863"))
						retryable = true;
					else if (errorCode.equals("241") && externalErrorCode.equals("866"))
						retryable = true;
					else if (errorCode.equals("250") && externalErrorCode.equals("867"))
						retryable = true;
				}
				errorKind = retryable ? SynchronyError.ErrorKind.RETRYABLE : errorKind;

				String errorText = null;
				// For the pair 798/000, the internal code is looked up and reportedCode stays
				// null, so the suffix below shows the internal code.
				if ("798".equals(errorCode) && "000".equals(externalErrorCode)) {
					errorText = lookupErrorText(errorCode);
				} else {
					errorText = lookupErrorText(externalErrorCode);
					reportedCode = externalErrorCode;
				}
				// A null lookup keeps the resolver's message, so an unmapped code never blanks the
				// text.
				errorMessage = errorText == null ? errorMessage : errorText;
			}

			// The suffix prefers the external code, then the internal code, then the status code.
			// For example, "... (#863)".
			if (StringUtils.hasText((CharSequence) reportedCode))
				errorMessage += " (#" + reportedCode + ")";
			else if (StringUtils.hasText((CharSequence) errorCode))
				errorMessage += " (#" + errorCode + ")";
			else
				errorMessage += " (#" + exception.statusCode + ")";

			postEvent(new SynchronyError(errorTitle, errorMessage, errorKind));
		} else {
			errorMessage = e.getErrorMessage(exception);
			postEvent(new ErrorBundle(errorTitle, errorMessage));
		}
	}

	/**
	 * Returns null when the code is not numeric or when it maps only to the generic message. The
	 * caller then falls back to its own text.
	 */
	private String lookupErrorText(String errorCode) {

		String errorText = null;
		try {
			int messageId = ErrorResourceLookup.messageResId("synchrony", Integer.parseInt(errorCode));
			if (messageId != R.string.error_sdk_message)
				errorText = textSetter.lookupString(messageId);
		} catch (NumberFormatException nfe) {
			// ignore NFEs
		}
		return errorText;
	}

}

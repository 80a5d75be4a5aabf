/*
 * Base for corn tasks: subclasses implement execute2 with one injected CornModule call and post a
 * result, while this class turns failures into posted error events. onFailure builds a
 * SynchronyError when the cause is a LorvolorEntityReponseException, choosing the code, title,
 * message and retry kind from its error information. Otherwise it posts a plain ErrorBundle from
 * ErrorMessageResolver. Titles and messages come from StringResources through ErrorResourceLookup
 * ids under "corn".
 */
package com.garroto.corn.core.task;

import android.app.Service;

import com.garroto.R;
import com.garroto.auth.services.tasks.BaseTask;
import com.garroto.base.errors.ErrorResourceLookup;
import com.garroto.base.errors.SdkException;
import com.garroto.base.util.StringUtils;
import com.garroto.bim.core.enrollment.ErrorMessageResolver;
import com.garroto.bim.core.errors.bundles.ErrorBundle;
import com.garroto.corn.core.CornModule;
import com.garroto.synchrony.core.events.SynchronyError;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;
import com.lorvolor.android.core.exception.LorvolorEntityReponseException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.util.ErrorInformation;
import com.lorvolor.android.core.util.ExternalErrorInformation;

import java.util.List;

public abstract class CornTask extends BaseTask {
    @Inject
    protected CornModule module;

    @Inject
    protected StringResources textSetter;

    public CornTask(Service service, int requestCode) {
        super(service, requestCode);
    }

    public CornTask(Service service, int requestCode, String label) {
        super(service, requestCode, label);
    }

    /**
     * Unlike onFailure, this posts the raw exception message under a fixed "Error" title, with no
     * resource lookup.
     */
    @Override
    protected final void reportException(Exception exception) {
        String resolvedMessage = exception.getMessage();
        postEvent(new ErrorBundle("Error", resolvedMessage));
    }

    @Override
    protected void onFailure(SdkException exception) {
        ErrorMessageResolver errorResolver = new ErrorMessageResolver(this.service);
        String resolvedTitle = errorResolver.getErrorTitle(exception);

        LorvolorException cause = exception.cause;
        if ((cause instanceof LorvolorEntityReponseException)) {
            String resolvedMessage = errorResolver.getErrorMessage(exception, false);

            ErrorInformation errInfo = ((LorvolorEntityReponseException) cause).getErrorInformation();
            String pErrCode = errInfo.getErrorCode();
            List<ExternalErrorInformation> externalErrorInformation = errInfo.getExternalErrorInformation();
            String cErrCode = null;
            int errorKind = SynchronyError.ErrorKind.DEFAULT;
            // Only the first external error is read; its code drives the message, the retry kind
            // and the title below.
            if ((externalErrorInformation != null) && (!externalErrorInformation.isEmpty())) {
                cErrCode = externalErrorInformation.get(0).getExternalErrorCode();
                // Retryable pairs all have primary code 250 with external code 856, 857, 870 or
                // 630; e.g. 250 with 857 gives RETRYABLE, while 251 with 857 stays DEFAULT.
                if ((pErrCode != null) && (cErrCode != null) && (((pErrCode.equals("250")) && (cErrCode.equals("856"))) || ((pErrCode.equals("250")) && (cErrCode.equals("857"))) || ((pErrCode.equals("250")) && (cErrCode.equals("870"))) || ((pErrCode.equals("250")) && (cErrCode.equals("630"))))) {
                    errorKind = SynchronyError.ErrorKind.RETRYABLE;
                }

                // A null lookup, as for a non-numeric code, keeps the resolver's message.
                String resolvedCornMsg = textForCornCode(cErrCode);
                if (resolvedCornMsg != null) {
                    resolvedMessage = resolvedCornMsg;
                }
            }

            // The external code wins over the primary one for the suffix and title; e.g. primary
            // 250 with external 630 gives "<message> (#630)" and the corn title for 630. With
            // neither code, the exception's statusCode is appended and the resolver's title is
            // kept.
            if (StringUtils.hasText(cErrCode)) {
                resolvedMessage = resolvedMessage + " (#" + cErrCode + ")";
                resolvedTitle = textForErrorCode(cErrCode);
            } else if (StringUtils.hasText(pErrCode)) {
                resolvedMessage = resolvedMessage + " (#" + pErrCode + ")";
                resolvedTitle = textForErrorCode(pErrCode);
            } else {
                resolvedMessage = resolvedMessage + " (#" + exception.statusCode + ")";
            }

            postEvent(new SynchronyError(resolvedTitle, resolvedMessage, errorKind));
        } else {
            // Any other cause, including null, goes through the resolver's one-argument message
            // overload.
            String resolvedMessage = errorResolver.getErrorMessage(exception);
            postEvent(new ErrorBundle(resolvedTitle, resolvedMessage));
        }
    }

    /**
     * Parses the code as an int to look up its corn title resource; a non-numeric code falls back
     * to the generic SDK title.
     */
    private String textForErrorCode(String errCode) {
        String title;
        try {
            int errNum = Integer.parseInt(errCode);
            title = this.textSetter.lookupString(ErrorResourceLookup.titleResId("corn", Integer.valueOf(errNum)));
        } catch (NumberFormatException e) {
            title = this.textSetter.lookupString(R.string.error_sdk_title);
        }
        return title;
    }

    /**
     * Returns null when the code is not numeric, so the caller keeps its own message.
     */
    private String textForCornCode(String errCode) {
        String message = null;
        try {
            int errNum = Integer.parseInt(errCode);
            int messageResource = ErrorResourceLookup.messageResId("corn", Integer.valueOf(errNum));
            // codes without their own message and 5xx codes share the generic corn message
            if (messageResource == R.string.error_sdk_message) {
                message = this.textSetter.lookupString(R.string.error_sdk_corn_500_message);
            } else if ((errNum > 500) && (errNum < 600)) {
                message = this.textSetter.lookupString(R.string.error_sdk_corn_500_message);
            } else {
                message = this.textSetter.lookupString(messageResource);
            }
        } catch (NumberFormatException e) {
        }
        return message;
    }
}

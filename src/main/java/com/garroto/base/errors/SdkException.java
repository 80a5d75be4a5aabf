package com.garroto.base.errors;

import android.content.Context;

import com.garroto.resources.StringResources;
import com.lorvolor.android.core.exception.LorvolorException;

import java.util.ArrayList;
import java.util.List;

/**
 * An error identified by a domain, a call and a status code. Its title and message
 * resources are resolved from these values.
 */
public final class SdkException extends RuntimeException {

    /**
     * The list of details (body of the exception).
     */
    public List<String> details = new ArrayList<String>();
    /**
     * The domain that owns the exception
     */
    String domain = "general";
    /**
     * The call identifies a narrower function within a domain
     */
    String call = "general";
    /**
     * The integer identifier for this class of exceptions
     */
    public int statusCode = -1;
    /**
     * The resource allocated ID for the title of this type of exception
     */
    int titleResId;
    /**
     * The resource allocated ID for the body of this type of exception
     */
    int messageResId;
    /**
     * Any underlying Lorvolor Exception that caused this SdkException, if applicable
     */
    public LorvolorException cause = null;

    /**
     * The title id is set only in build(), so instances must come from the builder.
     */
    public final String getTitle(Context context){
        return StringResources.getString(context, titleResId);
    }

    public final String formatMessage(Context context, boolean appendCode) {
        String message = StringResources.getString(context, messageResId);
        // -1 is the default meaning no code, so nothing is appended for it.
        if (appendCode && statusCode != -1) {
            message = message + " (#" + statusCode + ")";
        }
        return message;
    }

    /**
     * Builds an SdkException for a LorvolorException. Sets the
     * status code and title / message IDs based on it.
     *
     * @param e the Lorvolor exception
     * @return an SdkException representing exception e.
     */
    public static SdkException fromException(LorvolorException e, String domain, String action) {
        // The cause field is not set here; only the domain, call and status code are taken.
        return newBuilder(e, domain).call(action).build();
    }

    public static SdkException fromException(LorvolorException e, String domain){
        return newBuilder(e, domain).build();
    }

    private static SdkExceptionBuilder newBuilder(LorvolorException e, String domain){
        return new SdkExceptionBuilder()
                .domain(domain)
                .statusCode(e.getStatusCode());
    }

    /**
     * Private, so instances are created only through SdkExceptionBuilder.
     */
    private SdkException() {
    }

    @Override
    public final String getMessage() {
        // Returns a plain description; use formatMessage(context, appendCode) for the localized text.
        return toString();
    }

    @Override
    public final String toString() {
        return "MCXException domain:" + domain + " call:" + call + " statusCode:" + statusCode;
    }

    public static final class SdkExceptionBuilder {

        public final SdkException error = new SdkException();

        public SdkExceptionBuilder(){
        }

        public final SdkExceptionBuilder domain(String domain) {
            // Null keeps the "general" default instead of overwriting it.
            if(domain != null) {
                error.domain = domain;
            }
            return this;
        }

        public final SdkExceptionBuilder call(String call) {
            if(call != null) {
                error.call = call;
            }
            return this;
        }

        public final SdkExceptionBuilder statusCode(int statusCode) {
            error.statusCode = statusCode;
            return this;
        }

        public final SdkExceptionBuilder cause(LorvolorException cause){
            error.cause = cause;
            return this;
        }

        /**
         * Resource ids are resolved from the current values, so domain, call and code setters must
         * run before build.
         */
        public final SdkException build() {
            error.titleResId = ErrorResourceLookup.titleResId(error.domain, error.call, error.statusCode);
            error.messageResId = ErrorResourceLookup.messageResId(error.domain, error.call, error.statusCode);
            return error;
        }
    }
}

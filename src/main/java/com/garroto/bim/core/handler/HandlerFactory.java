package com.garroto.bim.core.handler;

import com.garroto.bim.core.forms.ServiceResponse;

/** Interface for retrieving a {@link ResponseHandler}. */
public interface HandlerFactory {

    /** Obtains the handler associated with the action code and action name.
     * @param actionCode The response action code.
     * @param action The redirect or fallback action.
     * @return The associated {@link ResponseHandler}.
     */
    ResponseHandler findHandler(int actionCode, String action);

    /** Convenience method to obtain the handler associated with the {@link ServiceResponse} redirect action.
     * @param response The associated {@link ServiceResponse}.
     * @return The associated {@link ResponseHandler}.
     */
	ResponseHandler forResponse(ServiceResponse response);

    /** Convenience method to obtain the handler associated with the {@link ServiceResponse} fallback action.
     * @param response The associated {@link ServiceResponse}.
     * @return The associated {@link ResponseHandler}.
     */
    ResponseHandler forFallback(ServiceResponse response);

}

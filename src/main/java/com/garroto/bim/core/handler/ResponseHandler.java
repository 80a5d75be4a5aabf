package com.garroto.bim.core.handler;

import com.garroto.bim.core.forms.ServiceResponse;
import com.garroto.bim.core.response.model.BaseResponse;

/**
 * Interface for retrieving a BIM handler.
 */
public interface ResponseHandler {

    /**
     * @param action The action being evaluated.
     * @return true if a match has been found for the action; otherwise, false.
     */
    boolean matches(String action);

    /**
     * @param response The service response.
     * @return The handled response.
     */
    BaseResponse handle(ServiceResponse response);

}

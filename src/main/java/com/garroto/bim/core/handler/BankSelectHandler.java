/*
 * Answers the "bankselect" action, matched in any letter case, with an empty BankSelectResponse
 * and reads nothing from the service response.
 */
package com.garroto.bim.core.handler;

import com.garroto.bim.core.forms.ServiceResponse;
import com.garroto.bim.core.response.model.BankSelectResponse;
import com.garroto.bim.core.response.model.BaseResponse;

public class BankSelectHandler implements ResponseHandler {
    @Override
    public final boolean matches(final String action) {
        return action.equalsIgnoreCase("bankselect");
    }

	@Override
	public final BaseResponse handle(final ServiceResponse response) {
		return new BankSelectResponse();
	}
}

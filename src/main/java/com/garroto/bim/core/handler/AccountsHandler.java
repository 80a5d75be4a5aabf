/*
 * Turns a response with action "accounts" into an AccountsResponse that holds the whole list the
 * mapper builds from the payload, with no filtering of its own.
 */
package com.garroto.bim.core.handler;

import com.garroto.bim.core.forms.ServiceResponse;
import com.garroto.bim.core.response.model.AccountsResponse;
import com.garroto.bim.core.response.model.BaseResponse;
import com.garroto.bim.enrollment.BankAccountMapper;
import com.garroto.bim.core.forms.RedirectLinks;
import com.google.inject.Inject;

import java.util.List;

public class AccountsHandler implements ResponseHandler {
	/**
	 * Set by field injection, so a handler created with new rather than by the injector has this
	 * null.
	 */
	@Inject BankAccountMapper factory;

    @Override
    public final boolean matches(final String action) {
        return action.equalsIgnoreCase("accounts");
    }

	@Override
	public final BaseResponse handle(final ServiceResponse response) {
        final List<RedirectLinks> list = factory.fromMap(response.payload);
        return new AccountsResponse(list);
	}
}

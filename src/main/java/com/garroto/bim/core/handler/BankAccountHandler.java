/*
 * Maps the payload to account links as the accounts handler does, but keeps only the first link,
 * and returns an empty BankAccountResponse when the mapper yields none.
 */
package com.garroto.bim.core.handler;

import com.garroto.bim.core.forms.RedirectLinks;
import com.garroto.bim.core.forms.ServiceResponse;
import com.garroto.bim.core.response.model.BankAccountResponse;
import com.garroto.bim.core.response.model.BaseResponse;
import com.garroto.bim.enrollment.BankAccountMapper;
import com.google.inject.Inject;

import java.util.List;

public class BankAccountHandler implements ResponseHandler {
	@Inject BankAccountMapper factory;

    @Override
    public final boolean matches(final String action) {
        // Matches only the empty string, so any non-empty action passes over this handler to the
        // later ones.
        return action.equalsIgnoreCase("");
    }

	@Override
    public final BaseResponse handle(final ServiceResponse response) {
        final List<RedirectLinks> list = factory.fromMap(response.payload);
        // Checking isEmpty first keeps get(0) from throwing on an empty list.
        return list.isEmpty() ? new BankAccountResponse() : new BankAccountResponse(list.get(0));
	}
}

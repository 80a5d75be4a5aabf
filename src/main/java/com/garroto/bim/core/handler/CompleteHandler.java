/*
 * Handles the "complete" action: the injected mapper reads the payload into account links, and
 * CompleteResponse keeps an immutable copy of them.
 */
package com.garroto.bim.core.handler;

import com.garroto.bim.core.forms.RedirectLinks;
import com.garroto.bim.core.forms.ServiceResponse;
import com.garroto.bim.core.response.model.BaseResponse;
import com.garroto.bim.core.response.model.CompleteResponse;
import com.garroto.bim.enrollment.BankAccountMapper;
import com.google.inject.Inject;

import java.util.List;

public class CompleteHandler implements ResponseHandler {
	/**
	 * Filled only by field injection, so a handler created outside the injector has no mapper.
	 */
	@Inject BankAccountMapper adapter;

    @Override
    public final boolean matches(final String action) {
        return action.equalsIgnoreCase("complete");
    }

	@Override
    public final BaseResponse handle(final ServiceResponse response) {
        final List<RedirectLinks> list = adapter.fromMap(response.payload);
        return new CompleteResponse(list);
	}
}

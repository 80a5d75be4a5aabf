/*
 * Parses the payload with the hash-form parser into a BankList and wraps it in a BankCheckResponse
 * for the "bankcheck" action; the parser is injected through the constructor and is required.
 */
package com.garroto.bim.core.handler;

import com.garroto.bim.core.forms.BankList;
import com.garroto.bim.core.forms.ServiceResponse;
import com.garroto.bim.core.response.model.BankCheckResponse;
import com.garroto.bim.core.response.model.BaseResponse;
import com.garroto.bim.enrollment.HashFormParser;
import com.google.common.base.Preconditions;
import com.google.inject.Inject;

public class BankCheckHandler implements ResponseHandler {
    private HashFormParser parser;

    @Inject
    public BankCheckHandler(final HashFormParser parser) {
        // A missing parser fails here at construction rather than on the first call to handle.
        this.parser = Preconditions.checkNotNull(parser);
    }

    @Override
    public final boolean matches(final String action) {
        return action.equalsIgnoreCase("bankcheck");
    }

	@Override
    public final BaseResponse handle(final ServiceResponse response) {
        final BankList data = parser.parseHashForm(response.payload);
        return new BankCheckResponse(data);
	}
}

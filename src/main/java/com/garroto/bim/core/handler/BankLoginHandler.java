/*
 * Builds the bank login step. The ordered-form parser turns the payload into a BankInfo, its label
 * is then set from the status message looked up by the response's action code, and the result is
 * wrapped in a BankLoginResponse.
 */
package com.garroto.bim.core.handler;

import com.garroto.bim.core.forms.BankInfo;
import com.garroto.bim.core.forms.ServiceResponse;
import com.garroto.bim.core.response.model.BaseResponse;
import com.garroto.bim.core.response.model.BankLoginResponse;
import com.garroto.bim.enrollment.BimResponses;
import com.garroto.bim.enrollment.OrderedFormParser;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.inject.Inject;

public class BankLoginHandler implements ResponseHandler {
    private OrderedFormParser parser;

    @Inject
    public BankLoginHandler(final OrderedFormParser parser) {
        this.parser = Preconditions.checkNotNull(parser);
    }

    @Override
    public final boolean matches(final String action) {
        return action.equalsIgnoreCase("banklogin");
    }

	@Override
    public final BaseResponse handle(final ServiceResponse response) {
        final BankInfo data = parser.parseOrderedForm(response.payload);

        final BimResponses.Status status = BimResponses.Status.fromCode(response.bimActionCode);
        // nullToEmpty keeps the label non-null when the status has no message; the assignment
        // always runs, so it replaces any label the parser set.
        data.label = Strings.nullToEmpty(status.message);

        return new BankLoginResponse(data);
	}
}

/*
 * Answers the "match" action, compared in any letter case, with an empty MatchResponse and reads
 * nothing from the service response.
 */
package com.garroto.bim.core.handler;

import com.garroto.bim.core.forms.ServiceResponse;
import com.garroto.bim.core.response.model.BaseResponse;
import com.garroto.bim.core.response.model.MatchResponse;

public class MatchHandler implements ResponseHandler {
    @Override
    public final boolean matches(final String action) {
        return action.equalsIgnoreCase("match");
    }

	@Override
    public final BaseResponse handle(final ServiceResponse response) {
		return new MatchResponse();
	}
}

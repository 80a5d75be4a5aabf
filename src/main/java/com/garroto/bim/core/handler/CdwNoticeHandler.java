/*
 * Answers the "cdwnotice" action, matched in any letter case, with a new CdwNoticeResponse and
 * ignores the contents of the service response.
 */
package com.garroto.bim.core.handler;

import com.garroto.bim.core.forms.ServiceResponse;
import com.garroto.bim.core.response.model.BaseResponse;
import com.garroto.bim.core.response.model.CdwNoticeResponse;

public class CdwNoticeHandler implements ResponseHandler {
    @Override
    public final boolean matches(final String action) {
        return action.equalsIgnoreCase("cdwnotice");
    }

	@Override
    public final BaseResponse handle(final ServiceResponse response) {
		return new CdwNoticeResponse();
	}
}

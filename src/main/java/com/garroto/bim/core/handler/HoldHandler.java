/*
 * Answers the "hold" action with a HoldResponse whose title and message come from fixed string
 * resources, not from the service response.
 */
package com.garroto.bim.core.handler;

import android.content.Context;

import com.garroto.R;
import com.garroto.bim.core.forms.ServiceResponse;
import com.garroto.bim.core.response.model.BaseResponse;
import com.garroto.bim.core.response.model.HoldResponse;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

public class HoldHandler implements ResponseHandler {
    private final Context context;

    @Inject
    public HoldHandler(final Context context) {
        this.context = context;
    }

    @Override
    public final boolean matches(final String action) {
        // Unlike the other handlers, this comparison is case-sensitive, so only the exact
        // lowercase "hold" selects it.
        return action.equals("hold");
    }

	@Override
    public final BaseResponse handle(final ServiceResponse response) {
        return new HoldResponse(
                StringResources.getString(context, R.string.bim_hold_title),
                StringResources.getString(context, R.string.bim_hold_message));
	}
}

/*
 * Result model for the completion step. copyOf takes a snapshot, so later changes to the caller's
 * list do not show, and a null list or null element throws.
 */
package com.garroto.bim.core.response.model;

import com.garroto.bim.core.forms.RedirectLinks;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class CompleteResponse extends BaseResponse {

    public final ImmutableList<RedirectLinks> accounts;

    public CompleteResponse(final List<RedirectLinks> accounts) {
        super();
        this.accounts = ImmutableList.copyOf(accounts);
    }
}

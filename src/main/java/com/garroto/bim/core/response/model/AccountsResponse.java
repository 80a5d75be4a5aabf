/*
 * Result model for the accounts step; it keeps the mapped account links as passed in, without
 * copying them or checking for null.
 */
package com.garroto.bim.core.response.model;

import com.garroto.bim.core.forms.RedirectLinks;

import java.util.List;

public final class AccountsResponse extends BaseResponse {

    public final List<RedirectLinks> accounts;

    public AccountsResponse(final List<RedirectLinks> accounts) {
        super();
        this.accounts = accounts;
    }
}

package com.garroto.bim.core.response.model;

import com.garroto.bim.core.forms.RedirectLinks;
import com.google.b.c.v;

import java.util.List;

public final class CompleteResponse extends BaseResponse {

    public final v<RedirectLinks> accounts;

    public CompleteResponse(final List<RedirectLinks> accounts) {
        super();
        this.accounts = v.a(accounts);
    }
}

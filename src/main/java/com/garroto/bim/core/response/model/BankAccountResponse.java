/*
 * Result model for the single-account step. account stays null when the object is built with no
 * arguments, and the other constructor rejects a null account.
 */
package com.garroto.bim.core.response.model;

import com.garroto.bim.core.forms.RedirectLinks;
import com.google.common.base.Preconditions;

public final class BankAccountResponse extends BaseResponse {

    public RedirectLinks account = null;

    public BankAccountResponse() {
        super();
    }

    public BankAccountResponse(final RedirectLinks account) {
        super();
        this.account = Preconditions.checkNotNull(account);
    }
}

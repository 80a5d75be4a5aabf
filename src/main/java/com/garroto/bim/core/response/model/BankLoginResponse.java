/*
 * Result model that wraps the parsed BankInfo for the bank login step, stored as given.
 */
package com.garroto.bim.core.response.model;

import com.garroto.bim.core.forms.BankInfo;

public final class BankLoginResponse extends BaseResponse {
    public final BankInfo data;

    public BankLoginResponse(final BankInfo data) {
        super();
        this.data = data;
    }
}

/*
 * Result model that wraps the BankList parsed for the bank check step, stored as given.
 */
package com.garroto.bim.core.response.model;

import com.garroto.bim.core.forms.BankList;

public final class BankCheckResponse extends BaseResponse {
    public final BankList data;

    public BankCheckResponse(final BankList data) {
        super();
        this.data = data;
    }
}

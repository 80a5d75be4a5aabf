/*
 * Result model for the bank selection step; it has no fields beyond those of the base.
 */
package com.garroto.bim.core.response.model;

public final class BankSelectResponse extends BaseResponse {

    public BankSelectResponse() {
        super();
    }

}

/*
 * Result model for the personal info step; it adds no fields.
 */
package com.garroto.bim.core.response.model;

public final class PersonalInfoResponse extends BaseResponse {

    public PersonalInfoResponse() {
        super();
    }
}

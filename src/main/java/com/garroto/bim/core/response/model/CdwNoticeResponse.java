/*
 * Result model for the CdwNotice action; it adds no fields to the base.
 */
package com.garroto.bim.core.response.model;

public final class CdwNoticeResponse extends BaseResponse {

    public CdwNoticeResponse() {
        super();
    }
}

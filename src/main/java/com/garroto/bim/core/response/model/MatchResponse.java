/*
 * Result model for the match step; it adds no fields to the base.
 */
package com.garroto.bim.core.response.model;

public final class MatchResponse extends BaseResponse {

    public MatchResponse() {
        super();
    }
}

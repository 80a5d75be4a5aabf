/*
 * Result model for the continue step; delayMillis is public and can be changed after construction.
 */
package com.garroto.bim.core.response.model;

public final class ContinueResponse extends BaseResponse {

    public long delayMillis = 5000; // default to 5 seconds

    public ContinueResponse() {
        super();
    }
}

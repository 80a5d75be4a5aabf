/*
 * Holds one SdkException in a public final field that only the constructor sets.
 */
package com.garroto.registration.holders;

import com.garroto.base.errors.SdkException;

public final class ResponseWrapper {
    public final SdkException response;

    public ResponseWrapper(SdkException response) {
        this.response = response;
    }
}

/*
 * Carries one SdkException in a public final field that is assigned once by the constructor.
 */
package com.garroto.registration.holders;

import com.garroto.base.errors.SdkException;

public final class ResponseHolder {
    public final SdkException response;

    public ResponseHolder(SdkException response) {
        this.response = response;
    }
}

/*
 * Holds an SdkException. ErrorDispatcher posts it for 412 once a login has happened.
 */
package com.garroto.base.event;

import com.garroto.base.errors.SdkException;

public final class ErrorHolder {

    public final SdkException error;

    public ErrorHolder(SdkException error)
    {
        this.error = error;
    }
}

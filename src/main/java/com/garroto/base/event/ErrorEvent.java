/*
 * Wraps an SdkException in an event with a public final field.
 */
package com.garroto.base.event;

import com.garroto.base.errors.SdkException;

public final class ErrorEvent {

    public final SdkException error;

    public ErrorEvent(SdkException error){
        this.error = error;
    }
}

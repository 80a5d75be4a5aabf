/*
 * Wraps an SdkException as an event. ErrorDispatcher posts it for status 1052.
 */
package com.garroto.base.event;

import com.garroto.base.errors.SdkException;

public final class ErrorDisplayEvent {

    public final SdkException error;

    public ErrorDisplayEvent(SdkException error){
        this.error = error;
    }
}

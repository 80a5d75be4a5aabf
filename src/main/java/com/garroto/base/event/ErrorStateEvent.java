/*
 * Carries an SdkException in a public mutable field that is unset at construction.
 */
package com.garroto.base.event;

import com.garroto.base.errors.SdkException;

public final class ErrorStateEvent {

    public SdkException error;

}

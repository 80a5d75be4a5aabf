/*
 * Abstract base that keeps one SdkException in a public, reassignable field for subclasses.
 */
package com.garroto.base.payment;

import com.garroto.base.errors.SdkException;

public abstract class BaseHolder {
    public SdkException info;

    public BaseHolder(SdkException sdkException) {
        this.info = sdkException;
    }
}

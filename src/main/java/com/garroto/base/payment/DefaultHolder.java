/*
 * Concrete BaseHolder whose constructor only passes its SdkException up to the base class.
 */
package com.garroto.base.payment;

import com.garroto.base.errors.SdkException;

public final class DefaultHolder extends BaseHolder {
    public DefaultHolder(SdkException e) {
        super(e);
    }
}

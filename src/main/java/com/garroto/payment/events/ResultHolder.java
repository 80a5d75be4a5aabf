/*
 * Immutable wrapper around one SdkException, which may be null.
 */
package com.garroto.payment.events;

import com.garroto.base.errors.SdkException;

public final class ResultHolder {
    public final SdkException resultData;

    public ResultHolder(SdkException newResultData) {
        resultData = newResultData;
    }
}

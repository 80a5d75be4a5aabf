/*
 * Reads the CANCEL_RESULT entry of a session ServiceResult as a boolean, defaulting to false when
 * the key is missing.
 */
package com.garroto.corn.core.result;

import com.garroto.synchrony.core.models.ServiceResult;

public final class CancelResult {
    public final boolean cancelResult;

    public CancelResult(ServiceResult result) {
        if (result.values.containsKey("CANCEL_RESULT")) {
            // Only "true", in any letter case, parses as true.
            this.cancelResult = Boolean.parseBoolean(result.values.get("CANCEL_RESULT").toString());
        } else {
            this.cancelResult = false;
        }
    }
}

package com.garroto.corn.core.result;

import com.google.b.a.j;
import com.garroto.synchrony.core.models.ServiceResult;

public final class NextStepResult {
    public j<String> customData = j.d();
    public j<String> nextStepIdentifier = j.d();

    /**
     * Each field stays absent unless its key is present; a present key holding null throws on
     * toString.
     */
    public NextStepResult(ServiceResult result) {
        if (result.values.containsKey("LORVOLOR_NEXT_STEP_IDENTIFIER")) {
            this.nextStepIdentifier = j.c(result.values.get("LORVOLOR_NEXT_STEP_IDENTIFIER").toString());
        }
        if (result.values.containsKey("WALLET_CUSTOM_DATA")) {
            this.customData = j.c(result.values.get("WALLET_CUSTOM_DATA").toString());
        }
    }
}

/*
 * Copies the LORVOLOR_NEXT_STEP_IDENTIFIER and WALLET_CUSTOM_DATA entries of a next-step
 * ServiceResult into optional strings. A missing key leaves its field absent, and NextStepTask
 * posts this result after fetchNextStep.
 */
package com.garroto.corn.core.result;

import com.google.common.base.Optional;
import com.garroto.synchrony.core.models.ServiceResult;

public final class NextStepResult {
    public Optional<String> customData = Optional.absent();
    public Optional<String> nextStepIdentifier = Optional.absent();

    public NextStepResult(ServiceResult result) {
        if (result.values.containsKey("LORVOLOR_NEXT_STEP_IDENTIFIER")) {
            this.nextStepIdentifier = Optional.fromNullable(result.values.get("LORVOLOR_NEXT_STEP_IDENTIFIER").toString());
        }
        if (result.values.containsKey("WALLET_CUSTOM_DATA")) {
            this.customData = Optional.fromNullable(result.values.get("WALLET_CUSTOM_DATA").toString());
        }
    }
}

/*
 * Copies the ACCT4, LORVOLOR_NEXT_STEP_IDENTIFIER and WALLET_CUSTOM_DATA entries of a details
 * ServiceResult into optional strings, leaving each absent when its key is missing. It reads the
 * same keys as ChannelsResult, without the channel list.
 */
package com.garroto.corn.core.result;

import com.google.common.base.Optional;
import com.garroto.synchrony.core.models.ServiceResult;

public final class DetailsResult {
    public Optional<String> acct4 = Optional.absent();
    public Optional<String> customData = Optional.absent();
    public Optional<String> nextStepIdentifier = Optional.absent();

    public DetailsResult(ServiceResult result) {
        if (result.values.containsKey("ACCT4")) {
            this.acct4 = Optional.fromNullable(result.values.get("ACCT4").toString());
        }

        if (result.values.containsKey("LORVOLOR_NEXT_STEP_IDENTIFIER")) {
            this.nextStepIdentifier = Optional.fromNullable(result.values.get("LORVOLOR_NEXT_STEP_IDENTIFIER").toString());
        }

        if (result.values.containsKey("WALLET_CUSTOM_DATA")) {
            this.customData = Optional.fromNullable(result.values.get("WALLET_CUSTOM_DATA").toString());
        }
    }
}

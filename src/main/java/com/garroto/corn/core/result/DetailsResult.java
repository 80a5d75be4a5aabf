package com.garroto.corn.core.result;

import com.google.b.a.j;
import com.garroto.synchrony.core.models.ServiceResult;

public final class DetailsResult {
    public j<String> acct4 = j.d();
    public j<String> customData = j.d();
    public j<String> nextStepIdentifier = j.d();

    /**
     * Same key handling as ChannelsResult without the channel list; missing keys leave fields
     * absent.
     */
    public DetailsResult(ServiceResult result) {
        if (result.values.containsKey("ACCT4")) {
            this.acct4 = j.c(result.values.get("ACCT4").toString());
        }

        if (result.values.containsKey("LORVOLOR_NEXT_STEP_IDENTIFIER")) {
            this.nextStepIdentifier = j.c(result.values.get("LORVOLOR_NEXT_STEP_IDENTIFIER").toString());
        }

        if (result.values.containsKey("WALLET_CUSTOM_DATA")) {
            this.customData = j.c(result.values.get("WALLET_CUSTOM_DATA").toString());
        }
    }
}

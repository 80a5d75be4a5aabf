/*
 * Maps an OTP ServiceResult into optional fields. The CHANNELS entry is a JSON string that Gson
 * parses into a list of Channel objects, and the ACCT4, LORVOLOR_NEXT_STEP_IDENTIFIER and
 * WALLET_CUSTOM_DATA entries are copied as strings. Each field starts absent and is set only when
 * its key is present.
 */
package com.garroto.corn.core.result;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;
import com.google.gson.GsonBuilder;
import com.garroto.synchrony.core.models.ServiceResult;

import java.io.Serializable;
import java.util.List;

public final class ChannelsResult {
    public Optional<String> acct4 = Optional.absent();
    public Optional<String> customData = Optional.absent();
    public Optional<List<Channel>> channels = Optional.absent();
    public Optional<String> nextStepIdentifier = Optional.absent();

    public ChannelsResult(ServiceResult result) {
        if (result.values.containsKey("CHANNELS")) {
            try {
                String channelsStr = result.values.get("CHANNELS").toString();
                // The JSON must wrap the list under "Channels", e.g.
                // {"Channels":[{"id":"a1","last4":"1234","modes":["SMS"]}]} gives one Channel
                // whose channelId is a1.
                ChannelsPayload payload = new GsonBuilder().create().fromJson(channelsStr, ChannelsPayload.class);
                // A null payload, as Gson returns for empty input, leaves channels absent, and so
                // does a missing Channels key.
                if (payload != null) {
                    this.channels = Optional.fromNullable(payload.channels);
                }
            } catch (Exception e) {
                // unparseable channel data leaves the channels absent
            }
        }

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

    public static final class Channel
            implements Serializable {
        @SerializedName(value = "id")
        public String channelId;
        @SerializedName(value = "last4")
        public String last4;
        @SerializedName(value = "modes")
        public List<String> modes;

        /**
         * Gson builds Channel instances through this no-argument constructor and then fills the
         * annotated fields.
         */
        protected Channel() {
        }
    }

    private static final class ChannelsPayload {
        @SerializedName(value = "Channels")
        List<ChannelsResult.Channel> channels;
    }
}

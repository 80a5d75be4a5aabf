package com.garroto.corn.core.result;

import com.google.b.a.j;
import com.google.c.a.c_2;
import com.google.c.g;
import com.garroto.synchrony.core.models.ServiceResult;

import java.io.Serializable;
import java.util.List;

public final class ChannelsResult {
    public j<String> acct4 = j.d();
    public j<String> customData = j.d();
    public j<List<Channel>> channels = j.d();
    public j<String> nextStepIdentifier = j.d();

    /**
     * Every field defaults to absent, so readers must check presence before use.
     */
    public ChannelsResult(ServiceResult result) {
        if (result.values.containsKey("CHANNELS")) {
            // Any failure while reading or parsing CHANNELS, including a null value, is swallowed
            // and leaves channels absent; a payload with no Channels list still yields a present
            // list that is null.
            try {
                String channelsStr = result.values.get("CHANNELS").toString();
                ChannelsPayload payload = new g().a().a(channelsStr, ChannelsPayload.class);
                if (payload != null) {
                    this.channels = j.c(payload.channels);
                }
            } catch (Exception e) {
                // unparseable channel data leaves the channels absent
            }
        }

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

    /**
     * JSON field names come from the annotations, so renaming these fields does not change the
     * wire format.
     */
    public static final class Channel
            implements Serializable {
        @c_2(a = "id")
        public String channelId;
        @c_2(a = "last4")
        public String last4;
        @c_2(a = "modes")
        public List<String> modes;

        protected Channel() {
        }
    }

    /**
     * Wraps the top-level object, whose list sits under the capitalised "Channels" key.
     */
    private static final class ChannelsPayload {
        @c_2(a = "Channels")
        List<ChannelsResult.Channel> channels;
    }
}

/*
 * Describes an advertising network and the partner it belongs to as a JSON-bound bean whose six
 * fields map to keys a through f.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.enums.transactionflow.AdvertisingNetworkType;

/**
 * Unknown property names are skipped; this does not cover an unrecognised value for the enum
 * field, which Jackson handles separately.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdvertisingNetwork {

    /**
     * The letters are the wire names; the Java field names never appear in the JSON.
     */
    @JsonProperty("a")
    private String advertisingNetworkDisplayName;

    @JsonProperty("b")
    private String advertisingNetworkLogoUri;

    /**
     * Bound by enum constant name, so the string in key c must match an AdvertisingNetworkType
     * constant exactly.
     */
    @JsonProperty("c")
    private AdvertisingNetworkType advertisingNetworkType;

    @JsonProperty("d")
    private String advertisingNetworkUri;

    /**
     * Keys e and f hold two different URIs, partnerNetworkUri and partnerUri. They are set
     * independently, and nothing here checks that they agree.
     */
    @JsonProperty("e")
    private String partnerNetworkUri;

    @JsonProperty("f")
    private String partnerUri;

    public String getAdvertisingNetworkDisplayName() {
        return advertisingNetworkDisplayName;
    }

    public void setAdvertisingNetworkDisplayName(String advertisingNetworkDisplayName) {
        this.advertisingNetworkDisplayName = advertisingNetworkDisplayName;
    }

    public String getAdvertisingNetworkLogoUri() {
        return advertisingNetworkLogoUri;
    }

    public void setAdvertisingNetworkLogoUri(String advertisingNetworkLogoUri) {
        this.advertisingNetworkLogoUri = advertisingNetworkLogoUri;
    }

    public AdvertisingNetworkType getAdvertisingNetworkType() {
        return advertisingNetworkType;
    }

    public void setAdvertisingNetworkType(AdvertisingNetworkType advertisingNetworkType) {
        this.advertisingNetworkType = advertisingNetworkType;
    }

    public String getAdvertisingNetworkUri() {
        return advertisingNetworkUri;
    }

    public void setAdvertisingNetworkUri(String advertisingNetworkUri) {
        this.advertisingNetworkUri = advertisingNetworkUri;
    }

    public String getPartnerNetworkUri() {
        return partnerNetworkUri;
    }

    public void setPartnerNetworkUri(String partnerNetworkUri) {
        this.partnerNetworkUri = partnerNetworkUri;
    }

    public String getPartnerUri() {
        return partnerUri;
    }

    public void setPartnerUri(String partnerUri) {
        this.partnerUri = partnerUri;
    }
}

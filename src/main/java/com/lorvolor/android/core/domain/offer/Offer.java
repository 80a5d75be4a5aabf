/*
 * Models a single offer as JSON with one-letter keys: the campaign it belongs to, its expiry,
 * whether it combines with others, a status string and a URI. Jackson binds the nested
 * OfferCampaign in the same read, so one call fills the whole offer tree. The expiry date goes
 * through the shared Lorvolor date serializer pair.
 */
package com.lorvolor.android.core.domain.offer;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import com.lorvolor.android.core.util.json.LorvolorDateDeserializer;
import com.lorvolor.android.core.util.json.LorvolorDateFormat;
import com.lorvolor.android.core.util.json.LorvolorDateSerializer;

import java.util.Date;

/**
 * Unknown keys are ignored on read, so extra JSON fields do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Offer {

    @JsonProperty("a")
    protected OfferCampaign offerCampaign;

    /**
     * Reading and writing both use the slash-separated month/day/year/hour/minute/zone pattern,
     * unlike the dash pattern that FilterParameters writes.
     */
    @JsonProperty("b")
    @JsonDeserialize(using = LorvolorDateDeserializer.class)
    @JsonSerialize(using = LorvolorDateSerializer.class)
    @LorvolorDateFormat(serialize = "MM/dd/yyyy/HH/mm/zz", deserialize = "MM/dd/yyyy/HH/mm/zz")
    protected Date expiryDate;

    /**
     * Boxed Boolean, so a missing key leaves null rather than false. Unboxing without a null check
     * would throw.
     */
    @JsonProperty("c")
    protected Boolean offerCombinable;

    @JsonProperty("d")
    protected String offerStatus;

    @JsonProperty("e")
    protected String offerUri;

    public OfferCampaign getOfferCampaign() {
        return offerCampaign;
    }

    public void setOfferCampaign(OfferCampaign offerCampaign) {
        this.offerCampaign = offerCampaign;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Boolean getOfferCombinable() {
        return offerCombinable;
    }

    public void setOfferCombinable(Boolean offerCombinable) {
        this.offerCombinable = offerCombinable;
    }

    public String getOfferStatus() {
        return offerStatus;
    }

    public void setOfferStatus(String offerStatus) {
        this.offerStatus = offerStatus;
    }

    public String getOfferUri() {
        return offerUri;
    }

    public void setOfferUri(String offerUri) {
        this.offerUri = offerUri;
    }
}

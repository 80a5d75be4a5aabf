/*
 * A lighter form of Offer with the same expiry, combinable flag, status and URI under keys b to e.
 * Key a holds an OfferCampaignSummary instead of a full OfferCampaign. Because the keys match,
 * JSON shaped for Offer reads into this class too. Campaign data the summary has no field for,
 * such as schedules or sponsor, is skipped as unknown.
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

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferSummary {

    @JsonProperty("a")
    protected OfferCampaignSummary offerCampaignSummary;

    /**
     * Reading and writing use the same slash-separated pattern as Offer's expiry date.
     */
    @JsonProperty("b")
    @JsonDeserialize(using = LorvolorDateDeserializer.class)
    @JsonSerialize(using = LorvolorDateSerializer.class)
    @LorvolorDateFormat(serialize = "MM/dd/yyyy/HH/mm/zz", deserialize = "MM/dd/yyyy/HH/mm/zz")
    protected Date expiryDate;

    /**
     * Boxed Boolean that is null when the key is missing, so unboxing without a check would throw.
     */
    @JsonProperty("c")
    protected Boolean offerCombinable;

    @JsonProperty("d")
    protected String offerStatus;

    @JsonProperty("e")
    protected String offerUri;

    public OfferCampaignSummary getOfferCampaignSummary() {
        return offerCampaignSummary;
    }

    public void setOfferCampaignSummary(OfferCampaignSummary offerCampaignSummary) {
        this.offerCampaignSummary = offerCampaignSummary;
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

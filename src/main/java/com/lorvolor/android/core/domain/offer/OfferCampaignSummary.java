/*
 * A lighter view of an offer campaign with the same artifacts, categories, acceptance partners,
 * reward, identifiers, date window and checkout token as OfferCampaign. It carries a redemption
 * summary in place of the full specification and has no sponsor. Keys a to j mean the same data as
 * in OfferCampaign, except e, which holds a different type. OfferSummary nests one of these, and
 * OfferCampaignSummaryList carries a list of them with a record count.
 */
package com.lorvolor.android.core.domain.offer;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import com.lorvolor.android.core.domain.transactionflow.AcceptancePartner;
import com.lorvolor.android.core.util.json.LorvolorDateDeserializer;
import com.lorvolor.android.core.util.json.LorvolorDateFormat;
import com.lorvolor.android.core.util.json.LorvolorDateSerializer;

import java.util.Date;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferCampaignSummary {

    /**
     * Lists are kept and handed out by reference, and they stay null when their key is missing.
     */
    @JsonProperty("a")
    protected List<OfferArtifact> offerArtifacts;

    @JsonProperty("b")
    protected List<OfferCategory> offerCategories;

    @JsonProperty("c")
    protected List<AcceptancePartner> acceptancePartners;

    @JsonProperty("d")
    protected OfferReward offerReward;

    /**
     * Same key e as the full campaign's specification but a different type. Only minimum spend and
     * offer type are read; any schedule data under e is skipped because that class ignores unknown
     * keys.
     */
    @JsonProperty("e")
    protected OfferCampaignRedemptionSummary offerCampaignRedemptionSummary;

    @JsonProperty("f")
    protected String offerCampaignUri;

    @JsonProperty("g")
    protected String offerCampaignExternalId;

    /**
     * Both directions use the slash-separated month/day/year/hour/minute/zone pattern, as in
     * OfferCampaign.
     */
    @JsonProperty("h")
    @JsonDeserialize(using = LorvolorDateDeserializer.class)
    @JsonSerialize(using = LorvolorDateSerializer.class)
    @LorvolorDateFormat(serialize = "MM/dd/yyyy/HH/mm/zz", deserialize = "MM/dd/yyyy/HH/mm/zz")
    protected Date startDate;

    @JsonProperty("i")
    @JsonDeserialize(using = LorvolorDateDeserializer.class)
    @JsonSerialize(using = LorvolorDateSerializer.class)
    @LorvolorDateFormat(serialize = "MM/dd/yyyy/HH/mm/zz", deserialize = "MM/dd/yyyy/HH/mm/zz")
    protected Date endDate;

    /**
     * Last key in this class. The full campaign's sponsor under k is skipped when such JSON is
     * read here, since unknown keys are ignored.
     */
    @JsonProperty("j")
    protected String checkoutTokenValue;

    public List<OfferArtifact> getOfferArtifacts() {
        return offerArtifacts;
    }

    public void setOfferArtifacts(List<OfferArtifact> offerArtifacts) {
        this.offerArtifacts = offerArtifacts;
    }

    public List<OfferCategory> getOfferCategories() {
        return offerCategories;
    }

    public void setOfferCategories(List<OfferCategory> offerCategories) {
        this.offerCategories = offerCategories;
    }

    public List<AcceptancePartner> getAcceptancePartners() {
        return acceptancePartners;
    }

    public void setAcceptancePartners(List<AcceptancePartner> acceptancePartners) {
        this.acceptancePartners = acceptancePartners;
    }

    public OfferReward getOfferReward() {
        return offerReward;
    }

    public void setOfferReward(OfferReward offerReward) {
        this.offerReward = offerReward;
    }

    public OfferCampaignRedemptionSummary getOfferCampaignRedemptionSummary() {
        return offerCampaignRedemptionSummary;
    }

    public void setOfferCampaignRedemptionSummary(OfferCampaignRedemptionSummary offerCampaignRedemptionSummary) {
        this.offerCampaignRedemptionSummary = offerCampaignRedemptionSummary;
    }

    public String getOfferCampaignUri() {
        return offerCampaignUri;
    }

    public void setOfferCampaignUri(String offerCampaignUri) {
        this.offerCampaignUri = offerCampaignUri;
    }

    public String getOfferCampaignExternalId() {
        return offerCampaignExternalId;
    }

    public void setOfferCampaignExternalId(String offerCampaignExternalId) {
        this.offerCampaignExternalId = offerCampaignExternalId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getCheckoutTokenValue() {
        return checkoutTokenValue;
    }

    public void setCheckoutTokenValue(String checkoutTokenValue) {
        this.checkoutTokenValue = checkoutTokenValue;
    }
}

/*
 * Describes a full offer campaign under keys a to k: artifacts, categories, acceptance partners,
 * reward, redemption specification, identifiers, validity window, checkout token and sponsor.
 * Jackson binds the nested types recursively, so one read fills the whole tree.
 * OfferCampaignSummary uses the same keys a to d and f to j for the same data. That class puts a
 * different type under e and has no k.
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

/**
 * Unknown keys are ignored, so JSON carrying more fields than listed here still reads.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferCampaign {

    /**
     * A missing key leaves this list null rather than empty, so callers must check before
     * iterating.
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
     * Key e holds the full specification, including schedules. The summary class reads
     * OfferCampaignRedemptionSummary from the same key.
     */
    @JsonProperty("e")
    protected OfferCampaignRedemptionSpecification offerCampaignRedemptionSpecification;

    @JsonProperty("f")
    protected String offerCampaignUri;

    @JsonProperty("g")
    protected String offerCampaignExternalId;

    /**
     * The start and end dates use the slash-separated month/day/year/hour/minute/zone pattern for
     * both reading and writing.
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

    @JsonProperty("j")
    protected String checkoutTokenValue;

    /**
     * Key k exists only on the full campaign; OfferCampaignSummary stops at j.
     */
    @JsonProperty("k")
    protected OfferCampaignSponsor offerCampaignSponsor;

    /**
     * Returns the stored list itself, so changes a caller makes to it are visible through this
     * object.
     */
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

    public OfferCampaignRedemptionSpecification getOfferCampaignRedemptionSpecification() {
        return offerCampaignRedemptionSpecification;
    }

    public void setOfferCampaignRedemptionSpecification(OfferCampaignRedemptionSpecification offerCampaignRedemptionSpecification) {
        this.offerCampaignRedemptionSpecification = offerCampaignRedemptionSpecification;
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

    public OfferCampaignSponsor getOfferCampaignSponsor() {
        return offerCampaignSponsor;
    }

    public void setOfferCampaignSponsor(OfferCampaignSponsor offerCampaignSponsor) {
        this.offerCampaignSponsor = offerCampaignSponsor;
    }
}

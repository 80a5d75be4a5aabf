package com.lorvolor.android.core.domain.offer;

import c.a.a.a.i;
import c.a.a.a.m;
import c.a.a.e.a.d;
import c.a.a.e.a.g;

import com.lorvolor.android.core.util.json.LorvolorDateDeserializer;
import com.lorvolor.android.core.util.json.LorvolorDateFormat;
import com.lorvolor.android.core.util.json.LorvolorDateSerializer;

import java.util.Date;
import java.util.List;

/**
 * This is the full campaign. It differs from OfferCampaignSummary only in having a redemption
 * specification with schedules, in place of a redemption summary, and in having a sponsor.
 */
@i(ignoreUnknown = true)
public class OfferCampaign {

    /**
     * The lists are held by reference and may be null. The setters keep the caller's list and the
     * getters return it, so changing one changes this object.
     */
    @m("a")
    protected List<OfferArtifact> offerArtifacts;

    @m("b")
    protected List<OfferCategory> offerCategories;

    @m("c")
    protected List<AcceptancePartner> acceptancePartners;

    @m("d")
    protected OfferReward offerReward;

    /**
     * Unlike the summary form, this carries the redemption schedules.
     */
    @m("e")
    protected OfferCampaignRedemptionSpecification offerCampaignRedemptionSpecification;

    @m("f")
    protected String offerCampaignUri;

    @m("g")
    protected String offerCampaignExternalId;

    /**
     * Start and end dates use one pattern both ways, so they survive a read followed by a write.
     */
    @m("h")
    @d(using = LorvolorDateDeserializer.class)
    @g(using = LorvolorDateSerializer.class)
    @LorvolorDateFormat(serialize = "MM/dd/yyyy/HH/mm/zz", deserialize = "MM/dd/yyyy/HH/mm/zz")
    protected Date startDate;

    @m("i")
    @d(using = LorvolorDateDeserializer.class)
    @g(using = LorvolorDateSerializer.class)
    @LorvolorDateFormat(serialize = "MM/dd/yyyy/HH/mm/zz", deserialize = "MM/dd/yyyy/HH/mm/zz")
    protected Date endDate;

    /**
     * The checkout token is a plain string with no format check.
     */
    @m("j")
    protected String checkoutTokenValue;

    @m("k")
    protected OfferCampaignSponsor offerCampaignSponsor;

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

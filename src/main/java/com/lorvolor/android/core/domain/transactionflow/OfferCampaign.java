package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import com.lorvolor.android.core.enums.transactionflow.OfferProcessingPoint;
import com.lorvolor.android.core.enums.transactionflow.OfferType;
import com.lorvolor.android.core.util.json.LorvolorDateDeserializer;
import com.lorvolor.android.core.util.json.LorvolorDateFormat;
import com.lorvolor.android.core.util.json.LorvolorDateSerializer;

import java.util.Date;
import java.util.List;

/**
 * Every list field is null until set, not empty, so callers must check for null before iterating.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferCampaign {

    /**
     * The locations at which this Offer will be accepted at point of
     * redemption.
     */
    @JsonProperty("a")
    private List<AcceptanceLocation> acceptanceLocations;

    /**
     * The individual parts that construct an Offer.
     */
    @JsonProperty("b")
    private List<OfferArtifact> offerArtifacts;

    /**
     * Advertising network this offer campaign is associated with.
     */
    @JsonProperty("c")
    private AdvertisingNetwork advertisingNetwork;

    /**
     * The Categories for this campaign.
     */
    @JsonProperty("d")
    private List<OfferCategory> offerCategories;

    /**
     * Redemption specification associated with the offer campaign.
     */
    @JsonProperty("e")
    private OfferCampaignRedemptionSpecification offerCampaignRedemptionSpecification;

    /**
     * The reward specification for this offer campaign.
     */
    @JsonProperty("f")
    private OfferReward offerReward;

    /**
     * Checkout token value of the offer campaign.
     */
    @JsonProperty("g")
    private String checkoutTokenValue;

    /**
     * Date representing the last possible moment of validity of the
     * Offer Campaign.
     */
    @JsonProperty("h")
    @JsonDeserialize(using = LorvolorDateDeserializer.class)
    @JsonSerialize(using = LorvolorDateSerializer.class)
    @LorvolorDateFormat(deserialize = "MM/dd/yyyy/HH/mm/zz", serialize = "MM/dd/yyyy/HH/mm/zz")
    private Date endDate;

    /**
     * Identifier supplied by the offer provider of the offer.
     */
    @JsonProperty("i")
    private String offerCampaignExternalId;

    /**
     * URI of the Offer Campaign.
     */
    @JsonProperty("j")
    private String offerCampaignUri;

    /**
     * The type of offer.
     */
    @JsonProperty("k")
    private OfferType offerType;

    /**
     * Date representing the first possible moment of validity of the
     * Offer Campaign.
     */
    @JsonProperty("l")
    @JsonDeserialize(using = LorvolorDateDeserializer.class)
    @JsonSerialize(using = LorvolorDateSerializer.class)
    @LorvolorDateFormat(deserialize = "MM/dd/yyyy/HH/mm/zz", serialize = "MM/dd/yyyy/HH/mm/zz")
    private Date startDate;

    /**
     * The processing location of the offer.
     */
    @JsonProperty("m")
    private OfferProcessingPoint offerProcessingPoint;

    /**
     * The list of SkuItems applicable to this offer.
     */
    @JsonProperty("n")
    private List<SkuItem> skuItems;

    /**
     * Accessor method for property acceptanceLocations.
     *
     * @return value for property acceptanceLocations.
     */
    public List<AcceptanceLocation> getAcceptanceLocations() {
        return acceptanceLocations;
    }

    /**
     * Mutator method for property acceptanceLocations.
     *
     * @param aAcceptanceLocations the acceptanceLocations to set
     */
    public void setAcceptanceLocations(
            final List<AcceptanceLocation> aAcceptanceLocations) {
        // Keeps the caller's list itself, so adding to or removing from it afterwards changes this
        // campaign.
        this.acceptanceLocations = aAcceptanceLocations;
    }

    /**
     * Accessor method for property offerArtifacts.
     *
     * @return value for property offerArtifacts.
     */
    public List<OfferArtifact> getOfferArtifacts() {
        // Returns the stored list itself, so changes made by the caller change this campaign.
        return offerArtifacts;
    }

    /**
     * Mutator method for property offerArtifacts.
     *
     * @param aOfferArtifacts the offerArtifacts to set
     */
    public void setOfferArtifacts(
            final List<OfferArtifact> aOfferArtifacts) {
        // Keeps the caller's list reference without copying it.
        this.offerArtifacts = aOfferArtifacts;
    }

    /**
     * Accessor method for property advertisingNetwork.
     *
     * @return value for property advertisingNetwork.
     */
    public AdvertisingNetwork getAdvertisingNetwork() {
        return advertisingNetwork;
    }

    /**
     * Mutator method for property advertisingNetwork.
     *
     * @param aAdvertisingNetwork the advertisingNetwork to set
     */
    public void setAdvertisingNetwork(
            final AdvertisingNetwork aAdvertisingNetwork) {
        this.advertisingNetwork = aAdvertisingNetwork;
    }

    /**
     * Accessor method for property offerCategories.
     *
     * @return value for property offerCategories.
     */
    public List<OfferCategory> getOfferCategories() {
        return offerCategories;
    }

    /**
     * Mutator method for property offerCategories.
     *
     * @param aOfferCategories the offerCategories to set
     */
    public void setOfferCategories(
            final List<OfferCategory> aOfferCategories) {
        // Keeps the caller's list reference without copying it.
        this.offerCategories = aOfferCategories;
    }

    /**
     * Accessor method for property offerCampaignRedemptionSpecification.
     *
     * @return value for property offerCampaignRedemptionSpecification.
     */
    public OfferCampaignRedemptionSpecification
            getOfferCampaignRedemptionSpecification() {
        return offerCampaignRedemptionSpecification;
    }

    /**
     * Mutator method for property offerCampaignRedemptionSpecification.
     *
     * @param aOfferCampaignRedemptionSpecification the
     *        offerCampaignRedemptionSpecification to set
     */
    public void
            setOfferCampaignRedemptionSpecification(
                    final OfferCampaignRedemptionSpecification
                            aOfferCampaignRedemptionSpecification) {
        this.offerCampaignRedemptionSpecification =
                aOfferCampaignRedemptionSpecification;
    }

    /**
     * Accessor method for property offerReward.
     *
     * @return value for property offerReward.
     */
    public OfferReward getOfferReward() {
        return offerReward;
    }

    /**
     * Mutator method for property offerReward.
     *
     * @param aOfferReward the offerReward to set
     */
    public void setOfferReward(final OfferReward aOfferReward) {
        this.offerReward = aOfferReward;
    }

    /**
     * Accessor method for property checkoutTokenValue.
     *
     * @return value for property checkoutTokenValue.
     */
    public String getCheckoutTokenValue() {
        return checkoutTokenValue;
    }

    /**
     * Mutator method for property checkoutTokenValue.
     *
     * @param aCheckoutTokenValue the checkoutTokenValue to set
     */
    public void setCheckoutTokenValue(final String aCheckoutTokenValue) {
        this.checkoutTokenValue = aCheckoutTokenValue;
    }

    /**
     * Accessor method for property endDate.
     *
     * @return value for property endDate.
     */
    public Date getEndDate() {
        return endDate;
    }

    /**
     * Mutator method for property endDate.
     *
     * @param aEndDate the endDate to set
     */
    public void setEndDate(final Date aEndDate) {
        // Keeps the caller's Date reference, so a later change to it moves the campaign's end.
        this.endDate = aEndDate;
    }

    /**
     * Accessor method for property offerCampaignExternalId.
     *
     * @return value for property offerCampaignExternalId.
     */
    public String getOfferCampaignExternalId() {
        return offerCampaignExternalId;
    }

    /**
     * Mutator method for property offerCampaignExternalId.
     *
     * @param aOfferCampaignExternalId the offerCampaignExternalId to set
     */
    public void setOfferCampaignExternalId(
            final String aOfferCampaignExternalId) {
        this.offerCampaignExternalId = aOfferCampaignExternalId;
    }

    /**
     * Accessor method for property offerCampaignUri.
     *
     * @return value for property offerCampaignUri.
     */
    public String getOfferCampaignUri() {
        return offerCampaignUri;
    }

    /**
     * Mutator method for property offerCampaignUri.
     *
     * @param aOfferCampaignUri the offerCampaignUri to set
     */
    public void setOfferCampaignUri(final String aOfferCampaignUri) {
        this.offerCampaignUri = aOfferCampaignUri;
    }

    /**
     * Accessor method for property offerType.
     *
     * @return value for property offerType.
     */
    public OfferType getOfferType() {
        return offerType;
    }

    /**
     * Mutator method for property offerType.
     *
     * @param aOfferType the offerType to set
     */
    public void setOfferType(final OfferType aOfferType) {
        this.offerType = aOfferType;
    }

    /**
     * Accessor method for property startDate.
     *
     * @return value for property startDate.
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * Mutator method for property startDate.
     *
     * @param aStartDate the startDate to set
     */
    public void setStartDate(final Date aStartDate) {
        // Keeps the caller's Date reference, so a later change to it moves the campaign's start.
        this.startDate = aStartDate;
    }

    /**
     * Accessor method for property offerProcessingPoint.
     *
     * @return value for property offerProcessingPoint.
     */
    public OfferProcessingPoint getOfferProcessingPoint() {
        return offerProcessingPoint;
    }

    /**
     * Mutator method for property offerProcessingPoint.
     *
     * @param aOfferProcessingPoint the offerProcessingPoint to set
     */
    public void setOfferProcessingPoint(
            final OfferProcessingPoint aOfferProcessingPoint) {
        this.offerProcessingPoint = aOfferProcessingPoint;
    }

    /**
     * Accessor method for property skuItems.
     *
     * @return value for property skuItems.
     */
    public List<SkuItem> getSkuItems() {
        // Returns the stored list itself, which may be null.
        return skuItems;
    }

    /**
     * Mutator method for property skuItems.
     *
     * @param aSkuItems the skuItems to set
     */
    public void setSkuItems(final List<SkuItem> aSkuItems) {
        // Keeps the caller's list reference without copying it.
        this.skuItems = aSkuItems;
    }

}

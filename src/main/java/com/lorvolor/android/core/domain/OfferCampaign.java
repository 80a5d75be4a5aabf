package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.lorvolor.android.common.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class used to represent an offer campaign
 */
@JsonIgnoreProperties (ignoreUnknown = true)
public class OfferCampaign
{
    // Collections start empty rather than null, but their setters accept null and replace them
    // directly.
    private List<OfferArtifact> offerArtifacts = new ArrayList<OfferArtifact>();
    private String              offerCampaignUri;
    private String              offerCampaignExternalId;
    private String              startDate;
    private String              endDate;
    private String              checkoutTokenValue;
    private List<OfferCategory> offerCategories            = new ArrayList<OfferCategory>();
    private List<StoreLocation> storeLocations             = new ArrayList<StoreLocation>();
    private OfferCampaignSponsor offerCampaignSponsor;
    // Keyed by URI string; kept separately from storeLocations, and nothing here keeps the two in
    // step.
    private Map<String, StoreLocation> storeLocationUris   = new HashMap<String, StoreLocation>();
    private OfferReward offerReward;
    private OfferCampaignRedemptionSpecification offerCampaignRedemptionSpecification;

    // Six slash-separated parts ending in a zone code, the same layout PDDate splits; changing it
    // breaks both the Date accessors and getEndDate().
    private final String DATE_FORMAT = "MM/dd/yyyy/HH/mm/zz";

    public List<StoreLocation> getStoreLocations()
    {
        return storeLocations;
    }

    public void setStoreLocations(List<StoreLocation> storeLocations)
    {
        this.storeLocations = storeLocations;
    }

    /**
     * Retrieves the checkout token for this offer.
     *
     * @return - String value of the checkout token for this campaign.
     */
    public String getCheckoutTokenValue()
    {
        return checkoutTokenValue;
    }

    public void setCheckoutTokenValue(String checkoutTokenValue)
    {
        this.checkoutTokenValue = checkoutTokenValue;
    }

    /**
     * Retrieves the end date for a given campaign.
     *
     * @return The end date for this campaign.
     * @deprecated Use getEndDateAsDate() instead
     */
    @Deprecated
    public PDDate getEndDate()
    {
        // A new PDDate is built from the raw string on each call; a null or empty end date yields
        // a PDDate with no time or zone set.
        return new PDDate(endDate);
    }

    /**
     * Sets the end date for a given offer campaign as a String.
     *
     * @param endDate String value of the the end date for a given campaign.
     * @deprecated Use setEndDateAsDate() instead
     */
    @Deprecated
    public void setEndDate(String endDate)
    {
        this.endDate = endDate;
    }

    /**
     * Retrieves list of offerArtifacts, the data that will be used to build the offer.
     *
     * @return List of offer artifacts
     */
    public List<OfferArtifact> getOfferArtifacts()
    {
        return offerArtifacts;
    }

    public void setOfferArtifacts(List<OfferArtifact> offerArtifacts)
    {
        this.offerArtifacts = offerArtifacts;
    }

    /**
     * Retrieves information about who sponsored the offer
     *
     * @return OfferCampaignSponsor object containing the offer campaign sponsor information
     * @see OfferCampaignSponsor
     */
    public OfferCampaignSponsor getOfferCampaignSponsor()
    {
        return offerCampaignSponsor;
    }

    public void setOfferCampaignSponsor(OfferCampaignSponsor offerCampaignSponsor)
    {
        this.offerCampaignSponsor = offerCampaignSponsor;
    }

    /**
     * Method to get the offer campaign uri.
     *
     * @return Offer campaign uri
     */
    public String getOfferCampaignUri()
    {
        return offerCampaignUri;
    }

    public void setOfferCampaignUri(String offerCampaignUri)
    {
        this.offerCampaignUri = offerCampaignUri;
    }

    public List<OfferCategory> getOfferCategories()
    {
        return offerCategories;
    }

    public void setOfferCategories(List<OfferCategory> offerCategories)
    {
        this.offerCategories = offerCategories;
    }

    public OfferCampaignRedemptionSpecification getOfferCampaignRedemptionSpecification()
    {
        return offerCampaignRedemptionSpecification;
    }

    public void setOfferCampaignRedemptionSpecification(OfferCampaignRedemptionSpecification offerCampaignRedemptionSpecification)
    {
        this.offerCampaignRedemptionSpecification = offerCampaignRedemptionSpecification;
    }

    public OfferReward getOfferReward()
    {
        return offerReward;
    }

    public void setOfferReward(OfferReward offerReward)
    {
        this.offerReward = offerReward;
    }

    /**
     * Retrieves the start date for a given campaign.
     *
     * @return Returns the start date time.
     * @deprecated Use getStartDateAsDate() instead.
     */
    @Deprecated
    public String getStartDate()
    {
        return this.startDate;
    }

    /**
     * Set the start date for a given campaign.
     *
     * @param startDate String value of the start date.
     * @deprecated Use setStartDateAsDate() instead.
     */
    @Deprecated
    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }

    // The annotation from JsonIgnore is also on the Date accessors below, so the map is treated
    // apart from the serialised string fields.
    @JsonIgnore
    public Map<String, StoreLocation> getStoreLocationUris()
    {
        return storeLocationUris;
    }

    public void setStoreLocationUris(Map<String, StoreLocation> storeLocationUris)
    {
        this.storeLocationUris = storeLocationUris;
    }

    public String getOfferCampaignExternalId()
    {
        return offerCampaignExternalId;
    }

    public void setOfferCampaignExternalId(String offerCampaignExternalId)
    {
        this.offerCampaignExternalId = offerCampaignExternalId;
    }

    /**
     * Get the start date converted to local time.
     *
     * @return - Date of the offer starting time.
     */
    @JsonIgnore
    public Date getStartDateAsDate()
    {
        // Parses the stored string with DATE_FORMAT through DateUtils; startDate and the
        // deprecated string accessors share this one field.
        return DateUtils.convertDateToLocal(DATE_FORMAT, startDate);
    }

    /**
     * Set the start date for the offer, stored as a UTC string.
     *
     * @param startDate - Date object representing the start date time for the offer.
     */
    @JsonIgnore
    public void setStartDateAsDate(Date startDate)
    {
        // Writes the same field the deprecated setStartDate() sets, so the last call of either
        // wins.
        this.startDate = DateUtils.convertLocalDateToUTCString(DATE_FORMAT, startDate);
    }

    /**
     * Get the end date converted to local time.
     *
     * @return - Date of the offer ending time.
     */
    @JsonIgnore
    public Date getEndDateAsDate()
    {
        return DateUtils.convertDateToLocal(DATE_FORMAT, endDate);
    }

    /**
     * Set the end date for the offer, stored as a UTC string.
     *
     * @param endDate - Date object representing the end date time for the offer.
     */
    @JsonIgnore
    public void setEndDateAsDate(Date endDate)
    {
        // Mirrors setEndDateAsDate's counterpart for the start date; endDate is shared with
        // setEndDate() and getEndDate().
        this.endDate = DateUtils.convertLocalDateToUTCString(DATE_FORMAT, endDate);
    }
}

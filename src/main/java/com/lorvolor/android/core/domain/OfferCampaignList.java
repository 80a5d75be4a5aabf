package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties (ignoreUnknown = true)
public class OfferCampaignList {
    // No default list, so this is null until set.
    private List<OfferCampaign> availableOffers;
    // Boxed, so it is null when no count has been set; it may differ from the size of
    // availableOffers.
    private Integer noOfRecords;
    private FilterParameters filterParameters;

    /**
     * Returns the filterParameters that contain the filter criteria of the prepared campaign list
     */
    public FilterParameters getFilterParameters() {
        return filterParameters;
    }

    /**
     * Sets the filterParameters criteria
     */
    public void setFilterParameters(FilterParameters filterParameters) {
        this.filterParameters = filterParameters;
    }

    /**
     * Returns the list of available campaigns
     */
    public List<OfferCampaign> getAvailableOffers() {
        return availableOffers;
    }

    /**
     * Sets the OfferCampaign list
     */
    public void setAvailableOffers(List<OfferCampaign> availableOffers) {
        this.availableOffers = availableOffers;
    }

    /**
     * Returns the number of records which matched the search criteria
     */
    public Integer getNoOfRecords() {
        return noOfRecords;
    }

    /**
     * Sets the number of records in the prepared campaign list
     */
    public void setNoOfRecords(Integer noOfRecords) {
        this.noOfRecords = noOfRecords;
    }
}

/*
 * Carries a list of campaign summaries with a record count and the FilterParameters block, under
 * keys a to c.
 */
package com.lorvolor.android.core.domain.offer;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferCampaignSummaryList {

    @JsonProperty("a")
    protected List<OfferCampaignSummary> offerCampaignSummaries;

    /**
     * Primitive int, so a missing key reads as 0. It is stored apart from the list, and nothing
     * here ties it to the list's size.
     */
    @JsonProperty("b")
    protected int noOfRecords;

    @JsonProperty("c")
    protected FilterParameters filterParameters;

    public List<OfferCampaignSummary> getOfferCampaignSummaries() {
        return offerCampaignSummaries;
    }

    public void setOfferCampaignSummaries(List<OfferCampaignSummary> offerCampaignSummaries) {
        this.offerCampaignSummaries = offerCampaignSummaries;
    }

    public int getNoOfRecords() {
        return noOfRecords;
    }

    public void setNoOfRecords(int noOfRecords) {
        this.noOfRecords = noOfRecords;
    }

    public FilterParameters getFilterParameters() {
        return filterParameters;
    }

    public void setFilterParameters(FilterParameters filterParameters) {
        this.filterParameters = filterParameters;
    }
}

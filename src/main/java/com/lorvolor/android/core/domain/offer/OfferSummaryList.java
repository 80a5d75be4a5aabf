/*
 * Holds a list of offer summaries, a record count and the FilterParameters block under keys a to
 * c, with the same layout OfferCampaignSummaryList uses for campaigns.
 */
package com.lorvolor.android.core.domain.offer;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferSummaryList {

    @JsonProperty("a")
    protected List<OfferSummary> offerSummaries;

    /**
     * An absent key reads as 0 because the field is a primitive int. Nothing ties it to the list's
     * size.
     */
    @JsonProperty("b")
    protected int noOfRecords;

    @JsonProperty("c")
    protected FilterParameters filterParameters;

    public List<OfferSummary> getOfferSummaries() {
        return offerSummaries;
    }

    public void setOfferSummaries(List<OfferSummary> offerSummaries) {
        this.offerSummaries = offerSummaries;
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

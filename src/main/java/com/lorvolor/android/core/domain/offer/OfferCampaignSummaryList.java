package com.lorvolor.android.core.domain.offer;

import c.a.a.a.i;
import c.a.a.a.m;

import java.util.List;

/**
 * noOfRecords is an int and defaults to 0 when absent. It may differ from the size of the returned
 * list when results are paged.
 */
@i(ignoreUnknown = true)
public class OfferCampaignSummaryList {

    @m("a")
    protected List<OfferCampaignSummary> offerCampaignSummaries;

    @m("b")
    protected int noOfRecords;

    /**
     * This echoes the paging and date window that applies to this list.
     */
    @m("c")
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

/*
 * Wraps only the shared FilterParameters block under key a, with none of the location or category
 * criteria that OfferCampaignSummaryFilterParameters adds.
 */
package com.lorvolor.android.core.domain.offer;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferSummaryFilterParameters {

    @JsonProperty("a")
    protected FilterParameters filterParameters;

    public FilterParameters getFilterParameters() {
        return filterParameters;
    }

    public void setFilterParameters(FilterParameters filterParameters) {
        this.filterParameters = filterParameters;
    }
}

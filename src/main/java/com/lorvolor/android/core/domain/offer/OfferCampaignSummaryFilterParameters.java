/*
 * Bundles the criteria for selecting campaign summaries: location filters, category names,
 * category URIs and the shared paging and date-window block, under keys a to d. Each list is null
 * when its key is absent. The nested FilterParameters is the same type that
 * OfferCampaignSummaryList carries under key c.
 */
package com.lorvolor.android.core.domain.offer;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferCampaignSummaryFilterParameters {

    @JsonProperty("a")
    protected List<LocationFilter> locationFilters;

    /**
     * Categories can be given by name here and by URI in the next list. Nothing in this class
     * relates the two.
     */
    @JsonProperty("b")
    protected List<String> offerCategoryNames;

    @JsonProperty("c")
    protected List<String> offerCategoryUris;

    @JsonProperty("d")
    protected FilterParameters filterParameters;

    public List<LocationFilter> getLocationFilters() {
        return locationFilters;
    }

    public void setLocationFilters(List<LocationFilter> locationFilters) {
        this.locationFilters = locationFilters;
    }

    public List<String> getOfferCategoryNames() {
        return offerCategoryNames;
    }

    public void setOfferCategoryNames(List<String> offerCategoryNames) {
        this.offerCategoryNames = offerCategoryNames;
    }

    public List<String> getOfferCategoryUris() {
        return offerCategoryUris;
    }

    public void setOfferCategoryUris(List<String> offerCategoryUris) {
        this.offerCategoryUris = offerCategoryUris;
    }

    public FilterParameters getFilterParameters() {
        return filterParameters;
    }

    public void setFilterParameters(FilterParameters filterParameters) {
        this.filterParameters = filterParameters;
    }
}

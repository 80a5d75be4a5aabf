package com.lorvolor.android.core.domain.offer;

import c.a.a.a.i;
import c.a.a.a.m;

/**
 * This wraps only the shared paging and date window.
 */
@i(ignoreUnknown = true)
public class OfferSummaryFilterParameters {

    @m("a")
    protected FilterParameters filterParameters;

    public FilterParameters getFilterParameters() {
        return filterParameters;
    }

    public void setFilterParameters(FilterParameters filterParameters) {
        this.filterParameters = filterParameters;
    }
}

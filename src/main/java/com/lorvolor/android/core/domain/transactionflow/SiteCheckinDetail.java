/*
 * Records a check-in as an external location id plus an optional coordinate, under JSON keys a and
 * b.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Where the customer checked in at a site.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SiteCheckinDetail {

    @JsonProperty("a")
    protected String acceptanceLocationExternalId;

    /**
     * A nested GeoCoordinate read with its own a and b keys. It stays null when absent, whereas a
     * present object that lacks its inner keys gives 0.0 values.
     */
    @JsonProperty("b")
    protected GeoCoordinate geoCoordinate;

    public String getAcceptanceLocationExternalId() {
        return acceptanceLocationExternalId;
    }

    public void setAcceptanceLocationExternalId(String acceptanceLocationExternalId) {
        this.acceptanceLocationExternalId = acceptanceLocationExternalId;
    }

    public GeoCoordinate getGeoCoordinate() {
        return geoCoordinate;
    }

    public void setGeoCoordinate(GeoCoordinate geoCoordinate) {
        this.geoCoordinate = geoCoordinate;
    }
}

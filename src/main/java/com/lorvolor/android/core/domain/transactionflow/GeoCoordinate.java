/*
 * Holds a latitude and longitude as doubles under JSON keys a and b, with no range checks on
 * either value.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A latitude and longitude.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeoCoordinate {

    /**
     * Primitive doubles default to 0.0 when a key is missing, so an absent coordinate reads as the
     * point 0.0, 0.0.
     */
    @JsonProperty("a")
    protected double latitude;

    @JsonProperty("b")
    protected double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}

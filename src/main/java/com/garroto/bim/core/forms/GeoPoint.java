package com.garroto.bim.core.forms;

import java.io.Serializable;

/**
 * A pair of numbers; the deposit step sends latitude as the deposit and longitude as the
 * withdrawal amount.
 */
public final class GeoPoint implements Serializable {

    public final double latitude;
    public final double longitude;

    /**
     * Both values are stored as given, with no range or sign check.
     */
    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

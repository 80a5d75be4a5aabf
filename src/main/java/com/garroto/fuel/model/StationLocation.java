package com.garroto.fuel.model;

/**
 * A station known only by the id read from a pump QR code.
 */
public final class StationLocation extends StoreLocation2 {

    public StationLocation(String stationId) {
        // The code gives only this id, so it is the only detail passed on.
        super(stationId);
    }
}

package com.garroto.payment.fuel;

import android.content.Context;
import android.location.Location;

import com.garroto.fuel.model.FuelLocation;

/**
 * Finds the fuel stations near the user and checks in at the one chosen.
 */
public interface FuelLocationSelection {

    /**
     * The stations arrive on the bus as a StoreListResponse, or a failure as an empty KeyValue.
     */
    void findFuelLocations(Context context, Location location);

    /**
     * Looks up the station's external id and then begins the fuel check-in with it; a refusal
     * arrives on the bus as a KeyValue.
     */
    void selectFuelLocation(Context context, FuelLocation fuelLocation);
}

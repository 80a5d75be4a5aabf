/*
 * Hands each call to a static LorvolorService method and returns at once; nothing is returned to
 * the caller.
 */
package com.garroto.payment.fuel;

import android.content.Context;
import android.location.Location;

import com.garroto.auth.services.LorvolorService;
import com.garroto.fuel.model.FuelLocation;

/**
 * Runs the fuel station lookups through the store-locator calls of LorvolorService.
 */
public class DefaultFuelLocationSelection implements FuelLocationSelection {

    @Override
    public void findFuelLocations(Context context, Location location) {
        // Only the latitude and longitude of the Location are passed on.
        LorvolorService.queryFuelLocations(context, location.getLatitude(), location.getLongitude());
    }

    @Override
    public void selectFuelLocation(Context context, FuelLocation fuelLocation) {
        LorvolorService.getExternalIdForFuelLocation(context, fuelLocation);
    }
}

package com.garroto.storelocator;

import android.content.Context;
import android.location.Location;

import com.garroto.auth.services.LorvolorService;

/**
 * Runs the lookup through the store-locator call of LorvolorService.
 */
public class DefaultStoreLocator implements StoreLocator {

    @Override
    public void findStores(Context context, Location location) {
        // Only latitude and longitude are sent; a null location throws before any request.
        LorvolorService.queryStoresNearbyLocations(context, location.getLatitude(), location.getLongitude());
    }
}

package com.garroto.storelocator;

import android.content.Context;
import android.location.Location;

/**
 * Looks up the stores near a location.
 */
public interface StoreLocator {

    /**
     * The stores arrive on the bus as a StoreListResponse, or a failure as an empty KeyValue.
     */
    void findStores(Context context, Location location);
}

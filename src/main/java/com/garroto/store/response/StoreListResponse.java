/*
 * Carries a list of fuel locations, fixed at construction, plus a settable message.
 */
package com.garroto.store.response;

import com.garroto.fuel.model.FuelLocation;

import java.util.List;

public final class StoreListResponse {
    public final List<FuelLocation> stores;
    public String message;
    public StoreListResponse(List<FuelLocation> stores) {
        this.stores = stores;
    }
}

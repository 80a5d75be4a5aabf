/*
 * Snapshots a FuelPump's number and availability into public fields at construction. The
 * no-argument constructor leaves them null and false.
 */
package com.garroto.fuel.model;

import com.lorvolor.android.core.domain.transactionflow.FuelPump;

public final class FuelPumpInfo {
    private FuelPump pump;
    public String pumpNumber;
    public boolean available;

    public FuelPumpInfo() {
    }
    public FuelPumpInfo(FuelPump p) {
        pump = p;
        available = p.isAvailable();
        pumpNumber = p.getPumpNumber();
    }
}

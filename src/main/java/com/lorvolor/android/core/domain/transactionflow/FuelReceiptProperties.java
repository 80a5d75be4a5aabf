package com.lorvolor.android.core.domain.transactionflow;

import c.a.a.a.i;
import c.a.a.a.m;

import com.lorvolor.android.core.enums.transactionflow.FuelUnitType;

import java.util.List;

@i(ignoreUnknown = true)
public class FuelReceiptProperties {

    @m("a")
    protected List<AdditionalData> additionalData;

    /**
     * Bound to the FuelUnitType enum, so the JSON value must match one of its constants.
     */
    @m("c")
    protected FuelUnitType fuelUnitType;

    /**
     * Primitive double, so missing units read as 0.0.
     */
    @m("b")
    protected double pumpedFuelUnits;

    public List<AdditionalData> getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(List<AdditionalData> additionalData) {
        this.additionalData = additionalData;
    }

    public double getPumpedFuelUnits() {
        return pumpedFuelUnits;
    }

    public void setPumpedFuelUnits(double pumpedFuelUnits) {
        this.pumpedFuelUnits = pumpedFuelUnits;
    }

    public FuelUnitType getFuelUnitType() {
        return fuelUnitType;
    }

    public void setFuelUnitType(FuelUnitType fuelUnitType) {
        this.fuelUnitType = fuelUnitType;
    }
}

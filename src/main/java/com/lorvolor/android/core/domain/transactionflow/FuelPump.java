package com.lorvolor.android.core.domain.transactionflow;

import c.a.a.a.i;
import c.a.a.a.m;

import java.util.List;

@i(ignoreUnknown = true)
public class FuelPump {

    @m("b")
    protected List<AdditionalData> additionalData;

    /**
     * Primitive boolean, so a pump with no "a" key reads as unavailable.
     */
    @m("a")
    protected boolean available;

    /**
     * May be null when the payload has no "c" key.
     */
    @m("c")
    protected List<FuelGrade> fuelGrades;

    @m("d")
    protected String fuelType;

    @m("e")
    protected String pumpNumber;

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public List<AdditionalData> getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(List<AdditionalData> additionalData) {
        this.additionalData = additionalData;
    }

    public List<FuelGrade> getFuelGrades() {
        return fuelGrades;
    }

    public void setFuelGrades(List<FuelGrade> fuelGrades) {
        this.fuelGrades = fuelGrades;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getPumpNumber() {
        return pumpNumber;
    }

    public void setPumpNumber(String pumpNumber) {
        this.pumpNumber = pumpNumber;
    }
}

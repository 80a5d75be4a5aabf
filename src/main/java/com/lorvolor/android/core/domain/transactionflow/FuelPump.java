/*
 * Describes one fuel pump: whether it is available, its fuel type and grades, its pump number and
 * extra data.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FuelPump {

    /**
     * Here additionalData is key b, whereas the other fuel classes put it under a; the letters are
     * chosen per class, not shared.
     */
    @JsonProperty("b")
    protected List<AdditionalData> additionalData;

    /**
     * Primitive boolean, so a payload without key a reads as unavailable.
     */
    @JsonProperty("a")
    protected boolean available;

    @JsonProperty("c")
    protected List<FuelGrade> fuelGrades;

    @JsonProperty("d")
    protected String fuelType;

    /**
     * Stored as a String, the same type as pumpNumber in FuelAccessDetail and FuelTicketDetail, so
     * the values can be compared directly.
     */
    @JsonProperty("e")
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

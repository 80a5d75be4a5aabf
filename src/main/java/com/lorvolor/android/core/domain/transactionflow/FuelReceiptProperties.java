/*
 * Holds the fuel quantity for a receipt together with its unit, plus extra data.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.enums.transactionflow.FuelUnitType;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FuelReceiptProperties {

    @JsonProperty("a")
    protected List<AdditionalData> additionalData;

    /**
     * Key c is declared before key b; declaration order does not affect which JSON key fills which
     * field.
     */
    @JsonProperty("c")
    protected FuelUnitType fuelUnitType;

    /**
     * Only meaningful together with fuelUnitType, which names the unit of this amount; defaults to
     * 0.0 when key b is absent.
     */
    @JsonProperty("b")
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

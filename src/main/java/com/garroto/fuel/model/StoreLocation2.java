/*
 * Store model filled from JSON by StoreDeserializer or Gson, or built with only a selected pump
 * number. It adds pump selection to the store's address, location, phone, distance and custom
 * attributes, and derives its pumps from attributes named "Pump". Equality covers identity,
 * address, coordinates and the selected pump, but not phone, distance or attributes.
 */
package com.garroto.fuel.model;

import com.lorvolor.android.core.domain.transactionflow.FuelPump;

import java.util.ArrayList;
import java.util.List;

public class StoreLocation2 implements FuelLocation {
    @com.google.gson.annotations.SerializedName(value = "name")
    private String name;
    @com.google.gson.annotations.SerializedName(value = "logoUri")
    private String logoUri;
    @com.google.gson.annotations.SerializedName(value = "address1")
    private String address1;
    @com.google.gson.annotations.SerializedName(value = "address2")
    private String address2;
    /**
     * Has no SerializedName and is not set by StoreDeserializer. It is only set by a constructor
     * or by setSelectedPumpNumber.
     */
    private String selectedPumpNumber;
    @com.google.gson.annotations.SerializedName(value = "latitude")
    private double latitude;
    @com.google.gson.annotations.SerializedName(value = "longitude")
    private double longitude;
    @com.google.gson.annotations.SerializedName(value = "city")
    private String city;
    @com.google.gson.annotations.SerializedName(value = "state")
    private String state;
    @com.google.gson.annotations.SerializedName(value = "zipCode")
    private String zipCode;
    @com.google.gson.annotations.SerializedName(value = "venueId")
    private String venueId;
    @com.google.gson.annotations.SerializedName(value = "storeNumber")
    private String storeNumber;
    @com.google.gson.annotations.SerializedName(value = "customStoreAttributes")
    CustomStoreAttribute[] customAttributes;
    @com.google.gson.annotations.SerializedName(value = "phoneNumber")
    String phoneNumber;
    @com.google.gson.annotations.SerializedName(value = "distance")
    double distance;

    /**
     * Starts attributes empty, phone "" and distance 0; the deserializer overwrites phone and
     * distance afterwards.
     */
    public StoreLocation2(String name, String logoUri, String address1,
                          String address2, String city, String state, String zipCode,
                          String selectedPumpNumber,
                          String venueId,
                          String storeNumber,
                          double latitude, double longitude) {
        this.name = name;
        this.logoUri = logoUri;
        this.address1 = address1;
        this.address2 = address2;
        this.selectedPumpNumber = selectedPumpNumber;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.state = state;
        this.zipCode = zipCode;
        this.venueId = venueId;
        this.storeNumber = storeNumber;
        customAttributes = new CustomStoreAttribute[0];
        phoneNumber = "";
        distance = 0;
    }

    /**
     * Leaves every other field null or 0. For example, new StoreLocation2("4") has a null name,
     * and getPumps returns an empty list.
     */
    public StoreLocation2(String selectedPumpNumber) {
        this.selectedPumpNumber = selectedPumpNumber;
    }

    @Override
    public final String getLogoUri() {
        return logoUri;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String getAddress1() {
        return address1;
    }

    @Override
    public final String getAddress2() {
        return address2;
    }

    @Override
    public final String getCity() {
        return city;
    }

    @Override
    public final String getState() {
        return state;
    }

    @Override
    public final String getZipCode() {
        return zipCode;
    }

    @Override
    public final String getSelectedPumpNumber() {
        return selectedPumpNumber;
    }

    @Override
    public final String getVenueId() {
        return venueId;
    }

    @Override
    public final String getStoreNumber() {
        return storeNumber;
    }

    @Override
    public final double getLatitude() {
        return latitude;
    }

    @Override
    public final double getLongitude() {
        return longitude;
    }

    @Override
    public final String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public final double getDistance() {
        return distance;
    }

    @Override
    public final void setSelectedPumpNumber(String selectedPumpNumber) {
        this.selectedPumpNumber = selectedPumpNumber;
    }

    @Override
    public boolean equals(Object object) {
        boolean sameSame = false;

        if (object instanceof StoreLocation2) {
            StoreLocation2 that = (StoreLocation2) object;
            final boolean sameName = name == null ? that.name == null : name.equals(that.name);
            final boolean sameLogoUri = logoUri == null ? that.logoUri == null : logoUri.equals(that.logoUri);
            final boolean sameAddress1 = address1 == null ? that.address1 == null : address1.equals(that.address1);
            final boolean sameAddress2 = address2 == null ? that.address2 == null : address2.equals(that.address2);
            final boolean sameStoreNumber = storeNumber == null ? that.storeNumber == null
                    : storeNumber.equals(that.storeNumber);
            final boolean sameVenueId = venueId == null ? that.venueId == null : venueId.equals(that.venueId);
            final boolean sameState = state == null ? that.state == null : state.equals(that.state);
            final boolean sameZipCode = zipCode == null ? that.zipCode == null : zipCode.equals(that.zipCode);
            final boolean sameCity = city == null ? that.city == null : city.equals(that.city);
            // The coordinates use ==, so 0.0 and -0.0 match while a NaN coordinate never matches,
            // not even itself.
            final boolean sameLongitude = this.longitude == that.longitude;
            final boolean sameLatitude = this.latitude == that.latitude;
            final boolean sameSelectedPumpNumber = selectedPumpNumber == null ? that.selectedPumpNumber == null
                    : selectedPumpNumber.equals(that.selectedPumpNumber);
            sameSame = sameName && sameLogoUri && sameAddress1 && sameAddress2 && sameSelectedPumpNumber
                    && sameLatitude && sameLongitude && sameCity && sameState && sameVenueId
                    && sameStoreNumber && sameZipCode;
        }
        return sameSame;
    }

    @Override
    public final List<FuelPumpInfo> getPumps() {
        final List<FuelPumpInfo> v = new ArrayList<FuelPumpInfo>();
        if (customAttributes != null) {
            for (CustomStoreAttribute c : customAttributes) {
                // The name must match "Pump" exactly, including case.
                if (c.attributeName.equals("Pump")) {
                    FuelPump fp = new FuelPump();
                    fp.setPumpNumber(c.attributeValue);
                    fp.setAvailable(true);
                    v.add(new FuelPumpInfo(fp));
                }
            }
        }
        return v;
    }
}

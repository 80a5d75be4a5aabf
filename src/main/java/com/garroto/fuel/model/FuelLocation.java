package com.garroto.fuel.model;

import java.io.Serializable;
import java.util.List;

/**
 * A fuel station as listed by the store locator and carried through the fuel check-in. It travels
 * in intents, so it is Serializable.
 */
public interface FuelLocation extends Serializable {

    String getName();

    String getLogoUri();

    String getAddress1();

    String getAddress2();

    String getCity();

    String getState();

    String getZipCode();

    String getPhoneNumber();

    double getLatitude();

    double getLongitude();

    double getDistance();

    String getVenueId();

    String getStoreNumber();

    /**
     * The id the check-in sends as the acceptance location's external id.
     */
    String getSelectedPumpNumber();

    /**
     * This is the only setter, so the selected pump is the one value that can change on a location
     * once it is built.
     */
    void setSelectedPumpNumber(String selectedPumpNumber);

    List<FuelPumpInfo> getPumps();
}

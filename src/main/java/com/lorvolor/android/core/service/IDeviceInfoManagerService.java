package com.lorvolor.android.core.service;

import com.lorvolor.android.core.domain.AdditionalInformationList;

/**
 * This class defines the public operations provided by the lorvolor service to support management of additional
 * device information.
 */
public interface IDeviceInfoManagerService {

    /**
     * Retrieve the additional device information
     *
     * @return The additional device information as a list
     */
    AdditionalInformationList retrieveAdditionalDeviceInfo();

    /**
     * Add additional device information
     */
    void addAdditionalDeviceInfo(AdditionalInformationList additionalInformationList);

    /**
     * Update additional device information
     */
    void updateAdditionalDeviceInfo(AdditionalInformationList additionalInformationList);

}

package com.lorvolor.android.core.service;

import com.lorvolor.android.core.domain.DeviceFingerprint;
import com.lorvolor.android.core.domain.DeviceSecurityProfile;

/**
 * This class defines the public operations provided by the lorvolor service to support the device manager service
 */
public interface IDeviceManagerService {

    /**
     * set the device description
     */
    void setDeviceDescription();

    /**
     * set the unique device Identifier based on the security profile
     */
    void setDeviceUniqueId(final DeviceSecurityProfile deviceSecurityProfile);

    /**
     * Process the device fingerprint
     *
     * @param deviceFingerprint The fingerprint
     */
    void processFingerprint(final DeviceFingerprint deviceFingerprint);

}

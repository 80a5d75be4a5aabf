package com.lorvolor.android.core.service;

import com.lorvolor.android.core.domain.DeleteDevice;
import com.lorvolor.android.core.domain.DeviceFingerprint;
import com.lorvolor.android.core.domain.DeviceSecurityProfile;

/**
 * This interface is accountable for exposing the Security Management functionalities to the
 * clients, such as Authentication and Device Management.
 * All the main functionalities of Authentication and Device Management are included here.
 * In other words clients should be exposed to only these functionalities via this interface.
 */
public interface ISecurityManagerService {

    /**
     * This API is used by the client application to invoke the LorvoLor authentication service
     * <p>
     * The user may optionally specify whether the device should be recognized for future logins.
     * If the device should be recognized the "rememberDeviceFlag" should be set.
     *
     * @param deviceInfo         Will contain Passcode, Username and Client Specific Device Information
     * @param rememberDeviceFlag
     */
    public boolean login(DeviceSecurityProfile deviceInfo,
            Boolean rememberDeviceFlag);

    /**
     * This API is used by the client application to delete currently configured username
     * and passcode and therefore forget the device.
     *
     * @param deleteDevice Identification of the device which needs to be removed
     * @return Success/Failure indication for removing device
     */
    public boolean deleteDevice (DeleteDevice deleteDevice);

    /**
     * Used to log out the client application, it is important to send the server this request
     * in order to get the authenticity Token invalidated at the server.
     */
    public void logout();

    /**
     * This API is used by the client application to invoke the LorvoLor authentication service
     * when the device has depleted the possible passcode attempt
     *
     * @param deviceInfo Device Information to be sent to Lorvolor servers. It is mandatory has to have User Identifier and
     *                   Passcode.
     */
    public boolean loginByFederatedIdentity(DeviceSecurityProfile deviceInfo);


    /**
     * This API is used by the client application to get the device fingerprint template
     *
     * @param refreshUponFailure true to refresh
     */
    public DeviceFingerprint retrieveDeviceFingerPrintTemplate(DeviceSecurityProfile deviceProfile, Boolean refreshUponFailure);

    /**
     * This API is used by the client application to get the device fingerprint template when the expiration date
     * of the device fingerprint template is in past
     */
    public DeviceSecurityProfile getDeviceFingerprintTemplateByFederatedIdentity(DeviceSecurityProfile deviceProfile);


}

package com.lorvolor.android.ui.service.gcm;

import com.lorvolor.android.core.exception.LorvolorException;

/**
 * Listener that will notify a client about the success/failure of a GCM Utility operation.
 * On a successful completion of the scheduled GCM Utility operation, the success callbacks
 * are invoked. On Failure, error callback is invoked.
 */
public interface IGCMUtilityServiceListener {

    /**
     * GCM Registration Event
     */
    int GCM_REGISTRATION_EVENT = 10;

    /**
     * GCM Registration With Lorvolor Event
     */
    int GCM_REGISTRATION_WITH_LORVOLOR_EVENT = 11;


    /**
     * GCM Check Registration with Lorvolor Event
     */
    int GCM_CHECK_REGISTRATION_EVENT = 12;

    /**
     * GCM Unregister Event
     */
    int GCM_UNREGISTER_EVENT = 13;

    /**
     * GCM Unregister from Lorvolor Event
     */
    int GCM_UNREGISTER_WITH_LORVOLOR_EVENT = 14;


    /**
     * Called when the device successfully registers with GCM
     * @param registrationId The Registration Id obtained from GCM
     */
    void onRegistrationSuccess(String registrationId);

    /**
     * Called when the device successfully registers a GCM Registration Id with Lorvolor
     */
    void onRegistrationWithLorvolorSuccess();


    /**
     * Called when the check of the registration status with Lorvolor completes
     * @param isRegistered Whether the device is registered with Lorvolor
     */
    void onIsRegisteredWithLorvolorSuccess(boolean isRegistered);

    /**
     * Called when the device successfully Unregisters from GCM
     */
    void onUnregistrationSuccess();

    /**
     * Called when the client successfully un-registers a GCM Registration Id from Lorvolor
     */
    void onUnregistrationWithLorvolorSuccess();

    /**
     * Called when there is an error for a GCM Utility operation and the operation is not complete
     */
    void onGCMUtilityServiceError(LorvolorException e);
}

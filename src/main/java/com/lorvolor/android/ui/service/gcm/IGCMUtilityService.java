package com.lorvolor.android.ui.service.gcm;

/**
 * Service that enables Google Cloud Messaging registration process. It is used to
 * 'Register with Google GCM', 'Register with Lorvolor' in addition to unregistration methods.
 * The client can also check for the current registration status.
 */
public interface IGCMUtilityService {


    /**
     * Retrieves the GCM Registration ID with Google and registers with Lorvolor
     * @param senderId The sender Id used to get the registration id from google
     */
    void register(String senderId);

    /**
     * Registers the GCM Registration ID with Lorvolor
     * @param registrationId The Registration Id that should be registered with Lorvolor
     */
    void registerWithLorvolor(String registrationId);

    /**
     * Checks whether the device is registered with Lorvolor. The result is delivered
     * to the listener.
     */
    void isRegisteredWithLorvolor();

    /**
     * Unregister from Google GCM
     */
    void unregister();

    /**
     * Unregister from Lorvolor
     */
    void unregisterFromLorvolor();

    /**
     * Sets the state change listener
     * @param listener The listener to notify about GCM utility operations
     */
    void setGCMUtilityServiceListener(IGCMUtilityServiceListener listener);


    /**
     * Helps to clean up the state change listener
     */
    void removeListener();
}

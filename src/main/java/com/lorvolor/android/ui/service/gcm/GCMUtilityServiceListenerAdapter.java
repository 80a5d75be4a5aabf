package com.lorvolor.android.ui.service.gcm;

import com.lorvolor.android.core.exception.LorvolorException;

/**
 * Implementation for {@link IGCMUtilityServiceListener}. This can be used as a default implementation
 * for clients who don't want to implement all the methods in this callback listener.
 *
 */
public class GCMUtilityServiceListenerAdapter implements IGCMUtilityServiceListener {

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRegistrationSuccess(String registrationId) {
        // Default no-op
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRegistrationWithLorvolorSuccess() {
        // Default no-op
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onIsRegisteredWithLorvolorSuccess(boolean isRegistered) {
        // Default no-op
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onUnregistrationSuccess() {
        // Default no-op
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onUnregistrationWithLorvolorSuccess() {
        // Default no-op
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onGCMUtilityServiceError(LorvolorException e) {
        // Default no-op
    }

}

package com.lorvolor.android.core.service;

import com.lorvolor.android.core.domain.Preference;

/**
 * This class defines the public operations provided by the lorvolor service to support management of preferences.
 */
public interface IPreferenceManagerService {

    /**
     * Return the consumer preferences information
     *
     * @return The preferences for the consumer.
     */
    Preference getPreferenceProfile();

}

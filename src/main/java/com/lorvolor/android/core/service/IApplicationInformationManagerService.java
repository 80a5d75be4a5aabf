package com.lorvolor.android.core.service;

/**
 * This class defines the public operations provided by the lorvolor service to support application information
 */
public interface IApplicationInformationManagerService {

    /**
     * retrieve the configured terms of use
     *
     * @return application terms of use
     */
    String retrieveTermsOfUse();

    /**
     * retrieve the configured privacy policy
     *
     * @return the privacy policy
     */
    String retrievePrivacyPolicy();

}

package com.lorvolor.android.ui.service.applicationinfo;

/**
 * Set a listener before either retrieve call, or the call throws.
 */
public interface IApplicationInfoRetrievalService {
    void setApplicationInfoRetrievalListener(IApplicationInfoRetrievalListener listener);

    void removeListener();

    /**
     * Retrieve the Lorvolor merchant Terms Of Use.
     */
    void retrieveTermsOfUse();

    /**
     * Retrieve the Lorvolor merchant privacy policy.
     */
    void retrievePrivacyPolicy();

}

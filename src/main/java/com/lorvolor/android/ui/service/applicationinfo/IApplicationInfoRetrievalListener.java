package com.lorvolor.android.ui.service.applicationinfo;

import com.lorvolor.android.core.exception.LorvolorException;

/**
 * Callbacks for ApplicationInfoRetrievalService, all delivered on the main thread.
 */
public interface IApplicationInfoRetrievalListener {

    /**
     * Event codes set on the exception passed to onApplicationInfoRetrievalError to name the
     * failed request.
     */
    int RETRIEVE_TERMS_OF_USE_EVENT = 1;

    int RETRIEVE_PRIVACY_POLICY_EVENT = 2;


    /**
     * Call back called after retrieving terms of use.
     *
     * @param retrieveTermsOfUseStatus termsOfUseStatus
     */
    void onRetrieveTermsOfUseSuccess(String retrieveTermsOfUseStatus);

    /**
     * Call back called after retrieving privacy policy.
     *
     * @param retrievePrivacyPolicyStatus privacyPolicyStatus
     */
    void onRetrievePrivacyPolicySuccess(String retrievePrivacyPolicyStatus);

    /**
     * Call back called on exception.
     *
     * @param LorvolorException LorvolorException
     */
    void onApplicationInfoRetrievalError(LorvolorException LorvolorException);

}

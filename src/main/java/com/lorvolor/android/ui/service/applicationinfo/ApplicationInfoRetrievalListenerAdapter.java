package com.lorvolor.android.ui.service.applicationinfo;

import com.lorvolor.android.core.exception.LorvolorException;

/**
 * No-op implementation of every callback, so a subclass overrides only the ones it needs.
 */
public class ApplicationInfoRetrievalListenerAdapter implements IApplicationInfoRetrievalListener {

    @Override
    public void onApplicationInfoRetrievalError(LorvolorException exception) {
        // Adapter, bodied void by design.
    }

    @Override
    public void onRetrieveTermsOfUseSuccess(String termsOfUse) {
        // Adapter, bodied void by design.
    }

    @Override
    public void onRetrievePrivacyPolicySuccess(String privacyPolicy) {
        // Adapter, bodied void by design.
    }

}

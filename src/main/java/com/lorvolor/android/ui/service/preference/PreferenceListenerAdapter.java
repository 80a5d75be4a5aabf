/*
 * Empty implementation of both IPreferenceListener callbacks; subclass it and override only the
 * callback needed.
 */
package com.lorvolor.android.ui.service.preference;

import com.lorvolor.android.core.exception.LorvolorException;

    public class PreferenceListenerAdapter implements IPreferenceListener {

        @Override
        public void onTenantTimeoutRetrievalSuccess(String timeoutValue) {

        }

        @Override
        public void onTenantDataRetrievalError(LorvolorException lorvolorException) {

        }
    }

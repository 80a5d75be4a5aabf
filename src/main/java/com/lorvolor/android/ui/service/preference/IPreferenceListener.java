/*
 * Callbacks for a timeout lookup: the timeout string on success, or the exception on failure.
 */
package com.lorvolor.android.ui.service.preference;

import com.lorvolor.android.core.exception.LorvolorException;

public interface IPreferenceListener {

        public void onTenantTimeoutRetrievalSuccess(String timeoutValue);

        public void onTenantDataRetrievalError(LorvolorException lorvolorException);

}

package com.garroto.registration;

import com.garroto.base.customer.ContactFields;

/**
 * The callback interface for various registration screens.
 */
public interface RegistrationCallbacks extends SecurityQuestionCallbacks {
    /**
     * Called once the passcode has been entered and confirmed.
     *
     * @param passcode1 The passcode as first entered
     * @param passcode2 The passcode as entered for confirmation
     */
    void onPasscodeConfirmed(String passcode1, String passcode2);

    /**
     * Called once the user details have been entered.
     */
    void onUserDetailsEntered(ContactFields userProperties, String fullName, String accountName);

    /**
     * Called when the terms and conditions have been accepted.
     *
     * @param termsAcceptanceTime Time at which the terms checkbox was last clicked.
     */
    void onTermsAccepted(org.joda.time.DateTime termsAcceptanceTime);
}

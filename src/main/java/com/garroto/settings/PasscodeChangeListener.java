package com.garroto.settings;

/**
 * Host of ResetPasscodeFragment, told once the current passcode has been verified and a new one
 * is being entered.
 */
public interface PasscodeChangeListener {

    /**
     * Called after the old passcode is verified, before the new one is saved.
     */
    public void onPasscodeChanged();
}

package com.garroto.auth;

/**
 * Told when the passcode has been verified on the lock screen.
 */
public interface UnlockListener {

    /**
     * Called once the passcode is verified; NoOpUnlockListener is the empty case.
     */
    public void onUnlock();
}

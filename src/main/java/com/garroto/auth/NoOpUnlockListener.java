package com.garroto.auth;

/**
 * Bound when the host of the lock screen is not an UnlockListener itself; an unlock changes nothing.
 */
public final class NoOpUnlockListener implements UnlockListener {

    /**
     * Empty, so a host with nothing to resume needs no special case.
     */
    @Override
    public final void onUnlock() {
    }
}

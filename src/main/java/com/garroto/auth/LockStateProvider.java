package com.garroto.auth;

/**
 * A screen that can be covered by the passcode lock screen.
 */
public interface LockStateProvider {

    /**
     * True while the passcode lock screen covers this screen.
     */
    public boolean isLocked();
}

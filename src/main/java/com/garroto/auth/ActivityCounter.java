package com.garroto.auth;

/**
 * Counts the app's started activities.
 */
public interface ActivityCounter {

    /**
     * True once the last started activity has stopped, so no screen of the app is visible.
     */
    public boolean isLastActivityStopped();
}

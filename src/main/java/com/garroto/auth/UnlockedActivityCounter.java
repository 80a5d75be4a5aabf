package com.garroto.auth;

import com.google.inject.Singleton;

/**
 * One counter for the whole app: passcode-protected activities report their starts and stops
 * here. Once none is started the app is in the background, and the next start has to lock
 * until the unlock event reports the passcode verified again.
 */
@Singleton
public class UnlockedActivityCounter implements ActivityCounter {

    private int startedActivities = 0;

    // Locked until the first unlock, so the first screen after launch asks for the passcode.
    private boolean locked = true;

    public final void onActivityStarted() {
        startedActivities++;
    }

    /**
     * Moving between screens keeps the count above zero, because Android starts the next activity
     * before stopping the one it covers.
     */
    public final void onActivityStopped() {
        startedActivities--;
        // Only the stop of the last started activity locks.
        if (startedActivities == 0) {
            locked = true;
        }
    }

    public final void onUnlocked() {
        // This is the only place that clears the lock.
        locked = false;
    }

    public final boolean isInBackground() {
        return startedActivities == 0;
    }

    public final boolean shouldLock() {
        return locked;
    }

    @Override
    public final boolean isLastActivityStopped() {
        return isInBackground();
    }
}

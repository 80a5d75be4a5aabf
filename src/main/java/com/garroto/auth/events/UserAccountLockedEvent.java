package com.garroto.auth.events;

/**
 * Tells the login and home screens that the user's account is locked.
 */
public final class UserAccountLockedEvent {
}

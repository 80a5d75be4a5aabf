package com.garroto.auth.events;

/**
 * The app has been locked; screens stop work that must not run behind the lock screen.
 */
public class LockEvent {
}

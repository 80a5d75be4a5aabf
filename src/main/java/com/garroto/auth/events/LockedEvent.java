package com.garroto.auth.events;

/**
 * The app has been locked. It is a LockEvent, so the screens subscribed to that type hear it too.
 */
public class LockedEvent extends LockEvent {
}

package com.garroto.auth.events;

/**
 * Posted by PasscodeProtectedActivity when it puts up the lock screen. It is a LockedEvent, so the
 * bus hands it to the subscribers of LockedEvent and LockEvent.
 */
public final class ServiceResetEvent extends LockedEvent {
}

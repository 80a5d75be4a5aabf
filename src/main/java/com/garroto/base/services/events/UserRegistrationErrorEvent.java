package com.garroto.base.services.events;

/**
 * Posted by UserServiceConnectionImpl when resending the verification email failed.
 */
public final class UserRegistrationErrorEvent {
}

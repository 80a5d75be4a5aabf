package com.garroto.base.services.events;

/**
 * Posted by UserServiceConnectionImpl when the verification email was sent again.
 */
public final class ResendVerificationEmailSuccessEvent {
}

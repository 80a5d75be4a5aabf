package com.garroto.base.services.events;

/**
 * Posted by UserServiceConnectionImpl when the password was updated.
 */
public final class PasswordUpdateSuccess {
}

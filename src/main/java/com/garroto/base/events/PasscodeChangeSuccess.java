package com.garroto.base.events;

/**
 * Posted by UserServiceConnectionImpl when the forgot-passcode security answers were accepted.
 */
public final class PasscodeChangeSuccess {
}

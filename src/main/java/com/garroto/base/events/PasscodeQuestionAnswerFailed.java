package com.garroto.base.events;

/**
 * Posted by UserServiceConnectionImpl when the forgot-passcode request or its security answers fail.
 */
public final class PasscodeQuestionAnswerFailed {
}

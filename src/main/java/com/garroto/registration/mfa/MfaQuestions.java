/*
 * Holds the question strings returned by a forgot-password or forgot-passcode lookup.
 */
package com.garroto.registration.mfa;

import java.util.List;

public final class MfaQuestions {

    List<String> questions;

    public MfaQuestions(final List<String> questions) {
        this.questions = questions;
    }

}

package com.garroto.auth.events;

/**
 * The terms versions could not be checked; the lock screen then finishes the unlock without terms.
 */
public class TermsCheckErrorEvent {
}

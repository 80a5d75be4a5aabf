package com.garroto.auth.events;

/**
 * Posted by CheckTncTask and FetchUserTncVersionTask when a terms version is unavailable. It is a
 * TermsCheckErrorEvent, so the bus hands it to the screens subscribed to that type.
 */
public final class TncVersionErrorEvent extends TermsCheckErrorEvent {
}

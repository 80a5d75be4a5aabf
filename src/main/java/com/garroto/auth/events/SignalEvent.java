/*
 * Empty final class carrying no data, so only its type is meaningful.
 */
package com.garroto.auth.events;

public final class SignalEvent {
}

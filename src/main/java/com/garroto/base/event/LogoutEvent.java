/*
 * Declares an empty final event type that carries no data.
 */
package com.garroto.base.event;

public final class LogoutEvent {

}

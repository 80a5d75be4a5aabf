/*
 * Empty event that ErrorDispatcher posts for status code 403.
 */
package com.garroto.base.event;

public final class UnauthorizedEvent {

}

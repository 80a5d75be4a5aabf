package com.garroto.auth.events;

/**
 * Posted by CheckLoginStateTask when the device is not registered. It is a UserIsLoggedOutEvent,
 * so the bus hands it to the screens subscribed to that type and to UserLoggedOutEvent.
 */
public final class NotLoggedInEvent extends UserIsLoggedOutEvent {
}

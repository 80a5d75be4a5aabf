package com.garroto.auth.events;

/**
 * Posted by CheckLoginStateTask when the device is active and registered. It is a
 * UserIsLoggedInEvent, so the bus hands it to the screens subscribed to that type.
 */
public final class LoggedInEvent extends UserIsLoggedInEvent {
}

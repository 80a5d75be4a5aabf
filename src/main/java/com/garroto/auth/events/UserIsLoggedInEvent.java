package com.garroto.auth.events;

/**
 * The device check found the user still logged in on this device.
 */
public class UserIsLoggedInEvent {
}

package com.garroto.auth.events;

/**
 * The user is not logged in on this device; the login screen stops its progress. It is a
 * UserLoggedOutEvent, so the home screen hears it too.
 */
public class UserIsLoggedOutEvent extends UserLoggedOutEvent {
}

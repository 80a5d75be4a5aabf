package com.garroto.auth.events;

/**
 * The user is not logged in on this device; the home screen goes back to login.
 */
public class UserLoggedOutEvent {
}

package com.garroto.registration.holders;

/**
 * Posted by CreateProfileTask once the new profile has been registered; the registration screen
 * then logs in with it.
 */
public final class ProfileCreatedHolder {
}

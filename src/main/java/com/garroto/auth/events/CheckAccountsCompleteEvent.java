package com.garroto.auth.events;

/**
 * The account check after login or unlock has finished; the lock screen waits for it before the terms check.
 */
public class CheckAccountsCompleteEvent {
}

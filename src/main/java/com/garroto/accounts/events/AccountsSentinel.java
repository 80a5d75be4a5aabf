package com.garroto.accounts.events;

/**
 * Has no fields or behaviour; only its type carries meaning.
 */
public final class AccountsSentinel {//NOPMD

  /**
   * Creates a new sentinel.
   */
  public AccountsSentinel() {
    // .. empty constructor
  }
}

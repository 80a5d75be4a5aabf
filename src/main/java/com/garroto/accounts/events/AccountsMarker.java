package com.garroto.accounts.events;

/**
 * Carries no state; only its type matters to whoever receives it.
 */
public final class AccountsMarker {//NOPMD

  /**
   * Creates a new marker.
   */
  public AccountsMarker() {
    // .. empty constructor
  }
}

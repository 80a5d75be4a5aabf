package com.garroto.accounts.events;

/**
 * Has no fields or behaviour; only its type carries meaning.
 */
public final class AccountsPlaceholder { //NOPMD
  /**
   * Creates a new placeholder.
   */
  public AccountsPlaceholder() {
  }
}

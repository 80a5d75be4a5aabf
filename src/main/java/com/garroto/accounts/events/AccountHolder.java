/*
 * Wraps a single AccountInfo in an immutable public field so one account can be passed around as
 * one value.
 */
package com.garroto.accounts.events;

import com.garroto.accounts.models.AccountInfo;

/**
 * A holder for an account.
 */
@SuppressWarnings({"PublicField"})
public final class AccountHolder {
  public final AccountInfo account;

  public AccountHolder(AccountInfo account) {

    this.account = account;
  }
}

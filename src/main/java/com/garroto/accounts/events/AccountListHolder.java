package com.garroto.accounts.events;

import java.util.List;

import com.garroto.accounts.models.AccountInfo;

/**
 * A holder for a list of accounts.
 */
@SuppressWarnings({"PublicField"})
public final class AccountListHolder {
  // The list reference is stored as given, so changes made by the caller show through this field.
  public final List<AccountInfo> accounts;

  public AccountListHolder(List<AccountInfo> accounts) {

    this.accounts = accounts;
  }
}

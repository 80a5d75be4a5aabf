/*
 * Keeps every AccountEntry except those grouped as LOYALTY or CHECKING; a null group passes.
 */
package com.garroto.accounts;

import com.garroto.accounts.models.AccountType;

public final class AccountTypeFilter implements AccountFilter {
  @Override
  public final boolean accept(AccountEntry entry) {
    return entry.group != AccountType.LOYALTY && entry.group != AccountType.CHECKING;
  }
}

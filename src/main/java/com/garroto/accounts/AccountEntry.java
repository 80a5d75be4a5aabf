/*
 * Holds one AccountType group and a growable Tender list, read directly by AccountFilter and
 * AccountSorter implementations.
 */
package com.garroto.accounts;

import com.garroto.accounts.models.AccountType;
import com.garroto.accounts.models.Tender;

import java.util.ArrayList;
import java.util.List;

public final class AccountEntry {

  public AccountType group;
  public List<Tender> items = new ArrayList<>();

  public AccountEntry(AccountType group) {
    this.group = group;
  }
}

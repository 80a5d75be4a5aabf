/*
 * Pairs a filter with a sorter; by default it keeps every entry in the order given.
 */
package com.garroto.accounts;

import java.util.List;

public class AccountPolicies {
  public AccountFilter filter = new AcceptAllFilter();
  public AccountSorter sorter = new NoOpSorter();

  public static final class AcceptAllFilter implements AccountFilter {
    @Override
    public final boolean accept(AccountEntry item) {
      return true;
    }
  }

  public static final class NoOpSorter implements AccountSorter {
    @Override
    public final List<AccountEntry> sort(List<AccountEntry> input) {
      // Returns the very list it was given, unlike AccountOrdering, which returns a copy.
      return input;
    }
  }
  
}

/*
 * Sorts entries ascending by their group's order value, returning a new list and leaving the input
 * untouched.
 */
package com.garroto.accounts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class AccountOrdering implements AccountSorter {
  @Override
  public final List<AccountEntry> sort(List<AccountEntry> input) {
    List<AccountEntry> copy = new ArrayList<>(input);
    Collections.sort(copy, new Comparator<AccountEntry>() {
      @Override
      public final int compare(AccountEntry lhs, AccountEntry rhs) {
        // Negative when lhs ranks first. For example, orders 2, 0, 1 sort to 0, 1, 2, and equal
        // orders keep their input order because Collections.sort is stable.
        return (lhs.group.order - rhs.group.order);
      }
    });
    return copy;
  }
}

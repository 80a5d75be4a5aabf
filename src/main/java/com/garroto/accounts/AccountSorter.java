/*
 * Returns entries in display order; an implementation may return a copy or the input itself.
 */
package com.garroto.accounts;

import java.util.List;

public interface AccountSorter {
  List<AccountEntry> sort(List<AccountEntry> input);
}

/*
 * Predicate deciding whether an AccountEntry is kept; returning true keeps it.
 */
package com.garroto.accounts;

public interface AccountFilter {
  boolean accept(AccountEntry entry);
}

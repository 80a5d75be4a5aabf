/*
 * Predicate over a single Tender; returning true means the tender is rejected.
 */
package com.garroto.accounts;

import com.garroto.accounts.models.Tender;

public interface AccountRejectionRule {
  boolean rejects(Tender input);
}

/*
 * Rejects no tender, but a null tender throws NullPointerException from Guava's checkNotNull.
 */
package com.garroto.accounts;

import com.garroto.accounts.models.Tender;

public class NoRejection implements AccountRejectionRule {

  @Override
  public final boolean rejects(Tender tender) {
    com.google.common.base.Preconditions.checkNotNull(tender);
    return false;
  }
}

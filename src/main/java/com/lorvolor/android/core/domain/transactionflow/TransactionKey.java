package com.lorvolor.android.core.domain.transactionflow;

import c.a.a.a.i;
import c.a.a.a.m;

/**
 * POJO for Transaction Key.
 */
@i(ignoreUnknown = true)
public class TransactionKey {

  @m(value = "a")
  private String lorvolorReferenceId;

  public String getLorvolorReferenceId() {
    return lorvolorReferenceId;
  }

  public void setLorvolorReferenceId(final String lorvolorReferenceId) {
    this.lorvolorReferenceId = lorvolorReferenceId;
  }
}

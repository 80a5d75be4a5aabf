/*
 * Wraps one reference-id string, carried under JSON key "a" with unknown keys ignored on reading.
 * It stays null until set or read.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * POJO for Transaction Key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionKey {

  @JsonProperty(value = "a")
  private String lorvolorReferenceId;

  public String getLorvolorReferenceId() {
    return lorvolorReferenceId;
  }

  public void setLorvolorReferenceId(final String lorvolorReferenceId) {
    this.lorvolorReferenceId = lorvolorReferenceId;
  }
}

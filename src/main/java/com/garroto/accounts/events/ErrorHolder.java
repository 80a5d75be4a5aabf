/*
 * Wraps one SdkException in a final public field so an error can travel as one value.
 */
package com.garroto.accounts.events;

import com.garroto.base.errors.SdkException;

/**
 * A holder for an error.
 */
@SuppressWarnings({"PublicField"})
public final class ErrorHolder {
  public final SdkException error;

  public ErrorHolder(SdkException error) {

    this.error = error;
  }
}

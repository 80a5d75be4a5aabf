/*
 * Wraps one SdkException in a public final field that is fixed at construction.
 */
package com.garroto.auth.events;

import com.garroto.base.errors.SdkException;

public final class DataHolder {

  public final SdkException data;

  public DataHolder(SdkException data) {
    this.data = data;
  }
}

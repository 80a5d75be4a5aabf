/*
 * Wraps a single mutable float that callers can read and overwrite directly.
 */
package com.garroto.auth.events;

public final class FloatHolder {

  public float value;

  public FloatHolder(float value) {
    this.value = value;
  }
}

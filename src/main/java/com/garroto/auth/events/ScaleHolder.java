/*
 * Wraps a single mutable float scale that callers can read and overwrite.
 */
package com.garroto.auth.events;

public final class ScaleHolder {

  public float scale;

  public ScaleHolder(float scale) {
    this.scale = scale;
  }
}

package com.garroto.auth.events;

/** The pair of an integer and a float number. */
public final class IntFloatPair {

  /**
   * Both fields are final, so a pair never changes after construction.
   */
  public final int index;
  public final float ratio;

  public IntFloatPair(int index, float ratio) {
    this.index = index;
    this.ratio = ratio;
  }
}

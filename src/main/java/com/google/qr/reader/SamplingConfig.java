/*
 * Holds the sampling parameters passed to each QrDetector; both constructors set only the two
 * scale fields and leave the rest zero.
 */
package com.google.qr.reader;

public final class SamplingConfig {
  public int modeCount;
  public float offsetX;
  public float offsetY;
  public float sampleScaleX;
  public float sampleScaleY;

  public SamplingConfig() {
    this.sampleScaleX = 1.3809f;
    this.sampleScaleY = 1.3809f;
  }

  public SamplingConfig(byte forTesting) {
    this.sampleScaleX = 1.935f;
    this.sampleScaleY = 1.935f;
  }
}

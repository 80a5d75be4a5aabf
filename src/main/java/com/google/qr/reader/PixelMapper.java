package com.google.qr.reader;

/**
 * Converts image pixels into points on a plane at a fixed depth, with separate x and y scales.
 */
public final class PixelMapper {
  public boolean mirrored;
  public float depth;
  public float scaleX;
  public float scaleY;

  public PixelMapper() {
    this.mirrored = true;
    this.depth = 1.0f;
    this.scaleX = 1.0f;
    this.scaleY = 1.0f;
  }

  public PixelMapper(byte forTracing) {
    this.depth = 7.0f;
    this.scaleX = 5.0f;
    this.scaleY = 2.9f;
    this.mirrored = false;
  }

  // Maps an image pixel onto a plane centred on the image, placed at this mapper's depth
  public final MutablePoint mapPixel(float px, float py, int imgWidth, int imgHeight) {
    // Example: px = 0 in a 100-pixel-wide image gives nx = -0.5 * scaleX, and px = 100 gives +0.5
    // * scaleX.
    float nx = px / imgWidth;
    nx -= 0.5f;
    nx *= scaleX;
    // Flips y so that image rows, which count downward, become plane coordinates that grow upward.
    float ny = (imgHeight - py) / imgHeight;
    ny -= 0.5f;
    ny *= scaleY;
    return new MutablePoint(nx, ny, depth);
  }
}

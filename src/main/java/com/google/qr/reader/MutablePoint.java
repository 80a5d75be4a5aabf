/*
 * A three-component float vector, used as a point or a direction, whose operations either return a
 * new MutablePoint or change this one. Several methods are aliases: multiply for scaled, scale for
 * scaleInPlace, plus for add, translate for addInPlace, and norm and length for magnitude. The
 * fields are public and mutable, so a point shared between callers sees every in-place change.
 */
package com.google.qr.reader;

public final class MutablePoint {
  public float x;
  public float y;
  public float z;

  public MutablePoint() {
    x = 0.0f;
    y = 0.0f;
    z = 0.0f;
  }

  public MutablePoint(float px, float py, float pz) {
    x = px;
    y = py;
    z = pz;
  }

  public MutablePoint(float px, float py) {
    x = px;
    y = py;
    z = 0.0f;
  }

  public final MutablePoint copy() {
    return new MutablePoint(x, y, z);
  }

  /**
   * A divisor of zero is skipped and the components stay unchanged, rather than becoming
   * infinities or NaN.
   */
  private void divideInPlace(float s) {
    if (s != 0.0f) {
      x = x/s;
      y = y/s;
      z = z/s;
    }
  }

  public final MutablePoint scaled(float s) {
    return new MutablePoint(x*s, y*s, z*s);
  }

  public final void scaleInPlace(float s) {
    this.x *= s;
    this.y *= s;
    this.z *= s;
  }

  public final MutablePoint multiply(float s) {
    return scaled(s);
  }

  public final void scale(float s) {
    scaleInPlace(s);
  }

  public final MutablePoint subtract(MutablePoint other) {
    return new MutablePoint(this.x - other.x, this.y - other.y, this.z - other.z);
  }

  public final void subtractInPlace(MutablePoint other) {
    this.x -= other.x;
    this.y -= other.y;
    this.z -= other.z;
  }

  public final MutablePoint add(MutablePoint other) {
    return new MutablePoint(this.x + other.x, this.y + other.y, this.z + other.z);
  }

  public final MutablePoint plus(MutablePoint other) {
    return add(other);
  }

  public final void addInPlace(MutablePoint other) {
    this.x += other.x;
    this.y += other.y;
    this.z += other.z;
  }

  public final void translate(MutablePoint other) {
    addInPlace(other);
  }

  /**
   * It skips the square root, so it suits comparing distances; two points 3 apart on one axis give
   * 9.
   */
  public final float distanceSquared(MutablePoint other) {
    return (this.x - other.x) * (this.x - other.x) +
        (this.y - other.y) * (this.y - other.y) +
        (this.z - other.z) * (this.z - other.z);
  }

  public final float magnitude() {
    return (float) Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
  }

  public final float norm() {
    return magnitude();
  }

  public final float dot(MutablePoint other) {
    return (this.x * other.x + this.y * other.y + this.z * other.z);
  }

  public final float length() {
    return (float) Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
  }

  /**
   * It copies first, so this point is untouched, and a zero-length vector comes back as an
   * unchanged copy; for example, (3, 4, 0) becomes (0.6, 0.8, 0).
   */
  public final MutablePoint normalized() {
    MutablePoint result = new MutablePoint(this.x, this.y, this.z);
    float l = length();
    if (l != 0) {
      result.divideInPlace(l);
    }
    return result;
  }

  /**
   * Same rule as normalized, but it overwrites this point; a zero vector stays zero.
   */
  public final void normalizeInPlace() {
    float l = length();
    if (l != 0) {
      divideInPlace(l);
    }
  }

  public final void normalize() {
    normalizeInPlace();
  }

  /**
   * The point turned a quarter turn about the z axis: (x, y) becomes (-y, x); z is kept.
   */
  public final MutablePoint perpendicular() {
    return new MutablePoint(-this.y, this.x, this.z);
  }
}

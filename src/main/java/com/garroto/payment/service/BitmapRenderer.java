/*
 * Contract for drawing a token as a square image of a given size.
 */
package com.garroto.payment.service;

public interface BitmapRenderer {
    public boolean generate(String token, int dimension);
}

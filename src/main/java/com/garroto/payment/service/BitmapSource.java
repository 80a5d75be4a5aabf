package com.garroto.payment.service;

import android.graphics.Bitmap;

/**
 * Lookup of bitmaps that were already rendered.
 */
public interface BitmapSource {

    /**
     * Return the bitmap based on the token
     * @param token
     * @return If the token matches, the bitmap
     *         otherwise null
     */
    public Bitmap getBitmap(String token);
}

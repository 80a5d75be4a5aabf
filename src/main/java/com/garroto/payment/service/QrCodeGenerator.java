package com.garroto.payment.service;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.d.u;
import com.google.inject.Singleton;

@Singleton
public class QrCodeGenerator implements BitmapRenderer, BitmapSource {

    /**
     * Holds at most one entry, so generating a new token's bitmap evicts the previous one.
     */
    android.support.v4.b.e<String, Bitmap> cache = new android.support.v4.b.e<>(1);

    @Override
    public final boolean generate(String token, int dimension) {
        // Zero or negative sizes are rejected before encoding begins.
        if (dimension <= 0) {
            throw new IllegalStateException("bitmap dimension cannot be <= 0");
        }

        new com.google.d.k();
        com.google.d.a.e matrix;
        try {
            matrix = com.google.d.k.a(token, com.google.d.a_2.a, dimension, dimension);
        } catch (u e) {
            throw new RuntimeException("Failed to encode bitmap");
        }

        // The bitmap takes the matrix's size, which may differ from the requested dimension.
        int width = matrix.b;
        int height = matrix.c;

        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Pixels for which the matrix returns a negative value are drawn light grey, all
                // others black.
                pixels[offset + x] = matrix.a(x, y) < 0 ? 0xffe8e8e8 : Color.BLACK;
            }
        }

        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.setPixels(pixels, 0, width, 0, 0, width, height);

        // Stored under the token so getBitmap finds it; the return is always true, since a failure
        // throws instead.
        cache.a(token, b);

        return true;
    }


    @Override
    public final Bitmap getBitmap(String token) {
        return cache.a(token);
    }

}

/*
 * Encodes a token as a square QR code with ZXing, paints it into an ARGB bitmap and caches it
 * under the token text. generate must run before getBitmap can return the image. getBitmap returns
 * null for any token not in the cache. Being a singleton, every injection point in one injector
 * shares the same cache.
 */
package com.garroto.payment.service;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.WriterException;
import com.google.inject.Singleton;

@Singleton
public class QrCodeGenerator implements BitmapRenderer, BitmapSource {

    /**
     * Capacity 1, with the default size of 1 per entry, so only the latest bitmap is kept and
     * generating for another token evicts the previous one.
     */
    android.support.v4.util.LruCache<String, Bitmap> cache = new android.support.v4.util.LruCache<>(1);

    @Override
    public final boolean generate(String token, int dimension) {
        // Checked before encoding. The same value is asked for as both width and height.
        if (dimension <= 0) {
            throw new IllegalStateException("bitmap dimension cannot be <= 0");
        }

        new com.google.zxing.MultiFormatWriter();
        com.google.zxing.common.BitMatrix matrix;
        try {
            matrix = new com.google.zxing.MultiFormatWriter().encode(token, com.google.zxing.BarcodeFormat.QR_CODE, dimension, dimension);
        } catch (WriterException e) {
            throw new RuntimeException("Failed to encode bitmap");
        }

        int width = matrix.getWidth();
        int height = matrix.getHeight();

        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Pixels the matrix leaves unset (light modules) are drawn light grey, all
                // others black.
                pixels[offset + x] = !matrix.get(x, y) ? 0xffe8e8e8 : Color.BLACK;
            }
        }

        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.setPixels(pixels, 0, width, 0, 0, width, height);

        // Kept under the token, so getBitmap(token) returns this bitmap until a bitmap for another
        // token replaces it.
        cache.put(token, b);

        return true;
    }


    @Override
    public final Bitmap getBitmap(String token) {
        return cache.get(token);
    }

}

/*
 * Holds the map from asset path to loaded Typeface that TypefaceBuilder shares through one static
 * instance, plus the AssetManager that loads missing fonts.
 */
package com.garroto.base.ui.fontviews;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public final class FontCache {

    static FontCache instance;

    final Map<String, Typeface> typefaces = new HashMap<String, Typeface>();
    final AssetManager assets;

    FontCache(final Context context) {
        this.assets = context.getAssets();
    }

}

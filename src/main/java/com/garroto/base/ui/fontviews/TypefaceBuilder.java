/*
 * Maps a font family and style to a font asset path and returns a Typeface for it, loading each
 * path from assets at most once into the shared FontCache map. Callers set family and style, then
 * call createTypeface. The cache is created on first use from the application context of the given
 * view. The Mcx views in this package call useDefaultFamily and pass the style they were asked
 * for.
 */
package com.garroto.base.ui.fontviews;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public final class TypefaceBuilder {

    /**
     * Codes for the family field. Any other value, including the initial 0, is handled by the
     * default branch together with FORT.
     */
    static final class FontFamily {
        public static final int GOTHAM = 1;
        public static final int ROBOTO = 2;
        public static final int FORT = 3;
    }

    final TextView textView;
    int style = Typeface.NORMAL;
    int family;


    public TypefaceBuilder(final TextView textView) {
        this.textView = textView;
    }


    /**
     * Use the default font family (Fort).
     * @return  This instance, fluent.
     */
    public final TypefaceBuilder useDefaultFamily() {
        family = FontFamily.FORT;
        return this;
    }


    public final Typeface createTypeface() {
        final Context context = this.textView.getContext();
        if (FontCache.instance == null) {
            // Only the application context is passed on, so the cached AssetManager is not tied to
            // the context of the first view that asked.
            FontCache.instance = new FontCache(context.getApplicationContext());
        }

        final FontCache cache = FontCache.instance;

        String typefaceDescription = null;
        switch (this.family) {
            case FontFamily.GOTHAM:
                switch (this.style) {
                    case Typeface.NORMAL:
                        typefaceDescription = "fonts/Gotham-Book.otf";
                        break;
                    case Typeface.BOLD:
                        typefaceDescription = "fonts/Gotham-Bold.otf";
                        break;
                }
                // Example: GOTHAM with ITALIC finds no path here, so control falls into the ROBOTO
                // case and then into FORT, whose inner default branch handles it.
                if (typefaceDescription != null)
                    break;
                // Style not available in this family, fall through to the next one.

            case FontFamily.ROBOTO:
                switch (this.style) {
                    case Typeface.NORMAL:
                        typefaceDescription = "fonts/Roboto-Regular.ttf";
                        break;
                    case Typeface.BOLD:
                        typefaceDescription = "fonts/Roboto-Bold.ttf";
                        break;
                }
                if (typefaceDescription != null)
                    break;
                // Style not available in this family, fall through to the next one.

            case FontFamily.FORT:
            default:
                switch (this.style) {
                    case Typeface.NORMAL:
                        typefaceDescription = "fonts/Fort-Book-CUR.otf";
                        break;
                    case Typeface.BOLD:
                        typefaceDescription = "fonts/Fort-Bold-CUR.otf";
                        break;
                    case Typeface.BOLD_ITALIC:
                        typefaceDescription = "fonts/FortCond-Medium-CUR.otf";
                        break;
                    default:
                        typefaceDescription = "";
                        break;
                }
                break;
        }
        final int style = this.style;
        // The key is the path alone, so two styles that resolve to the same path share whichever
        // Typeface was built first.
        if (! cache.typefaces.containsKey(typefaceDescription)) {
            // createFromAsset loads the font file, and Typeface.create then applies the requested
            // style on top of it.
            final Typeface t = Typeface.create(Typeface.createFromAsset(cache.assets, typefaceDescription), style);
            cache.typefaces.put(typefaceDescription, t);
        }
        return cache.typefaces.get(typefaceDescription);
    }

}

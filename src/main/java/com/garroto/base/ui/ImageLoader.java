/*
 * Declares ways to load an image from a URL or a resource into an ImageView: with a placeholder or
 * default image, with a callback, or only when a URL is present. Callbacks are typed as Object.
 */
package com.garroto.base.ui;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void loadWithPlaceholder(Context context, String url, int placeholder, ImageView view);

    void loadWithDefault(Context context, String url, ImageView view);

    void loadWithCallback(Context context, String url, ImageView view, Object callback);

    void loadIfPresentWithCallback(Context context, String url, ImageView view, Object callback);

    void loadIfPresent(Context context, String url, ImageView view);

    void loadResource(Context context, int resourceId, ImageView view);
}

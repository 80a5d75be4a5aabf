/*
 * Implements image loading with Picasso, marked as a Guice singleton so a single instance is
 * shared. Each URL method first tests the URL with StringUtils.isEmpty. On an empty URL, the
 * placeholder-style methods load a local drawable instead, while the IfPresent methods do nothing
 * and leave the view's current image.
 */
package com.garroto.base.ui;

import android.content.Context;
import android.widget.ImageView;

import com.garroto.R;
import com.garroto.base.util.StringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;
import com.google.inject.Singleton;

@Singleton
public class ImageLoaderImpl implements ImageLoader {

    @Override
    public final void loadWithPlaceholder(Context context, String url, int placeholder, ImageView view) {
        // An empty URL skips the network and loads the placeholder resource itself, so the view
        // still gets an image.
        if (StringUtils.isEmpty((CharSequence) url)) {
            Picasso.with(context).load(placeholder).into(view, null);

        } else {
            Picasso.with(context).load(url).placeholder(placeholder).into(view, null);
        }
    }

    @Override
    public final void loadWithDefault(Context context, String url, ImageView view) {
        if (StringUtils.isEmpty((CharSequence) url)) {
            Picasso.with(context).load(R.drawable.img_bank_icon_default).into(view, null);

        } else {
            Picasso.with(context).load(url).placeholder(R.drawable.img_bank_icon_default).into(view, null);
        }
    }

    @Override
    public final void loadWithCallback(Context context, String url, ImageView view, Object callback) {
        if (StringUtils.isEmpty((CharSequence) url)) {
            Picasso.with(context).load(R.drawable.receipt_icon_coupon_white).into(view, null);

        } else {
            RequestCreator request = Picasso.with(context).load(url).placeholder(R.drawable.receipt_icon_coupon_white);
            // Fit to the view; center inside conflicts with center crop, so centerInside()
            // rejects that combination before it is set.
            request.fit();
            // center inside; not allowed together with center crop
            request.centerInside();
            // The Object callback must be a LoadCallback or null; any other type throws
            // ClassCastException at this cast.
            request.into(view, (LoadCallback) callback);
        }
    }

    @Override
    public final void loadIfPresentWithCallback(Context context, String url, ImageView view, Object callback) {
        if (!StringUtils.isEmpty((CharSequence) url)) {
            // The same cast rule as in loadWithCallback applies here.
            Picasso.with(context).load(url).into(view, (LoadCallback) callback);
        }
    }

    @Override
    public final void loadIfPresent(Context context, String url, ImageView view) {
        if (!StringUtils.isEmpty((CharSequence) url)) {
            Picasso.with(context).load(url).into(view, null);
        }
    }

    @Override
    public final void loadResource(Context context, int resId, ImageView view) {
        Picasso.with(context).load(resId).into(view, null);
    }

    /**
     * Callers pass a LoadCallback, which is a Picasso Callback, through the Object parameters.
     */
    public static interface LoadCallback extends com.squareup.picasso.Callback {

    }
}

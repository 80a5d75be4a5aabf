package com.garroto.base.ui;

import android.content.Context;
import android.widget.ImageView;

import com.garroto.R;
import com.garroto.base.util.StringUtils;
import com.e.c.t;
import com.e.c.w;
import com.e.c.x;
import com.google.inject.Singleton;

/**
 * One instance is shared through injection.
 */
@Singleton
public class ImageLoaderImpl implements ImageLoader {

    @Override
    public final void loadWithPlaceholder(Context context, String url, int placeholder, ImageView view) {
        // An empty url loads the placeholder image alone rather than requesting a url.
        if (StringUtils.isEmpty((CharSequence) url)) {
            t.a(context).a(placeholder).a(view, null);

        } else {
            t.a(context).a(url).a(placeholder).a(view, null);
        }
    }

    @Override
    public final void loadWithDefault(Context context, String url, ImageView view) {
        if (StringUtils.isEmpty((CharSequence) url)) {
            t.a(context).a(R.drawable.img_bank_icon_default).a(view, null);

        } else {
            t.a(context).a(url).a(R.drawable.img_bank_icon_default).a(view, null);
        }
    }

    @Override
    public final void loadWithCallback(Context context, String url, ImageView view, Object callback) {
        if (StringUtils.isEmpty((CharSequence) url)) {
            t.a(context).a(R.drawable.receipt_icon_coupon_white).a(view, null);

        } else {
            x request = t.a(context).a(url).a(R.drawable.receipt_icon_coupon_white);
            // The request fields are set directly; center inside conflicts with center crop, so
            // that combination is rejected before it is set.
            request.b = true;
            // center inside; not allowed together with center crop
            w.a_2 requestData = request.a;
            if (requestData.f) {
                throw new IllegalStateException("Center inside can not be used after calling centerCrop");
            }
            requestData.g = true;
            // The callback must implement LoadCallback, or this cast throws.
            request.a(view, (LoadCallback) callback);
        }
    }

    @Override
    public final void loadIfPresentWithCallback(Context context, String url, ImageView view, Object callback) {
        // With an empty url nothing is loaded and the callback is never called, so the view keeps
        // its old image.
        if (!StringUtils.isEmpty((CharSequence) url)) {
            t.a(context).a(url).a(view, (LoadCallback) callback);
        }
    }

    @Override
    public final void loadIfPresent(Context context, String url, ImageView view) {
        if (!StringUtils.isEmpty((CharSequence) url)) {
            t.a(context).a(url).a(view, null);
        }
    }

    @Override
    public final void loadResource(Context context, int resId, ImageView view) {
        t.a(context).a(resId).a(view, null);
    }

    public static interface LoadCallback extends com.e.c.e {

    }
}

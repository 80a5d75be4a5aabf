/*
 * Declares how to show a banner message, from text or a string resource, in a parent view, and how
 * to hide it.
 */
package com.garroto.base.activities;

import android.view.ViewGroup;

public interface BannerCallbacks {

    public void showBannerMessageRes(final int textRes, final ViewGroup parentView);

    public void showBannerMessage(final CharSequence text, final ViewGroup parentView);

    public void hideBanner();
}

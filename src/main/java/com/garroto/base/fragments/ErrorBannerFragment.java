/*
 * Forwards banner show and hide requests to the host activity when it implements BannerCallbacks,
 * and drops them otherwise. That includes the case where the fragment is detached and getActivity
 * returns null, which fails the instanceof check. The text and resource helpers pass a null
 * progress view.
 */
package com.garroto.base.fragments;

import android.view.ViewGroup;

import com.garroto.base.activities.BannerCallbacks;

public class ErrorBannerFragment extends BaseAnalyticsFragment implements BannerCallbacks {

    @Override
    public void hideBanner() {
        if (getActivity() instanceof BannerCallbacks) {
            ((BannerCallbacks)getActivity()).hideBanner();
        }
    }

    public void showBannerText(String text) {
        showBannerMessage(text, null);
    }

    @Override
    public final void showBannerMessage(CharSequence message, ViewGroup progressDialogView) {
        if (getActivity() instanceof BannerCallbacks) {
            ((BannerCallbacks)getActivity()).showBannerMessage(message, progressDialogView);
        }
    }

    public void showBannerResource(int resId) {
        showBannerMessageRes(resId, null);
    }

    @Override
    public final void showBannerMessageRes(int resId, ViewGroup progressDialogView) {
        if (getActivity() instanceof BannerCallbacks) {
            ((BannerCallbacks)getActivity()).showBannerMessageRes(resId, progressDialogView);
        }
    }

}

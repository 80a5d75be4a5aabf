package com.garroto.base.fragments;

import com.garroto.base.util.Callback2;

/**
 * Forwards positive and negative dialog answers to the host activity when it implements Callback2;
 * otherwise they are ignored.
 */
public class ProgressBarFragment extends ErrorBannerFragment implements Callback2 {

    @Override
    public final void onPositive() {
        if (getActivity() instanceof Callback2) {
            ((Callback2)getActivity()).onPositive();
        }
    }

    @Override
    public final void onNegative() {
        if (getActivity() instanceof Callback2) {
            ((Callback2)getActivity()).onNegative();
        }
    }

    public void showProgress() {
        onPositive();
    }

    public void hideProgress() {
        onNegative();
    }

    public void showLoading() {
        onPositive();
    }

    public void hideLoading() {
        onNegative();
    }

}

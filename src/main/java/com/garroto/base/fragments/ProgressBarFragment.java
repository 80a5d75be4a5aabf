package com.garroto.base.fragments;

import com.garroto.base.util.ProgressCallback;

/**
 * Forwards showing (onPositive) and hiding (onNegative) the progress overlay to the host activity
 * when it implements ProgressCallback; otherwise they are ignored.
 */
public class ProgressBarFragment extends ErrorBannerFragment implements ProgressCallback {

    @Override
    public final void onPositive() {
        if (getActivity() instanceof ProgressCallback) {
            ((ProgressCallback)getActivity()).onPositive();
        }
    }

    @Override
    public final void onNegative() {
        if (getActivity() instanceof ProgressCallback) {
            ((ProgressCallback)getActivity()).onNegative();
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

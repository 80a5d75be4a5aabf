/*
 * Retry page that hands the retry click to the host activity, which must implement RetryListener.
 */
package com.garroto.base.fragments;

public class RetrySplashFragment extends BaseRetryFragment {

    @Override
    public final void onRetry() {
        ((RetryListener)getActivity()).onRetryRequested();
    }
}

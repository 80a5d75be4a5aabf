/*
 * Error page fragment with a single retry button whose clicks reach the subclass's onRetry. It
 * inflates a layout with three buttons, then hides the top and bottom buttons once the view exists
 * and shows the middle one.
 */
package com.garroto.base.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garroto.R;

import roboguice.inject.InjectView;

public abstract class BaseRetryFragment extends ProgressBarFragment {

    public interface RetryListener {
        void onRetryRequested();
    }

    @InjectView(R.id.btn_single) private Button retryButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.error_page_with_buttons, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first so RoboGuice has injected retryButton before it is used below.
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_top).setVisibility(View.GONE);
        view.findViewById(R.id.btn_bottom).setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
    }

    public abstract void onRetry();
}

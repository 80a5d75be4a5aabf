/*
 * Shows a full-screen error page with one action button over the window's decor view, and calls
 * the subclass's onRetry() when the button is tapped. The page is inflated once in onCreate and
 * reused, and each display call rewrites its title, message, button label and background. If the
 * inherited locked flag is set, the page is deferred. An UnlockListener, registered on the bus
 * only between onResume and onPause, then adds the page when an unlock event arrives, unless that
 * event reports an expired session.
 */
package com.garroto.base.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.auth.BasePasscodeFragment;
import com.garroto.auth.PasscodeProtectedActivity;
import com.garroto.auth.events.FragmentHolder;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.resources.StringResources;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

public abstract class BaseRetryActivity extends PasscodeProtectedActivity {
    public Button retryButton;
    View errorView;
    private TextView titleView;
    private TextView messageView;
    /**
     * Registered in onResume and unregistered in onPause. Unlock events that arrive while paused
     * are missed, so a deferred page waits for the next such event.
     */
    private UnlockListener unlockListener = new UnlockListener();

    @Inject StringResources textSetter;

    /**
     * True while errorView is attached to decorView. It stops addErrorView from attaching the page
     * twice and tells the retry click whether to detach it.
     */
    public boolean bannerShown;
    /**
     * Set when a display call happens while locked, and cleared by the next unlock event.
     */
    private boolean deferredShow;

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.errorView = LayoutInflater.from(this).inflate(R.layout.error_page_with_buttons, null);
        this.titleView = (TextView) errorView.findViewById(R.id.error_title);
        this.messageView = (TextView) errorView.findViewById(R.id.error_message);

        this.setupRetryButton();
    }

    @Override protected void onResume() {
        super.onResume();
        bus.register(this.unlockListener);
    }

    @Override protected void onPause() {
        super.onPause();
        bus.unregister(this.unlockListener);
    }

    /**
     * Runs in onCreate and again on every display call, each time setting a new click listener on
     * the same btn_single button.
     */
    private void setupRetryButton() {
        hideButtonRows(errorView);
        this.retryButton = (Button) errorView.findViewById(R.id.btn_single);
        this.retryButton.setVisibility(View.VISIBLE);
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(final View v) {
                // The page is detached before onRetry() runs, so an error shown again from onRetry
                // is attached afresh.
                if (bannerShown) {
                    decorView.removeView(errorView);
                    bannerShown = false;
                }

                onRetry();
            }
        });
    }

    private static void hideButtonRows(final View errorView) {
        errorView.findViewById(R.id.btn_top).setVisibility(View.GONE);
        errorView.findViewById(R.id.btn_bottom).setVisibility(View.GONE);
    }

    /**
     * showError and showErrorStartOver parse the title and message as HTML. The public variants
     * below set them as plain text.
     */
    protected void showError(final String title, final String validationMessage) {
        displayError(title, validationMessage, R.string.retry, R.drawable.selector_btn_blue, true);
    }

    protected void showErrorStartOver(String title, String validationMessage) {
        displayError(title, validationMessage, R.string.pay_error_start_over, R.drawable.selector_btn_blue, true);
    }

    public final void showRetryError(final String title, final String validationMessage) {
        showErrorWithButtonLabel(title, validationMessage, R.string.retry);
    }

    public final void showErrorWithButtonLabel(final String title, final String validationMessage, final int labelRes) {
        displayError(title, validationMessage, labelRes, R.drawable.selector_btn_blue, false);
    }

    /**
     * The only variant with the grey button background. All the others use the blue one.
     */
    public final void showGeneralError(final String title, final String validationMessage) {
        displayError(title, validationMessage, R.string.general_retry, R.drawable.selector_btn_grey, false);
    }

    private void displayError(final String title, final String validationMessage, final int retryLabel, final
        int backgroundResourceId, final boolean useHtml) {
        hideButtonRows(errorView);
        setupRetryButton();
        if (useHtml) {
            this.titleView.setText(Html.fromHtml(title));
            this.messageView.setText(Html.fromHtml(validationMessage));
        } else {
            this.titleView.setText(title);
            this.messageView.setText(validationMessage);
        }

        this.retryButton.setText(this.textSetter.lookupString(retryLabel));

        // Java complains that it's a deprecated callsite
        this.retryButton.setBackgroundDrawable(this.getResources().getDrawable(backgroundResourceId));

        // While locked, only deferredShow is recorded. The texts set above are what the page shows
        // once an unlock event adds it.
        if (!locked) {
            addErrorView();
        } else {
            deferredShow = true;
        }
    }

    private void addErrorView() {
        if (!bannerShown) {
            bannerShown = true;

            // The top margin is the status bar height plus the action bar height, so heights of 24
            // and 56 give a margin of 80 and the page starts below the action bar.
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, ActivityTransitions.getStatusBarHeight((Context) this) + ActivityTransitions
                    .getActionBarHeight((Context) this), 0, 0);

            decorView.addView(errorView, layoutParams);
            ActivityTransitions.applyContentInset((FrameLayout) decorView);
        }
    }

    protected abstract void onRetry();

    final class UnlockListener {
        @Subscribe public final void onUnlockEvent(final FragmentHolder fragmentHolder) {
            if (deferredShow) {
                deferredShow = false;
                // A SESSION_EXPIRED callback has still cleared deferredShow above, so the pending
                // page is dropped and not shown later.
                if (fragmentHolder.callback != BasePasscodeFragment.PasscodeError.SESSION_EXPIRED) {
                    addErrorView();
                }
            }
        }
    }
}

/*
 * Adds a full-screen progress overlay to the decor view, plus a separate detailed progress panel
 * with text and either a spinner or an icon. onPositive attaches the overlay and, once the window
 * has had focus, fades it in through postWhenReady. onNegative fades the overlay out and detaches
 * it. showProgress, hideProgress and showLoading only forward to these two. onStop ends both
 * indicators before the activity stops.
 */
package com.garroto.base.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.ui.AnimationFactory;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.util.ProgressCallback;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

public class ProgressBarActivity extends BaseErrorBannerActivity implements ProgressCallback {

    @Inject AnimationFactory animationFactory;
    @Inject StringResources textSetter;
    /**
     * Set on the first focus gain and never cleared in this class. Until then the overlay appears
     * at full opacity with no animation.
     */
    private boolean windowFocused = false;
    private View progressView;
    private View detailedProgressView;

    @Override
    protected void onStop() {
        this.onNegative();
        this.hideDetailedProgress();
        super.onStop();
    }

    @Override
    public final void onPositive() {
        if (this.progressView == null) {
            this.progressView = LayoutInflater.from(this).inflate(R.layout.frame_progress_bar, null);
        }

        // A newly attached overlay starts transparent so that a fade-in begins from 0. An overlay
        // that is already attached keeps its current alpha.
        if (this.progressView.getParent() == null) {
            this.progressView.setAlpha(0f);
            this.decorView.addView(this.progressView);
        }

        // Before focus, or when the overlay is already fully shown, alpha is set to 1 at once.
        // Otherwise the fade-in is queued behind the runnable gate.
        if (!this.windowFocused || this.progressView.getAlpha() == 1.0f) {
            this.progressView.setAlpha(1.0f);
        } else {
            this.postWhenReady(new Runnable() {
                @Override
                public void run() {
                    animationFactory.fadeIn(progressView, null);
                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            this.windowFocused = true;
        }
    }

    @Override public void onNegative() {
        if (this.progressView != null) {
            // A fully transparent overlay is removed at once. Any other alpha fades out first and
            // is removed when the animation ends.
            if (this.progressView.getAlpha() == 0.0f) {
                this.decorView.removeView(this.progressView);
            } else {
                this.animationFactory.fadeOut(this.progressView, new AnimatorListenerAdapter() {
                    @Override public final void onAnimationEnd(final Animator animation) {
                        decorView.removeView(progressView);
                    }
                });
            }
        }

    }

    public void showProgress() {
        this.onPositive();
    }

    public void hideProgress() {
        this.onNegative();
    }

    public void showLoading() {
        this.onPositive();
    }

    public void hideKeyboard() {
        ActivityTransitions.hideKeyboard(this);
    }

    public void showDetailedProgressText(final int text) {
        this.showDetailedProgress(text, 0);
    }

    public final void showDetailedProgress(final int text, final int icon) {
        if (this.detailedProgressView == null) {
            // Inflated straight into the decor view on first creation; later calls reuse it and
            // update the text.
            final View v = this.getLayoutInflater().inflate(R.layout.frame_detailed_progress_bar, this.decorView, true);
            // With attachToRoot true, inflate returns decorView itself, so this lookup searches
            // the whole decor view.
            final TextView tx = (TextView) v.findViewById(R.id.progress_bar_text);
            tx.setText(textSetter.lookupString(text));
            this.detailedProgressView = this.findViewById(R.id.progress_bar_detailed);
        } else {
            final TextView tx = (TextView) this.findViewById(R.id.progress_bar_text);
            tx.setText(textSetter.lookupString(text));
            this.detailedProgressView.setVisibility(View.VISIBLE);
        }
        final ImageView iv = (ImageView) this.detailedProgressView.findViewById(R.id.progress_image);
        final View pb = this.detailedProgressView.findViewById(R.id.progress_bar_indicator);

        // Any positive icon shows the same pin-lock drawable in place of the spinner, and the icon
        // value itself is not used. Zero shows the spinner, as showDetailedProgressText does.
        if (icon > 0) {
            iv.setImageResource(R.drawable.graphic_icon_pin_lock);
            iv.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only hides the panel. It stays in the decor view and is reused by the next
     * showDetailedProgress.
     */
    public final void hideDetailedProgress() {
        if (this.detailedProgressView != null) {
            this.detailedProgressView.setVisibility(View.GONE);
        }
    }

}

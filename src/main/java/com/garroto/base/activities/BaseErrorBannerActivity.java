/*
 * Shows an HTML-formatted error banner in the activity's content frame or in a view group the
 * caller passes, and hides it. Every show or hide call first runs ensureBannerView, which swaps
 * any existing banner for a freshly inflated one before its visibility and text are set.
 */
package com.garroto.base.activities;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

public class BaseErrorBannerActivity extends BaseActionBarActivity implements BannerCallbacks {
    private LinearLayout bannerContainer;
    private TextView bannerText;
    @Inject StringResources textSetter;

    /**
     * Subclasses may return another id, but when no parent is passed the view found by this id is
     * cast to FrameLayout.
     */
    protected int getContainerId() {
        return android.R.id.content;
    }

    private void ensureBannerView(final ViewGroup providedGroup) {
        final ViewGroup defaultParent;
        if (providedGroup == null) {
            defaultParent = (FrameLayout) findViewById(getContainerId());
        } else {
            defaultParent = providedGroup;
        }

        // Searches the whole window, so a banner placed under any parent is found and detached,
        // whatever parent this call will use.
        this.bannerContainer = (LinearLayout) this.findViewById(R.id.error_banner_container);

        if (this.bannerContainer != null) {
            final ViewGroup parent = (ViewGroup) this.bannerContainer.getParent();
            parent.removeView(this.bannerContainer);
            this.bannerContainer = null;
        }

        // Always true at this point, so every call inflates a new banner and appends it as the
        // last child of the chosen parent.
        if (this.bannerContainer == null) {
            this.bannerContainer = (LinearLayout) this.getLayoutInflater().inflate(R.layout.linear_layout_error_banner,
                    null);
            defaultParent.addView(bannerContainer);
            this.bannerText = (TextView) this.bannerContainer.findViewById(R.id.error_banner_text);
        }
    }

    @Override public final void hideBanner() {
        // Hiding also goes through the replace-and-inflate step, so the result is a new GONE
        // banner in the default container.
        ensureBannerView((ViewGroup) null);

        this.bannerContainer.setVisibility(View.GONE);
    }

    public void showErrorBanner(final String text) {
        this.showBannerMessage(text, null);
    }

    @Override public final void showBannerMessageRes(final int text, final ViewGroup parentView) {
        this.showBannerMessage(textSetter.lookupString(text), parentView);
    }

    @Override public void showBannerMessage(final CharSequence text, final ViewGroup parentView) {
        this.ensureBannerView(parentView);
        this.bannerContainer.setVisibility(View.VISIBLE);
        // The text is parsed as HTML, and a null text fails at toString().
        this.bannerText.setText(Html.fromHtml(text.toString()));
    }

}

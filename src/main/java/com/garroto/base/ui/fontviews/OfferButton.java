/*
 * Compound view that inflates a layout holding a title and an additional text view into itself,
 * and lets callers set either text directly or by string resource id. Every constructor runs
 * loadAttributes, which inflates the layout, finds both child views, injects the string lookup if
 * it is absent, and applies any android:text resource reference from XML to the title.
 */
package com.garroto.base.ui.fontviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import roboguice.RoboGuice;

public class OfferButton extends LinearLayout {
    TextView titleView;
    TextView additionalView;

    @Inject
    protected StringResources textSetter = null;

    /**
     * This constructor has no attributes, so loadAttributes is called with null.
     */
    public OfferButton(Context context) {
        super(context);
        loadAttributes(null);
    }

    public OfferButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public OfferButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        // Inflation must come first, because titleView and additionalView are looked up in the
        // inflated children on the next lines.
        LayoutInflater.from(getContext()).inflate(R.layout.offer_button, this, true); // The last param is "attachToRoot=true"
        titleView = (TextView) findViewById(R.id.title);
        additionalView = (TextView) findViewById(R.id.additional);

        // Injection happens before the attribute lookup below, because lookupString is called on
        // textSetter.
        if (this.textSetter == null)
            RoboGuice.getInjector(getContext()).injectMembers(this);	// Inject the properties.

        if (attrs != null) {    // Can be null if instantiated via Java code (aka 'new TextView')
            // Only a resource reference yields a non-zero id here, so a literal text attribute
            // leaves the title as the layout defines it.
            final int textId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            if (textId != 0)
                this.titleView.setText(this.textSetter.lookupString(textId));
        }
    }


    /**
     * Sets the additional text from a string resource.
     */
    public void setAdditionalText(final int resourceId) {
        // Needs textSetter, which is injected by loadAttributes.
        this.additionalView.setText(this.textSetter.lookupString(resourceId));
    }
    public void setAdditionalText(final String text) {
        this.additionalView.setText(text);
    }
    /**
     * Like setAdditionalText(int), this calls lookupString on textSetter, which loadAttributes
     * injects.
     */
    public void setText(final int resourceId) {
        this.titleView.setText(this.textSetter.lookupString(resourceId));
    }
    public void setText(final String text) {
        this.titleView.setText(text);
    }
    /**
     * GONE also removes the view from layout measurement, so the title can take its space.
     */
    public final void hideAdditionalText() {
        this.additionalView.setVisibility(View.GONE);
    }
    public final void showAdditionalText() {
        this.additionalView.setVisibility(View.VISIBLE);
    }

    public CharSequence getText() {
        return this.titleView.getText();
    }
    public CharSequence getAdditionalText() {
        return this.additionalView.getText();
    }
}

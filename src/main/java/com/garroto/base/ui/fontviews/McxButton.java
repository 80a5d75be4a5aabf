package com.garroto.base.ui.fontviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import roboguice.RoboGuice;

/**
 * Use custom font.
 */
public class McxButton extends Button {
    String text = null;     // Button text.
    String hint = null;     // Button hint.

    /**
     * Convenient access to text.
     */
    @Inject
    public StringResources textSetter = null;

    /**
     * No attributes and no injection here, so textSetter stays null until something else injects
     * it.
     */
    public McxButton(Context context) {
        super(context);
    }

    public McxButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public McxButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // In edit mode the call is dropped entirely, so the base typeface is never applied and the
        // custom asset font never loads; the requested style is kept and the passed typeface is
        // ignored.
        if (!isInEditMode()) {
            final TypefaceBuilder b = new TypefaceBuilder(this);
            b.useDefaultFamily();
            b.style = style;
            super.setTypeface(b.createTypeface(), style);
        }
    }

    /**
     * Injects the string lookup and reads the text and hint resource ids from the attributes.
     * @param attrs
     */
    private void loadAttributes(AttributeSet attrs) {
	    // The base constructor may call setTypeface before this runs, so injection is done here on
	    // first need; textSetter must be set before any lookup below.
	    if (this.textSetter == null)
	    	RoboGuice.getInjector(getContext()).injectMembers(this);	// Inject the properties.

        // Access the raw android attributes from xml, instead of accessing the resolved text.
        if (attrs != null) {    // Can be null if instantiated via Java code (aka 'new TextView')
            // Only a resource reference yields a nonzero id; literal text in the layout returns 0
            // and is left as the framework resolved it.
            final int textId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            if (textId != 0)
                this.text = this.textSetter.lookupString(textId);
            final int hintId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "hint", 0);
            if (hintId != 0)
                this.hint = this.textSetter.lookupString(hintId);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Applied after inflation so the looked-up strings replace whatever the base class set
        // from the same attributes.
        if (this.text != null) {
            this.setText(this.text);
        }
        if (this.hint != null) {
            this.setHint(this.hint);
        }
    }

}

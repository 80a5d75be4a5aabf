package com.garroto.base.ui.fontviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.garroto.R;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import roboguice.RoboGuice;

/**
 * Use custom font for EditText typeface.
 */
public class McxEditText extends EditText {
    String text = null;     // TextView text.
    String hint = null;     // TextView hint.

    /**
     * Convenient access to text.
     */
    @Inject
    StringResources textSetter = null;

    /**
     * Created from code, loadAttributes never runs, so textSetter stays null.
     */
    public McxEditText(Context context) {
        super(context);
    }

    public McxEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public McxEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // Outside edit mode the Fort family is forced with the requested style; in edit mode the
        // base typeface is never set at all.
        if (!isInEditMode()) {
            final TypefaceBuilder b = new TypefaceBuilder(this);
            b.useDefaultFamily();
            b.style = style;
            super.setTypeface(b.createTypeface(), style);
        }

        // Set the light hint text color at runtime.
        super.setHintTextColor( this.getResources().getColor( R.color.light_hint_text_color) );
    }

    /**
     * Injects the string lookup and reads the text and hint resource ids from the attributes.
     * @param attrs		The attribute set for this view.
     */
    private void loadAttributes(AttributeSet attrs) {
        // The base constructor can reach setTypeface first; injection must happen before the
        // lookups below dereference textSetter.
        if (this.textSetter == null)    	
        	RoboGuice.getInjector(getContext()).injectMembers(this);
        
        // Access the raw android attributes from xml, instead of accessing the resolved text.
        if (attrs != null) {    // Can be null if instantiated via Java code (aka 'new TextView')
            // A literal string in the layout gives id 0 and is skipped, keeping the framework's
            // resolved text.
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
        // Deferred until inflation ends so these values win over text the base class set from the
        // same attributes.
        if (this.text != null) {
            this.setText(this.text);
        }
        if (this.hint != null) {
            this.setHint(this.hint);
        }
    }

}

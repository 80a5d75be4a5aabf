package com.garroto.base.ui.fontviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import roboguice.RoboGuice;

/**
 * TextView using a custom font, plus also will do automatic string lookup of id's.
 */
public class McxTextView extends TextView {
	String text = null;		// TextView text.
	String hint = null;		// TextView hint.

    /**
     * Convenient access to text.
     */
	@Inject
	StringResources textSetter = null;

    /**
     * Code-created instances skip injection and attribute loading.
     */
    public McxTextView(Context context) {
        super(context);
    }
    public McxTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public McxTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
    	// Every style request maps to the Fort family; in edit mode nothing is applied, so the
    	// view keeps its previous typeface.
    	if (!isInEditMode()) {
            final TypefaceBuilder b = new TypefaceBuilder(this);
            b.useDefaultFamily();
            b.style = style;
	    	super.setTypeface(b.createTypeface(), style);
    	}
    }
    
    /**
     * Injects the string lookup and reads the text and hint resource ids from the attributes.
     * @param attrs		The attribute set for this view.
     */
    private void loadAttributes(AttributeSet attrs) {
    	// Injection is lazy because the base constructor may already have called overridden
    	// methods; textSetter must be non-null before the lookups.
    	if (this.textSetter == null)    	
		{
    		RoboGuice.getInjector(getContext()).injectMembers(this);	// Inject the properties.
		}
        
        // Access the raw android attributes from xml, instead of accessing the resolved text.
        if (attrs != null) {    // Can be null if instantiated via Java code (aka 'new TextView')
            // Zero means no resource reference, such as literal text, in which case the
            // framework's own text is kept.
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
    	// Set after inflation so looked-up strings override the base class's attribute handling;
    	// null means no resource id was given.
    	if (this.text != null) {
        	this.setText(this.text);
    	}
    	if (this.hint != null) {
    		this.setHint(this.hint);
    	}
    }
}

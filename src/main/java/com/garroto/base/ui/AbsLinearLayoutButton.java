/*
 * Base for compound buttons: each constructor makes the layout clickable, inflates the subclass's
 * layout into itself and reads the text, image and background attributes. onFinishInflate then
 * applies those values to the inflated text and image views. Subclasses supply the layout and may
 * extend applyAttributes.
 */
package com.garroto.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.AppResources.Styleable;

/**
 * Base class for app button views.
 */
public abstract class AbsLinearLayoutButton extends LinearLayout {

    String text = ""; //$NON-NLS-1$

    /**
     * -1 means no resource, and onFinishInflate then skips the call; backgroundResId follows the
     * same rule.
     */
    int imageResId = -1;

    int backgroundResId = -1;

    private TextView tv;

    public AbsLinearLayoutButton(Context context) {
        super(context);
        applyAttributes(null);
    }

    public AbsLinearLayoutButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public AbsLinearLayoutButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }


    /**
     * Called only when this view comes from XML inflation, after the constructor has run, so the
     * values read in applyAttributes are ready by then.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        tv.setText(text);
        if (imageResId != -1) {
            ((ImageView) findViewById(R.id.image)).setImageResource(imageResId);
        }

        if (backgroundResId != -1) {
            findViewById(R.id.image).setBackgroundResource(backgroundResId);
        }

    }

    /**
     * Called from the base constructor through applyAttributes, before any subclass field is
     * initialized.
     */
    protected abstract int getLayoutId();

    protected void applyAttributes(AttributeSet attrs) {

        this.setClickable(true);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.attrsFirst);

            text = a.getString(0);
            imageResId = a.getResourceId(1, -1);
            backgroundResId = a.getResourceId(2, -1);

        }

        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        tv = (TextView) findViewById(R.id.text);

    }

    public void setTextVisibility(int visibility) {
        tv.setVisibility(visibility);
    }

}

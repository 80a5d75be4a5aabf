/*
 * Shows text turned 90 degrees clockwise by rotating the whole view about its right edge. The
 * pivot is reset on every size change because it depends on the current width.
 */
package com.garroto.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.garroto.base.ui.fontviews.McxTextView;

public class VerticalTextView extends McxTextView {
    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setPivotX(w);
        setRotation(90);
    }
}

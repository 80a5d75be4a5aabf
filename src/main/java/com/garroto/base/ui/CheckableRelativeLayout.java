/*
 * Row layout that keeps its own checked flag and shows it through the state_checked drawable
 * state. It passes each change on to direct children that implement Checkable, so a list can mark
 * rows as checked.
 */
package com.garroto.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

/**
 * The class <code>CheckableRelativeLayout</code> allows the layout in list to be Marked as
 * <code>Checked</code> or Not.
 */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

    boolean checked;

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    public CheckableRelativeLayout(Context context) {
        super(context);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that mergeDrawableStates has room for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean value) {

        // Acting only on a real change avoids redundant refreshes; only direct children are
        // updated, not deeper descendants.
        if (this.checked != value) {
            this.checked = value;
            refreshDrawableState();
            for (int i = 0; i < this.getChildCount(); i++) {
                if (this.getChildAt(i) instanceof Checkable) {
                    ((Checkable) this.getChildAt(i)).setChecked(value);
                }
            }
        }

    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void toggle() {
        // Going through setChecked keeps the drawable state and the children in step.
        setChecked(!checked);
    }
}

/*
 * NumberPicker that sets a 15sp text size on any EditText added as a direct child, which covers
 * the text field NumberPicker adds to itself.
 */
package com.garroto.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

public class FuelOptionsPicker extends NumberPicker {

	public FuelOptionsPicker(final Context context) {
		super(context);
	}

	public FuelOptionsPicker(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public FuelOptionsPicker(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Every addView overload is overridden so the styling applies whichever one is used; overloads
	 * that delegate to one another style the same child again, which leaves the same size.
	 */
	@Override
	public void addView(final View child) {
		super.addView(child);
		styleEditText(child);
	}

	@Override
	public void addView(final View child, final android.view.ViewGroup.LayoutParams params) {
		super.addView(child, params);
		styleEditText(child);
	}

	@Override
	public void addView(final View child, final int index, final android.view.ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		styleEditText(child);
	}

	@Override
	public void addView(final View child, final int index) {
		super.addView(child, index);
		styleEditText(child);
	}

	@Override
	public void addView(final View child, final int width, final int height) {
		super.addView(child, width, height);
		styleEditText(child);
	}

	private static void styleEditText(final View child) {
		if (child instanceof EditText) {
			final EditText et = (EditText) child;
			// setTextSize(float) takes scaled pixels.
			et.setTextSize(15f);
		}
	}
}

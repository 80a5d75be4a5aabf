/*
 * Vertical, centred button using the view_btn_home layout, whose label can be replaced by a string
 * resource looked up through injected StringResources.
 */
package com.garroto.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import com.garroto.R;
import com.garroto.AppResources.Styleable;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import roboguice.RoboGuice;

public class HomeButton extends AbsLinearLayoutButton {

	@Inject
	protected StringResources textSetter = null;

	public HomeButton(final Context context) {
		super(context);
		init();
	}

	public HomeButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HomeButton(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_btn_home;
	}

	@Override
	protected final void applyAttributes(final AttributeSet attrs) {
		super.applyAttributes(attrs);

		if (textSetter == null) {
			RoboGuice.getInjector(getContext()).injectMembers(this);
		}

		if (attrs != null) {
			final TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.attrsFirst);
			final int stringId = a.getResourceId(0, 0);
			if (stringId != 0) {
				text = textSetter.lookupString(stringId);
			}
			a.recycle();
		}
	}
}

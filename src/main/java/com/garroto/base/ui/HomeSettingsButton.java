/*
 * Button view that inflates the view_settings_button layout, with a label that can be replaced by
 * a string looked up through injected StringResources.
 */
package com.garroto.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.garroto.R;
import com.garroto.AppResources.Styleable;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import roboguice.RoboGuice;

public class HomeSettingsButton extends AbsLinearLayoutButton {

	@Inject
	protected StringResources textSetter = null;
	
    public HomeSettingsButton(final Context context) {
		super(context);
	}

	public HomeSettingsButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeSettingsButton(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
    protected int getLayoutId() {
        return R.layout.view_settings_button;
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

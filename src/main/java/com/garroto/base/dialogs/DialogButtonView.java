/*
 * A compound LinearLayout that inflates a button layout into itself and shows its label in an
 * inner TextView. All three constructors run the same setup. When XML attributes are given, the
 * setup reads a text attribute and applies it as the label.
 */
package com.garroto.base.dialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.AppResources;
import com.garroto.R;
import com.garroto.resources.StringResources;
import com.google.common.primitives.Ints;

public class DialogButtonView extends LinearLayout
{
	TextView textView;

	public DialogButtonView( Context context )
	{
		super( context );
		initView(null);
	}

	public DialogButtonView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		initView(attrs);
	}

	public DialogButtonView( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
		initView(attrs);
	}

	private void initView(AttributeSet attrs)
	{
		// Inflating with this as the root attaches the layout's children to this view, so the
		// findViewById call below can find the label.
		LayoutInflater.from( getContext() ).inflate( R.layout.dialog_button_view, this );
		setupButtonText(attrs);
	}

	private void setupButtonText(AttributeSet attrs)
	{
		textView = (TextView)findViewById(R.id.dialog_btn_text);

		if(attrs!=null)
		{
			// The index of R.attr.text is looked up inside the styleable array instead of being
			// fixed, so it stays correct if the order of the array changes.
			final int[] styleable = AppResources.Styleable.attrsFourth;
			final String text = getContext()
					.obtainStyledAttributes(attrs,styleable)
					.getString(Ints.indexOf(styleable,R.attr.text));
			setText(text);
		}
	}

	public void setText(String text)
	{
		textView.setText(text);
	}

	public void setText(int text)
	{
		// The int overload resolves a string resource id through StringResources before setting
		// it.
		textView.setText(StringResources.getString(getContext(),text));
	}
}

/*
 * Builds a dialog whose buttons are stacked vertically. The constructor creates the Dialog, sets
 * its layout and finds the title, message and button container views. addButton only queues
 * DialogButtonViews. build then adds the queued buttons to the container in the order they were
 * added and sets the window to 90% of the screen width.
 */
package com.garroto.base.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.resources.StringResources;

import java.util.ArrayList;
import java.util.List;

public final class VerticalDialogBuilder
{
	List<DialogButtonView> buttons = new ArrayList<DialogButtonView>();
	TextView titleView;
	public TextView messageView;
	LinearLayout buttonContainer;
	Dialog dialog;
	Context context;

	public VerticalDialogBuilder(Context context)
	{
		this.context = context;
		this.dialog = new Dialog(context);
		// The feature request has to come before setContentView.
		this.dialog.getWindow().requestFeature(1);
		this.dialog.setContentView(R.layout.dialog_vertical_layout);
		buttonContainer = (LinearLayout)this.dialog.findViewById(R.id.dialog_vertical_button_container);
		titleView = (TextView)this.dialog.findViewById(R.id.tv_dialog_title);
		messageView = (TextView)this.dialog.findViewById(R.id.tv_dialog_message);
	}

	public VerticalDialogBuilder setTitle(int resId)
	{
		titleView.setText(StringResources.getString(titleView.getContext(),resId));
		return this;
	}

	public VerticalDialogBuilder addButton(int textResId, View.OnClickListener clickListener)
	{
		// Buttons are created with the dialog's context but are only attached to the container in
		// build.
		DialogButtonView dbv = new DialogButtonView(dialog.getContext());
		dbv.setText(textResId);
		// The caller's listener is set directly, so a click does not dismiss the dialog unless
		// that listener does it.
		dbv.setOnClickListener(clickListener);
		// Tags count from zero in the order buttons are added: the first is BUTTON_0 and the
		// second is BUTTON_1.
		dbv.setTag("BUTTON_" + (buttons.size()));
		buttons.add(dbv);
		return this;
	}

	public Dialog build()
	{
		for(DialogButtonView button : buttons)
		{
			buttonContainer.addView(button);
		}
		int width = (int) (ActivityTransitions.getScreenSize(dialog.getContext()).x * .9);
		dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		return this.dialog;
	}
}

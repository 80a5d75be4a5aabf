/*
 * Stores dialog settings in fields and applies them all to a single Dialog when build() runs. The
 * Dialog is created in the constructor, so each builder produces one dialog instance. Build sets
 * up the window, inflates the layout, fills the button, title and message text, and sets the width
 * to 90% of the screen. It then attaches one shared ButtonClickListener to every button. That
 * listener reads the builder's click listeners and dismiss flags when a click happens, so changing
 * them after build still takes effect.
 */
package com.garroto.base.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.resources.StringResources;

/**
 * Builds standard dialogs with a title, a message, optional left and right
 * buttons and an optional close button.
 */
public final class DialogBuilder {

	public boolean cancelable = true;
	boolean cancelOnTouchOutside = false;
	boolean showCloseButton = false;
	/**
	 * Boxed Integers, so null means the value was never set; build only touches a button or title
	 * when its id is non-null.
	 */
	Integer rightButtonResId;
	View.OnClickListener rightClickListener;
	Integer leftButtonResId;
	View.OnClickListener leftClickListener;
	Integer titleResId;
	Integer messageResId;
    /**
     * Title text takes precedence over titleResId when both are set.
     */
    public String titleText;
	public String messageText;
	/**
	 * Message precedence in build is spannable first, then messageResId, then messageText; with
	 * none set the layout's own text stays.
	 */
	public SpannableString messageSpannable;
	/**
	 * A replacement layout must contain views with the ids build looks up, above all
	 * tv_dialog_message, which build uses directly.
	 */
	public int layoutResId = R.layout.dialog_template;

	final Dialog dialog;

	/**
	 * If set to false, the dialog will NOT be dismissed when the right button is
	 * clicked.
	 */
	public boolean dismissOnRightClick = true;
	/**
	 * If set to false, the dialog will NOT be dismissed when the left button is
	 * clicked.
	 */
	public boolean dismissOnLeftClick = true;

	public DialogBuilder( Context context )
	{
		dialog = new Dialog(context);
	}

	public DialogBuilder setTitle( int resId )
	{
		titleResId = resId;
		return this;
	}

	public DialogBuilder setMessage( int resId )
	{
		messageResId = resId;
		return this;
	}

	public DialogBuilder setRightButton( int resId, View.OnClickListener onClickListener )
	{
		rightButtonResId = resId;
		rightClickListener = onClickListener;
		return this;
	}

	public DialogBuilder setLeftButton( int resId, View.OnClickListener onClickListener )
	{
		leftButtonResId = resId;
		leftClickListener = onClickListener;
		return this;
	}

	public final Dialog build() {

		// Window features have to be requested before setContentView, so this runs first.
		dialog.getWindow().requestFeature(1);
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		dialog.setCancelable(cancelable);

		// Set Layout
		dialog.setContentView( layoutResId );
		// Only the text is set for the right button; its visibility stays as the layout defines
		// it, while the left button is made visible below.
		if(rightButtonResId != null)
		{
			TextView rightButton = (TextView)dialog.findViewById(R.id.dialog_btn_right);
			rightButton.setText( StringResources.getString( dialog.getContext(), rightButtonResId ) );
		}
		if(leftButtonResId != null)
		{
			TextView leftButton = (TextView)dialog.findViewById(R.id.dialog_btn_left);
			leftButton.setText( StringResources.getString( leftButton.getContext(), leftButtonResId ) );
			leftButton.setVisibility( View.VISIBLE );
		}


        if (titleText != null) {
            ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(titleText);
        } else if (titleResId != null) {
            final TextView titleView = (TextView) dialog.findViewById(R.id.tv_dialog_title);
            titleView.setText(StringResources.getString(dialog.getContext(), titleResId));
        }

        final TextView messageView = (TextView) dialog.findViewById(R.id.tv_dialog_message);
        if (messageSpannable != null) {
            messageView.setText(messageSpannable);
        } else if (messageResId != null) {
            messageView.setText( StringResources.getString( messageView.getContext(), messageResId ) );
        } else if (messageText != null) {
            messageView.setText(messageText);
        }

		// sets the dialog width to 90% of screen
		final int dialogWidth = (int) (ActivityTransitions.getScreenSize(
				dialog.getContext()).x * .90);
		// For a 1080-pixel-wide screen this gives (int)(1080 * 0.9) = 972 pixels; the height wraps
		// the content.
		dialog.getWindow().setLayout(dialogWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// One listener instance serves the right, left and close buttons and tells them apart by
		// view id.
		final ButtonClickListener listener = new ButtonClickListener(this);
		View rightButton = dialog.findViewById(R.id.dialog_btn_right);
		if (rightButton != null) {
			rightButton.setOnClickListener(listener);
		}
		View leftButton = dialog.findViewById(R.id.dialog_btn_left);
		if (leftButton != null) {
			leftButton.setOnClickListener(listener);
		}

		// The close button has no listener of its own; a click on it reaches the default branch
		// and only dismisses.
		if( showCloseButton )
		{
			final View closeButton = dialog.findViewById( R.id.dismiss_dialog_x );
			closeButton.setVisibility( View.VISIBLE );
			closeButton.setOnClickListener( listener );
		}
		return dialog;
	}

	/**
	 * Listens for button clicks.
	 * Runs the matching button listener and dismisses the dialog unless
	 * dismissing is turned off for that button.
	 */
	static final class ButtonClickListener implements View.OnClickListener
	{

		final DialogBuilder builder;

		/**
		 * @param builder - the associated builder.
		 */
		public ButtonClickListener( DialogBuilder builder )
		{
			this.builder = builder;
		}

		@Override
		public final void onClick( View view )
		{
			// Starts as true, so any view id other than the two buttons, such as the close button,
			// dismisses the dialog.
			boolean dismiss = true;
			switch( view.getId() )
			{
				case R.id.dialog_btn_right:
					if(builder.rightClickListener != null)
					{
						// The caller's listener runs before any dismissal, so it still sees the
						// dialog open.
						builder.rightClickListener.onClick( view );
					}
					// Read at click time; with dismissOnRightClick false, the dialog stays open
					// after the listener returns.
					dismiss = builder.dismissOnRightClick;
					break;
				case R.id.dialog_btn_left:
					if(builder.leftClickListener != null)
					{
						builder.leftClickListener.onClick( view );
					}
					dismiss = builder.dismissOnLeftClick;
					break;
				default:
					break;
			}
			if( dismiss )
			{
				builder.dialog.dismiss();
			}
		}
	}


}

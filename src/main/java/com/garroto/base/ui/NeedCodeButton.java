/*
 * A button whose label follows a two-value state. Every constructor sets NEED_REFUND, so a new
 * button starts with that label. setButtonState stores the state and sets the text from the
 * state's resource id through textSetter, inherited from McxButton.
 */
package com.garroto.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.garroto.R;
import com.garroto.base.ui.fontviews.McxButton;

/**
 * This button shows its state on it: "need pay" or "need refund".
 */
public class NeedCodeButton extends McxButton
{
   public enum ButtonState
   {
      NEED_PAY(R.string.need_pay),
      NEED_REFUND(R.string.need_refund);

      public final int labelResId;

      private ButtonState(int labelResId)
      {
         this.labelResId = labelResId;
      }
   }

   /**
    * Public and writable. Assigning it directly changes what getButtonState returns but leaves the
    * label as it was.
    */
   public ButtonState buttonState;

   public NeedCodeButton(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
      setButtonState(ButtonState.NEED_REFUND);
   }

   public NeedCodeButton(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      setButtonState(ButtonState.NEED_REFUND);
   }

   public NeedCodeButton(Context context)
   {
      super(context);
      setButtonState(ButtonState.NEED_REFUND);
   }

   public final void setButtonState(ButtonState buttonState)
   {
      this.buttonState = buttonState;
      this.setText(textSetter.lookupString(this.buttonState.labelResId));
   }

   public ButtonState getButtonState()
   {
      return buttonState;
   }
}

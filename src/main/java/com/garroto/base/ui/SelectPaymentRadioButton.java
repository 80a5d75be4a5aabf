/*
 * Draws a radio-style ring, with a filled dot when checked, and implements Checkable by storing
 * the flag and redrawing when it changes. Both paints are created once; onDraw picks their colour
 * from the checked state on each call.
 */
package com.garroto.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.garroto.R;

/**
 * A "radio" object for the 'select payment types' view.
 */
public class SelectPaymentRadioButton extends View implements Checkable
{

   boolean checked;

   private Paint ringPaint;

   private Paint dotPaint;

   public SelectPaymentRadioButton(Context context)
   {
      super(context);
      initPaints();
   }

   public SelectPaymentRadioButton(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      initPaints();
   }

   public SelectPaymentRadioButton(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
      initPaints();
   }

   private void initPaints()
   {

      ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      ringPaint.setStrokeWidth(2f);
      ringPaint.setStyle(Paint.Style.STROKE);
      ringPaint.setAntiAlias(true);

      dotPaint = new Paint();
      dotPaint.setStyle(Paint.Style.FILL);
      dotPaint.setAntiAlias(true);

   }

   @Override
   protected void onDraw(Canvas canvas)
   {
      super.onDraw(canvas);

      float w = getWidth();
      float h = getHeight();

      // just worry about the smaller
      float side = Math.min(w, h);

      // Circles are centred at (radius, radius), the centre of the top-left square, so in a
      // non-square view they sit at the top or left. For a 40 by 48 view: side 40, radius 20, ring
      // radius 18, dot radius 13.
      float radius = side / 2;

      float ringRadius = Math.round(radius - 2);
      float dotRadius = ringRadius - 5;

      int colorId = isChecked() ? R.color.actionbar_ribbon : R.color.home_screen_menu_text;

      ringPaint.setColor(getResources().getColor(colorId));

      // Ring is inset from the edge and 2px wide
      canvas.drawCircle(radius, radius, ringRadius, ringPaint);

      if (isChecked())
      {
         dotPaint.setColor(getResources().getColor(colorId));
         canvas.drawCircle(radius, radius, dotRadius, dotPaint);
      }
   }

   /**
    * Invalidates only on a real change, so repeated calls with the same value cause no redraw.
    */
   public void setChecked(boolean checked)
   {
      if (this.checked != checked)
      {
         this.checked = checked;
         invalidate();
      }
   }

   public boolean isChecked()
   {
      return checked;
   }

   /**
    * Goes through setChecked so that the flip also redraws.
    */
   public void toggle()
   {
      setChecked(!checked);
   }
}

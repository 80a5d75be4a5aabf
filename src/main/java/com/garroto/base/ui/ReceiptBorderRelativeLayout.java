/*
 * Draws a 1-pixel vertical line down the left and right edges, over the RelativeLayout's normal
 * content, and leaves the top and bottom open.
 */
package com.garroto.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.garroto.R;

/**
 * Just outlines the left and right edges of the receipt.
 */
public class ReceiptBorderRelativeLayout extends RelativeLayout
{

   public ReceiptBorderRelativeLayout(Context context)
   {
      super(context);
   }

   public ReceiptBorderRelativeLayout(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }

   public ReceiptBorderRelativeLayout(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
   }

   @Override
   public void draw(Canvas canvas)
   {
      // Children are drawn first, so the lines sit on top of them.
      super.draw(canvas);

      float w = getWidth();
      float h = getHeight();

      // A new Paint is built on every draw, and the colour resource is read each time.
      Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

      linePaint.setStrokeWidth(1f);
      linePaint.setColor(getResources().getColor(R.color.receipt_outline));

      linePaint.setStyle(Paint.Style.STROKE);
      linePaint.setAntiAlias(true);

      Path linePath = new Path();
      linePath.moveTo(0f, 0f); // start at top-left
      linePath.lineTo(0f, h);

      // moveTo starts a new subpath, so no line joins the two edges across the top.
      linePath.moveTo(w, 0f); // Move to top-right
      linePath.lineTo(w, h);

      canvas.drawPath(linePath, linePaint);

   }
}

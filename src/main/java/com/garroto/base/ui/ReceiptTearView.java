/*
 * Draws a row of 14 upward-pointing triangles across the view's width, filled with the background
 * colour and outlined by a zigzag, and sizes its own height to fit them. onMeasure sets the height
 * to half a slice width. onDraw fills the triangles, then drawZigzag strokes their upper edges.
 */
package com.garroto.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.garroto.R;

/**
 * In lieu of a tear, this depicts a jagged top edge to a receipt.
 */

public class ReceiptTearView extends View
{

   private static final int numFences = 14;

   private Paint            fillPaint;

   private Paint            strokePaint;

   public ReceiptTearView(Context context)
   {
      super(context);
      initPaints();
   }

   public ReceiptTearView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      initPaints();
   }

   public ReceiptTearView(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
      initPaints();
   }

   private void initPaints()
   {
      fillPaint = new Paint();

      fillPaint.setStrokeWidth(1f);
      fillPaint.setColor(getResources().getColor(R.color.mcx_light_grey_background));

      fillPaint.setStyle(Paint.Style.FILL);
      fillPaint.setAntiAlias(false);

      strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

      strokePaint.setStrokeWidth(1f);
      strokePaint.setColor(getResources().getColor(R.color.receipt_outline));

      strokePaint.setStyle(Paint.Style.STROKE);
      strokePaint.setAntiAlias(true);

   }

   @Override
   protected void onDraw(Canvas canvas)
   {
      super.onDraw(canvas);

      float w = getWidth();

      // With a width of 700, each slice is 50 wide and 25 high. The apex at x + sliceHeight
      // therefore lies at the slice's centre, because the height is half the width.
      float sliceHeight = w / numFences / (2);
      float sliceWidth = w / numFences;

      Path p = new Path(); // final path

      for (int i = 0; i < numFences; i++)
      {
         float x = i * sliceWidth;
         p.moveTo(x, sliceHeight);
         p.lineTo(x + sliceHeight, 0);
         p.lineTo(x + sliceWidth, sliceHeight);

         p.lineTo(x, sliceHeight); // complete so we can fill
         p.close();
      }

      canvas.drawPath(p, fillPaint);

      // Outline the fences.
      drawZigzag(canvas, sliceHeight, sliceWidth);

   }

   private void drawZigzag(Canvas canvas, float sliceHeight, float sliceWidth)
   {
      Path p = new Path();

      // The outline runs from the first base corner through each apex and base point. It traces
      // only the upper edges, so the bottom stays unstroked.
      p.moveTo(0, sliceHeight);
      for (int i = 0; i < numFences; i++)
      {
         float x = i * sliceWidth;
         p.lineTo(x + sliceWidth / 2, 0);
         p.lineTo(x + sliceWidth, sliceHeight);
      }

      canvas.drawPath(p, strokePaint);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
   {
      // The height is half the width of one slice.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);

      int measuredWidth = getMeasuredWidth();

      // Uses the same height as onDraw: a measured width of 700 gives 700 / 14 / 2 = 25 pixels,
      // rounded to the nearest integer. This replaces whatever height the parent's spec gave.
      float sliceHeight = (float)measuredWidth / numFences / 2;

      setMeasuredDimension(measuredWidth, Math.round(sliceHeight));

   }
}

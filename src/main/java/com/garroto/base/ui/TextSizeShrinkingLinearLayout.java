/*
 * A LinearLayout that works only when a maxLines attribute is set. Whenever any TextView child
 * measures more than that many lines, it shrinks every TextView child by 2 sp and asks for another
 * layout. Each later measure pass checks again, so the text keeps shrinking in 2 sp steps until
 * every TextView child fits.
 */
package com.garroto.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.AppResources;

import java.util.HashMap;
import java.util.Map;

/**
 * Useful layout for any view that has a hard limit on the number of lines it should use
 */
public class TextSizeShrinkingLinearLayout extends LinearLayout {
   /**
    * -1, the default when the attribute is absent, turns the shrinking off.
    */
   private int                maxLines = -1;

   /**
    * Text sizes in pixels, keyed by child index and rebuilt on every measure pass.
    */
   final Map<Integer, Float> textSizes = new HashMap<Integer, Float>();

   public TextSizeShrinkingLinearLayout(Context context) {
      super(context);
      this.readAttributes(null);
   }

   public TextSizeShrinkingLinearLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.readAttributes(attrs);
   }

   public TextSizeShrinkingLinearLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.readAttributes(attrs);
   }

   private void readAttributes(AttributeSet attrs) {
      if (attrs != null) {
         TypedArray a = this.getContext().obtainStyledAttributes(attrs,
                  AppResources.Styleable.attrsTenth);
         this.maxLines = a.getInteger(0, -1);
         a.recycle();
      }
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      if (this.maxLines != -1) {
         boolean doLayout = true;
         int childCount = this.getChildCount();
         this.textSizes.clear();
         for (int i = 0; i < childCount; ++i) {
            View v = this.getChildAt(i);
            if (v instanceof TextView) {
               // Sizes are recorded for every TextView, not just the overlong ones, so all of them
               // shrink together.
               this.textSizes.put(Integer.valueOf(i), Float.valueOf(((TextView)v).getTextSize()));
               if (((TextView)v).getLineCount() > this.maxLines) {
                  doLayout = false;
               }
            }
         }
         DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
         if (!doLayout) {
            for (Integer i : this.textSizes.keySet()) {
               // getTextSize is in pixels, so dividing by scaledDensity gives sp: 48 px at a
               // scaled density of 3 is 16 sp, which is set back as 14 sp.
               float size = this.textSizes.get(i) / dm.scaledDensity;
               ((TextView)this.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size - 2.0f);
            }
            this.requestLayout();
         }
      }
   }
}

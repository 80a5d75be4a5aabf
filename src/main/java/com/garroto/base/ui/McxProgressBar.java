/*
 * A ProgressBar subclass that adds no behaviour: each of its three constructors only passes its
 * arguments to the matching ProgressBar constructor.
 */
package com.garroto.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class McxProgressBar extends ProgressBar
{

   public McxProgressBar(Context context)
   {
      super(context);
   }

   public McxProgressBar(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }

   public McxProgressBar(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
   }

}

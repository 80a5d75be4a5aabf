/*
 * Shows one line of text with a leading icon and switches between two inflated layouts for its
 * active and inactive looks. Built from XML, applyAttributes reads the active flag and both icons,
 * injects textSetter to resolve the text resource, then calls setActive. setActive inflates the
 * matching layout and applies the icon and text. Built without attributes, it has no child views
 * until setActive is called.
 */
package com.garroto.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.AppResources;
import com.garroto.R;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import roboguice.RoboGuice;

/**
 * This view holds a text view with given text and an icon. Depending on whether the
 * button is active, it inflates the active or inactive layout and shows the matching icon.
 */
public class ScanShowButton extends FrameLayout
{
   @Inject
   protected StringResources textSetter;

   private Drawable          activeIcon;

   private Drawable          inactiveIcon;

   /**
    * Boxed so that null can mean no layout has been inflated yet; the first setActive call
    * therefore always inflates.
    */
   private Boolean           active;

   String                    text = null;

   public ScanShowButton(Context context)
   {
      super(context);
      // Set to null so that applyAttributes finds no resolver and requests injection.
      textSetter = null;
      applyAttributes(null);
   }

   public ScanShowButton(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      textSetter = null;
      applyAttributes(attrs);
   }

   public ScanShowButton(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
      textSetter = null;
      applyAttributes(attrs);
   }

   private void applyAttributes(AttributeSet attrs)
   {
      if (attrs != null)
      {
         TypedArray a = getContext().obtainStyledAttributes(attrs,
                  AppResources.Styleable.attrsEighth);
         // Indices 1 to 3 of the styleable array hold the active flag and the active and inactive
         // icons. They are read before setActive, which uses them.
         boolean active = a.getBoolean(1, false);
         activeIcon = a.getDrawable(2);
         inactiveIcon = a.getDrawable(3);

         if (textSetter == null)
         {
            RoboGuice.getInjector(this.getContext()).injectMembers(this);
         }

         if (attrs != null)
         {
            // The text comes from a resource id in the app's attribute namespace. Without one,
            // text stays null and the label is set to null.
            int resId = attrs.getAttributeResourceValue(
                     "http://schemas.android.com/apk/res/com.garroto", "text", 0);
            if (resId != 0)
            {
               text = textSetter.lookupString(resId);
            }
         }
         setActive(active);
      }
   }

   public void setActive(boolean active)
   {
      if ((this.active == null) || (active != this.active))
      {
         this.active = active;
         // Each state change discards the current children and inflates the other layout. Both
         // layouts must contain a TextView with id text.
         this.removeAllViews();
         boolean isActive = this.active;
         LayoutInflater inflater = LayoutInflater.from(getContext());
         if (isActive)
         {
            inflater.inflate(R.layout.textview_active, this);
         }
         else
         {
            inflater.inflate(R.layout.textview_inactive, this);
         }
         TextView tv = (TextView)this.findViewById(R.id.text);
         Drawable icon = isActive ? activeIcon : inactiveIcon;
         tv.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
         tv.setText(text);
      }
   }

   @Override
   protected void onFinishInflate()
   {
      super.onFinishInflate();
      if (text != null)
      {
         TextView tv = (TextView)this.findViewById(R.id.text);
         tv.setText(text);
      }
   }
}

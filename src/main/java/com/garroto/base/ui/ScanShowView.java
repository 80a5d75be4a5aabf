/*
 * A bar with a scan button and a show button that act as a two-way toggle. initView inflates the
 * bar into this view and listens to both buttons. A click notifies the optional listener and then
 * calls updateSelection, which swaps the two backgrounds and active states.
 */
package com.garroto.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garroto.R;

/**
 * The stacked scan/show toggle button bar
 */
public class ScanShowView extends LinearLayout implements View.OnClickListener
{
   private ScanShowButton scanButton;

   private ScanShowButton showButton;

   private ScanShowListener listener;

   public interface ScanShowListener
   {
      public void onShow();

      public void onScan();
   }

   public ScanShowView(Context context)
   {
      super(context);
      initView();
   }

   public ScanShowView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      initView();

   }

   public ScanShowView(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
      initView();

   }

   private void initView()
   {
      LayoutInflater.from(getContext()).inflate(R.layout.view_scan_show_bar, this, true);

      scanButton = (ScanShowButton)findViewById(R.id.btn_scan);
      showButton = (ScanShowButton)findViewById(R.id.btn_show);

      scanButton.setOnClickListener(this);
      showButton.setOnClickListener(this);
   }

   /**
    * Changes only the look and never calls the listener, so it can reflect a state chosen
    * elsewhere. With show true, the scan button gets the show selector and the show button gets
    * the action bar selector.
    */
   public final void updateSelection(boolean show)
   {
      // choose the correct button background
      scanButton
               .setBackgroundResource(show ? R.drawable.selector_btn_quick_pay_show
                        : R.drawable.selector_action_bar_quick_pay);
      showButton
               .setBackgroundResource(show ? R.drawable.selector_action_bar_quick_pay
                        : R.drawable.selector_btn_quick_pay_show);

      // Scan button is active when show is not selected.

      scanButton.setActive(!show);
      showButton.setActive(show);

   }

   public void setScanShowListener(ScanShowListener listener)
   {
      this.listener = listener;
   }

   /**
    * The listener may be null and is called before the buttons are updated. Clicking the button
    * that is already selected still calls it again.
    */
   public void onClick(View v)
   {
      switch (v.getId())
      {
      case R.id.btn_scan:
         if (listener != null)
         {
            listener.onScan();
         }
         updateSelection(false);
         break;
      case R.id.btn_show:
         if (listener != null)
         {
            listener.onShow();
         }
         updateSelection(true);
         break;
      }
   }

}

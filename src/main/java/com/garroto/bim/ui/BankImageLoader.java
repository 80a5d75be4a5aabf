package com.garroto.bim.ui;

import android.widget.ImageView;

/**
 * An interface for attaching a bank image to a given {@link ImageView}
 * 
 */
public interface BankImageLoader {

  /**
   * Loads the bank image for the given code into the given imageview
   * 
   * @param imageView
   *          The imageview to apply the image to
   * @param code The code used to grab the bank logo  
   */
  public void load(ImageView imageView, String code);
}

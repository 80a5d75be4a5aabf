package com.garroto.receipt.model;

import java.io.Serializable;

/**
 * The Interface ReceiptPayment.
 */
public interface ReceiptPayment extends Serializable {
  
  /** 
   * Gets the account uri.
   *
   * @return the account uri
   */
  String getAccountUri();
  
  /**
   * Gets the amount text.
   *
   * @return the amount text
   */
  String getAmountText();
  
}

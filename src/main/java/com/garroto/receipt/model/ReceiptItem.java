package com.garroto.receipt.model;

import java.io.Serializable;

/**
 * The Interface ReceiptItem.
 */
public interface ReceiptItem extends Serializable {

  /**
   * Gets the category name.
   * 
   * @return the category name
   */
  String getCategoryName();

  /**
   * Gets the description.
   * 
   * @return the description
   */
  String getDescription();

  /**
   * Gets the amount text.
   * 
   * @return the amount text
   */
  String getAmountText();

  String getQuantity();
}

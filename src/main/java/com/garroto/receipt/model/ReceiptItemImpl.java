package com.garroto.receipt.model;

import com.garroto.base.util.ReceiptUtils;
import com.lorvolor.android.core.domain.LineItem;
import com.lorvolor.android.core.domain.transactionflow.Item;

/**
 * The Class ReceiptItemImpl.
 */
public final class ReceiptItemImpl implements ReceiptItem {

  /** The category name. */
  private final String categoryName;

  /** The amount text. */
  private final String amountText;

  /** The description. */
  private final String description;
  
  /** The quantity. */
  private final String quantity;

  /**
   * Instantiates a new receipt item impl.
   * 
   * @param item the item
   */
  public ReceiptItemImpl(final Item item) {
    categoryName = item.getCategoryDisplayName();
    description = item.getDescription();
    amountText = ReceiptUtils.formatAmount(item.getAmount(), item.getTransactionSubType());
    quantity = item.getItemCount();
  }
  
  /**
   * Instantiates a new receipt item impl from a line item.
   * 
   * @param item the lineItem
   */
  public ReceiptItemImpl(final LineItem item) {
    categoryName = item.getCategoryDisplayName();
    description = item.getDescription();
    amountText = ReceiptUtils.formatAmount(Double.valueOf(item.getAmount()),
      item.getTransactionSubType());
    quantity = String.valueOf(item.getItemCount());
  }

  @Override
  public final String getCategoryName() {
    return categoryName;
  }

  @Override
  public final String getDescription() {
    return description;
  }

  @Override
  public final String getAmountText() {
    return amountText;
  }
  
  @Override
  public final String getQuantity() {
    return quantity;
  }

}

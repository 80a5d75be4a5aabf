package com.garroto.receipt.model;

import com.lorvolor.android.core.enums.transactionflow.TransactionSubType;

/**
 * Receipt kinds expressed as int ids.
 * 
 */
public enum ReceiptKind {
  
  ;
  
  public static final int SALE_TYPE = 1;
  public static final int REFUND_TYPE = 2;
  
  /**
   * All type ids.
   */
  private static final int[] typeValues = new int[] {
      SALE_TYPE,
      REFUND_TYPE
      };

  /**
   * Returns a copy of all type ids.
   */
  public static int[] allTypes() {
      return typeValues.clone();
  }

  public static int typeOf(final TransactionSubType subType) {
    switch(subType) {
      case CASH_BACK:
      case CREDIT:
      case EXCHANGE:
      case NON_REFERENCE_REFUND:
      case RETURN:
      case REFUND:
      case REWARD:
        return REFUND_TYPE;
        
      default:
        return SALE_TYPE;
    }
  }
}

package com.garroto.receipt.model;

import com.garroto.R;

public final class ExternalPaymentTypes {

  public static enum ExternalPaymentType {
    CASH(R.string.receipt_external_payment_cash, R.drawable.receipt_icon_physicalpayment_gray),
    CHECK(R.string.receipt_external_payment_check, R.drawable.receipt_icon_physicalpayment_gray),
    REWARDS(R.string.receipt_external_payment_rewards, R.drawable.receipt_icon_loyalty_gray),
    ZERO(R.string.receipt_external_payment_zero, R.drawable.receipt_icon_physicalpayment_gray),
    OTHER(R.string.receipt_external_payment_other, R.drawable.receipt_icon_physicalpayment_gray);

    /** The label resource id. */
    public final int labelResId;
    
    /** The icon resource id. */
    public final int iconResId;
    
    /**
     * Instantiates a new external payment type.
     * 
     * @param labelResId the label res id
     * @param iconResId the icon res id
     */
    private ExternalPaymentType(final int labelResId, final int iconResId) {
      this.labelResId = labelResId;
      this.iconResId = iconResId;
    }
    
  }
  
}

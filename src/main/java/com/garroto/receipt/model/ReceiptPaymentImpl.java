package com.garroto.receipt.model;

import com.garroto.base.util.ReceiptUtils;
import com.lorvolor.android.core.domain.splittender.TransactionPaymentResult;
import com.lorvolor.android.core.domain.transactionflow.PaymentResult;
import com.lorvolor.android.core.enums.transactionflow.TransactionSubType;

/**
 * The Class ReceiptPaymentImpl.
 *
 */
public final class ReceiptPaymentImpl implements ReceiptPayment {
  
  /** The account uri. */
  private final String accountUri;
  
  /** The amount text. */
  private final String amountText;

  /**
   * Instantiates a new receipt payment impl.
   *
   * @param tpr the tpr
   */
  public ReceiptPaymentImpl(final TransactionPaymentResult tpr) {
    accountUri = tpr.getPaymentAccountURI();
    amountText = ReceiptUtils.formatAmount(Double.valueOf(tpr.getPaidOrRefundAmount()),
        TransactionSubType.PAYMENT);
  }
  
  
  /**
   * Instantiates a new receipt payment impl.
   *
   * @param pr payment result
   */
  public ReceiptPaymentImpl(final PaymentResult pr) {
    accountUri = pr.getPaymentInstrument().getPaymentAccountUri();
    amountText = ReceiptUtils.formatAmount(pr.getPaidOrRefundAmount(),
        TransactionSubType.PAYMENT);
  }
  
  @Override
  public final String getAccountUri() {
    return accountUri;
  }
  
  @Override
  public final String getAmountText() {
    return amountText;
  }

}

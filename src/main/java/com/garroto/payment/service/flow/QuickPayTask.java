/*
 * Records on the shared state whether the payment is a quick pay and which account was selected,
 * then moves on through prepareNextRule instead of executeRule.
 */
package com.garroto.payment.service.flow;

import com.garroto.accounts.models.AccountInfo;
import com.garroto.payment.TransactionState;
import com.garroto.payment.service.PaymentService;
import com.garroto.payment.service.PaymentType;

public final class QuickPayTask extends TransactionFlowRunner {

   private final boolean quickPay;
   private final AccountInfo account;

   public QuickPayTask(PaymentService service, int senderId, TransactionState state, PaymentType paymentType,
                       AccountInfo account) {
      super(service, senderId, state);
      // Only the two quick-pay variants give true. For example, REFUND_QUICK_PAY gives true, while
      // PAY or REFUND give false.
      quickPay = paymentType == PaymentType.QUICK_PAY || paymentType == PaymentType.REFUND_QUICK_PAY;
      this.account = account;
   }

   @Override
   protected void execute2() {
      super.execute2();
      state.quickPay = quickPay;
      state.selectedAccount = account;
      prepareNextRule();
   }
}

/*
 * Initializes the shared transaction state with the service and the payment account URI of the
 * given account, and then executes the current flow rule.
 */
package com.garroto.payment.service.flow;

import com.garroto.accounts.models.AccountInfo;
import com.garroto.payment.TransactionState;
import com.garroto.payment.service.PaymentService;

public final class PaymentAccountTask extends TransactionFlowRunner {

   private final AccountInfo account;

   public PaymentAccountTask(PaymentService service, int senderId, TransactionState state, AccountInfo account) {
      super(service, senderId, state);
      this.account = account;
   }

   @Override
   protected void execute2() {
      super.execute2();
      // The account is dereferenced here, so a task built with a null account throws at this
      // point, before any rule runs.
      state.initialize(service, account.getPaymentAccountUri());
      executeRule();
   }
}

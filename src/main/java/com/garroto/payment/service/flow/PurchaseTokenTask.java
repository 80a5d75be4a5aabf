/*
 * Starts a quick-pay transaction for a scanned checkout token. The shared state is reset, set to
 * the metadata discovery rule and quick-pay mode, and given a CheckoutToken carrying the value and
 * a type chosen from the payment type, before the rule is executed.
 */
package com.garroto.payment.service.flow;

import com.garroto.payment.TransactionState;
import com.garroto.payment.service.PaymentService;
import com.garroto.payment.service.PaymentType;
import com.lorvolor.android.core.domain.transactionflow.CheckoutToken;
import com.lorvolor.android.core.enums.transactionflow.CheckoutTokenType;
import com.lorvolor.android.core.enums.transactionflow.TransactionFlowRule;

public final class PurchaseTokenTask extends TransactionFlowRunner {

   private String tokenValue;
   private PaymentType paymentType;

   public PurchaseTokenTask(PaymentService service, int senderId, TransactionState state, String tokenValue,
                            final PaymentType paymentType) {
      super(service, senderId, state);
      this.tokenValue = tokenValue;
      this.paymentType = paymentType;
   }

   @Override
   protected void execute2() {
      super.execute2();
      // Resetting first means the rule and mode set below apply to a fresh transaction, not to
      // leftovers from an earlier run.
      state.reset();

      state.flowRule = TransactionFlowRule.RETRIEVE_TRANSACTION_META_DATA_DISCOVERY;
      state.paymentMode = TransactionState.PaymentMode.QUICK_PAY;

      final CheckoutToken token = new CheckoutToken();
      token.setCheckoutTokenValue(tokenValue);

      // Only PAY and REFUND set a token type. Any other value, such as QUICK_PAY or
      // REFUND_QUICK_PAY, takes the default branch, so the token is stored with a value but no
      // type. A null paymentType throws a NullPointerException at the switch.
      switch (paymentType) {
         case PAY:
            token.setCheckoutTokenType(CheckoutTokenType.PURCHASE);
            break;
         case REFUND:
            token.setCheckoutTokenType(CheckoutTokenType.REFUND);
            break;
         default:
            break;
      }

      state.setCheckoutToken(token);
      executeRule();
   }
}

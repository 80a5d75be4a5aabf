/*
 * Starts a transaction from a checkout token. The state is reset, set to metadata discovery, and
 * given a typed token, the quick-pay flag and the selected account. The flag also decides whether
 * offline handling is allowed before the rule runs. Errors that happen while a retry is pending
 * end the service quietly after a reset.
 */
package com.garroto.payment.service.flow;

import com.garroto.accounts.models.AccountInfo;
import com.garroto.base.errors.SdkException;
import com.garroto.payment.TransactionState;
import com.garroto.payment.events.EmptyBundle;
import com.garroto.payment.service.PaymentService;
import com.garroto.payment.service.PaymentType;
import com.lorvolor.android.core.domain.transactionflow.CheckoutToken;
import com.lorvolor.android.core.enums.transactionflow.CheckoutTokenType;
import com.lorvolor.android.core.enums.transactionflow.TransactionFlowRule;

public final class TokenPaymentTask extends TransactionFlowRunner {

   private final String tokenValue;
   private final PaymentType paymentType;
   private final AccountInfo account;

   public TokenPaymentTask(PaymentService service, int senderId, TransactionState state, String tokenValue,
                           final PaymentType paymentType, AccountInfo account) {
      super(service, senderId, state);
      this.tokenValue = tokenValue;
      this.paymentType = paymentType;
      this.account = account;
   }

   @Override
   public void execute2() {
      super.execute2();
      new StringBuilder("PaymentService processing token: ").append(tokenValue).append(", type: ").append(paymentType);

      state.reset();

      state.flowRule = TransactionFlowRule.RETRIEVE_TRANSACTION_META_DATA_DISCOVERY;

      final CheckoutToken token = new CheckoutToken();
      token.setCheckoutTokenValue(tokenValue);

      // Only QUICK_PAY and REFUND_QUICK_PAY set quickPay to true, and only PAY sets it to false.
      // REFUND and the default branch leave whatever value the reset gave it, and the default
      // branch also leaves the token untyped.
      switch (paymentType) {
         case PAY:
            token.setCheckoutTokenType(CheckoutTokenType.PURCHASE);
            state.quickPay = false;
            break;
         case REFUND:
            token.setCheckoutTokenType(CheckoutTokenType.REFUND);
            break;
         case QUICK_PAY:
            token.setCheckoutTokenType(CheckoutTokenType.PURCHASE);
            state.quickPay = true;
            break;
         case REFUND_QUICK_PAY:
            token.setCheckoutTokenType(CheckoutTokenType.REFUND);
            state.quickPay = true;
            break;
         default:
            break;
      }

      // offlineAllowed follows quickPay, so it is set only after the switch has decided that flag;
      // in the QUICK_PAY case, for example, it ends up true.
      this.offlineAllowed = state.quickPay;

      state.setCheckoutToken(token);
      state.selectedAccount = account;

      executeRule();
   }

   @Override
   protected void postError(SdkException e) {
      // A pending retry ends the task instead of reporting the error: the state is reset and the
      // service finished. A status code of 417 posts an EmptyBundle, and any other error goes to
      // the base handler.
      if (state.pendingRetry) {
         new StringBuilder("A token was released for transaction info: ")
               .append(state.getCheckoutToken().getCheckoutTokenValue());

         state.reset();
         finishService();
      } else if (e.statusCode == 417) {
         postEvent(new EmptyBundle());
      } else {
         super.postError(e);
      }
   }

}

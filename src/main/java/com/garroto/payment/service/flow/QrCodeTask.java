/*
 * Produces a checkout token of the requested type and renders it as a bitmap of the given size.
 * The token's type and value are then posted in a CheckoutTokenHolder. Base events are registered
 * when the work starts, and tier-one events when the service stops. Both failure paths reply with
 * a ResultHolder so that the sender always gets an answer.
 */
package com.garroto.payment.service.flow;

import android.app.Service;

import com.garroto.analytics.EventRegistry;
import com.garroto.auth.services.tasks.BaseTask;
import com.garroto.base.errors.SdkException;
import com.garroto.payment.events.CheckoutTokenHolder;
import com.garroto.payment.events.ResultHolder;
import com.garroto.payment.service.BitmapRenderer;
import com.garroto.payment.service.PaymentMetaDataProvider;
import com.google.inject.Inject;
import com.lorvolor.android.core.enums.transactionflow.CheckoutTokenType;

public final class QrCodeTask extends BaseTask {

   @Inject
   PaymentMetaDataProvider paymentNetwork;

   @Inject
   BitmapRenderer bitmapCreator;

   private int size;
   private CheckoutTokenType tokenType;

   public QrCodeTask(Service service, int senderId, int size, CheckoutTokenType tokenType) {
      super(service, senderId);
      this.size = size;
      this.tokenType = tokenType;
   }

   @Override
   public void execute2() {
      EventRegistry.registerBaseEvents(service);

      // The same token value feeds both the bitmap and the reply, so the posted holder matches
      // what was rendered.
      String qrCodeTokenResult = paymentNetwork.getTokenTypeName(tokenType);

      // create a bitmap based on the type and given size
      bitmapCreator.generate(qrCodeTokenResult, size);

      // send reply
      postEvent(new CheckoutTokenHolder(tokenType, qrCodeTokenResult));
   }

   @Override
   protected void reportException(Exception e) {
      super.reportException(e);
      // Unexpected exceptions are reported by the base class first, and the sender then gets a
      // ResultHolder wrapping a freshly built SdkException, because the original exception is not
      // passed on.
      postEvent(new ResultHolder(new SdkException.SdkExceptionBuilder().build()));
   }

   @Override
   protected void onFailure(SdkException e) {
      // Known SDK failures skip the base handling and post the exception itself to the sender.
      postEvent(new ResultHolder(e));
   }

   @Override
   protected void stopService() {
      super.stopService();
      // The tier-one registration runs after the base stop logic, which is the opposite end from
      // the registration at the start of execute2.
      EventRegistry.registerTierOne(service);
   }
}

/*
 * Waits three seconds on the current thread, then releases the given checkout token through the
 * payment metadata provider. An interrupted or failed sleep does not prevent the release.
 */
package com.garroto.payment.service.flow;

import android.app.Service;

import com.garroto.auth.services.tasks.BaseTask;
import com.garroto.payment.service.PaymentMetaDataProvider;
import com.google.inject.Inject;

public final class TokenReleaseTask extends BaseTask {

   @Inject
   PaymentMetaDataProvider paymentNetwork;

   private final String tokenValue;

   public TokenReleaseTask(Service service, int senderId, String tokenValue) {
      super(service, senderId);
      this.tokenValue = tokenValue;
   }

   @Override
   public void execute2() {
      try {
         // The sleep blocks the thread that runs execute2; any exception it throws is caught, and
         // execution goes straight on to the release.
         Thread.sleep(3000L);
      }
      catch (Exception ex) {
         new StringBuilder("Exception attempting to sleep: ").append(ex);
      }

      new StringBuilder("Releasing token: ").append(tokenValue);
      paymentNetwork.setToken(tokenValue);
   }
}

/*
 * Gives the payment flow one PaymentMetaDataProvider by passing each call on to an injected
 * module. Checkout tokens are obtained and released through the QR code facade. Transaction
 * metadata and updates go through the transaction flow facade. Accounts, offers, device calls and
 * the access code come from their own managers. No state is kept beyond the injected references.
 */
package com.garroto.payment.service.flow;

import android.content.Context;

import com.garroto.accounts.models.AccountInfo;
import com.garroto.base.facade.DeviceManager;
import com.garroto.base.facade.QrCodeManagerProvider;
import com.garroto.base.facade.TransactionFlowFacadeProvider;
import com.garroto.base.facade.api.AccessCodeProvider;
import com.garroto.base.facade.api.AccountManagement;
import com.garroto.base.util.AccountUtils;
import com.garroto.offers.manager.OffersManager;
import com.garroto.offers.model.Offer2;
import com.garroto.payment.service.PaymentMetaDataProvider;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.transactionflow.TransactionMetaDataParameters;
import com.lorvolor.android.core.domain.transactionflow.TransactionMetaDataResponse;
import com.lorvolor.android.core.domain.transactionflow.TransactionParameters;
import com.lorvolor.android.core.domain.transactionflow.TransactionResponse;
import com.lorvolor.android.core.enums.transactionflow.CheckoutTokenType;
import com.lorvolor.android.core.facade.IQRCodeManagerFacade;
import com.lorvolor.android.core.facade.ITransactionFlowManagerFacade;

import java.util.List;

import roboguice.RoboGuice;

public class PaymentNetworkImpl implements PaymentMetaDataProvider {

   @Inject
   TransactionFlowFacadeProvider transactionModule;

   @Inject
   QrCodeManagerProvider tokenModule;

   @Inject
   OffersManager offersManager;

   @Inject
   AccountManagement accountsModule;

   @Inject
   DeviceManager logoutModule;

   @Inject
   AccessCodeProvider transactionFlowFacadeModule;

   @Inject
   public PaymentNetworkImpl(Context context) {
      RoboGuice.getInjector(context).injectMembers(this);
   }

   @Override
   public String getTokenTypeName(CheckoutTokenType tokenType) {
       // Both facades are held untyped by their providers and are cast on every call. An
       // unexpected facade type therefore fails with a ClassCastException at that call.
       return ((IQRCodeManagerFacade)tokenModule.facade).obtainCheckoutToken(tokenType.toString()).getCheckoutTokenValue();
   }

   /**
    * Passing a token value hands it back to the QR facade for release; no value is stored here.
    */
   @Override
   public void setToken(String token) {
       ((IQRCodeManagerFacade)tokenModule.facade).releaseCheckoutToken(token);
   }

   @Override
   public void close() {
       logoutModule.logout2();
   }

   @Override
   public AccountInfo getSelectedAccount(Context context) {
      // The account list is fetched with the false flag and then narrowed to one valid account by
      // AccountUtils.
      return AccountUtils.pickValidAccount(context, accountsModule.getAccounts(false));
   }

   @Override
   public TransactionMetaDataResponse requestMetaData(TransactionMetaDataParameters transactionMetaDataParameters) {
       return ((ITransactionFlowManagerFacade)transactionModule.facade).retrieveTransactionMetaData(transactionMetaDataParameters);
   }

   @Override
   public TransactionResponse requestTransaction(TransactionParameters transactionParameters) {
       return ((ITransactionFlowManagerFacade)transactionModule.facade).updateTransaction(transactionParameters);
   }

   @Override
   public boolean isReady() {
       // The readiness result is simply the boolean that the device manager's deleteCurrentDevice
       // returns.
       return logoutModule.deleteCurrentDevice();
   }

   @Override
   public List<Offer2> getOffers() {
       return offersManager.getSavedOffers();
   }

   @Override
   public String getToken() {
      return transactionFlowFacadeModule.getAccessCode();
   }
}

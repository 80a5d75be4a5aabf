/*
 * Drives add, delete and provisioning requests against PaymentAccountManagementService and reports
 * their outcomes over the Otto bus. Each request method first installs its own listener on the
 * service and then issues the call, so the callbacks of that request reach the matching handler.
 * Successful adds and provisions both pass through handleAccountAdded, which may record the first
 * non-loyalty account as the default in DefaultAccountPrefs before posting an AccountHolder.
 * Failures go through handleError, which posts an ErrorHolder only when the ErrorDispatcher does
 * not consume the error.
 */
package com.garroto.accounts;

import com.garroto.accounts.events.AccountHolder;
import com.garroto.accounts.events.AccountsMarker;
import com.garroto.accounts.events.AccountsResponse;
import com.garroto.accounts.events.ErrorHolder;
import com.garroto.accounts.models.Account;
import com.garroto.accounts.models.AccountField;
import com.garroto.accounts.models.AccountInfo;
import com.garroto.accounts.models.TenderForm;
import com.garroto.accounts.ui.EmptyPaymentAccountManagementListener;
import com.garroto.accounts.ui.EmptyProvisionAccountListener;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.errors.ErrorDispatcher;
import com.garroto.base.errors.SdkException;
import com.garroto.base.event.BaseEvent;
import com.garroto.base.services.AccountsConnection;
import com.garroto.base.services.BaseServiceConnection;
import com.garroto.base.util.StringUtils;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.account.AdditionalData;
import com.lorvolor.android.core.domain.account.DetailedPaymentAccount;
import com.lorvolor.android.core.domain.account.PaymentAccountData;
import com.lorvolor.android.core.domain.account.PaymentAccountMetaData;
import com.lorvolor.android.core.domain.account.enrollment.PaymentAccountEnrollment;
import com.lorvolor.android.core.domain.provisioncard.ProvisionCard;
import com.lorvolor.android.core.domain.provisioncard.ProvisionCardResponse;
import com.lorvolor.android.core.domain.transactionflow.PaymentAccountNetworkType;
import com.lorvolor.android.core.domain.transactionflow.PaymentAccountType;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.ui.service.account.IPaymentAccountManagementListener;
import com.lorvolor.android.ui.service.account.PaymentAccountManagementService;

import java.util.ArrayList;
import java.util.List;

public class AccountManagementPresenter extends BaseServiceConnection<PaymentAccountManagementService> implements AccountsConnection {

  /**
   * Receives the AccountHolder, AccountsMarker and ErrorHolder posts produced by the service
   * callbacks.
   */
  @Inject
  com.squareup.otto.Bus bus;

  @Inject
  ErrorDispatcher errorHandler;

  @Override
  public final Class<PaymentAccountManagementService> getServiceClass() {
    return PaymentAccountManagementService.class;
  }

  /**
   * Supplies an empty AccountsResponse as the state event for the base connection.
   */
  @Override
  protected final BaseEvent createStateEvent() {
    return new AccountsResponse();
  }

  /**
   * Installed by onAccountReady; it wraps a successful add in an Account, routes it through
   * handleAccountAdded, and reports errors under the method name addpaymentaccount.
   */
  IPaymentAccountManagementListener addAccountListener = new EmptyPaymentAccountManagementListener() {
    @Override
    public final void onPaymentAccountManagerError(LorvolorException e) {
      handleError(e, "addpaymentaccount");
    }

    @Override
    public final void onAddPaymentAccountSuccess(DetailedPaymentAccount paymentAccount) {
      Account account = new Account(paymentAccount.getPaymentAccount());
      handleAccountAdded(account);
    }
  };

  /**
   * Installed by login; a successful delete posts a bare AccountsMarker that carries no account
   * data.
   */
  IPaymentAccountManagementListener deleteAccountListener = new EmptyPaymentAccountManagementListener() {
    @Override
    public final void onPaymentAccountManagerError(LorvolorException e) {
      handleError(e, "deletepaymentaccount");
    }

    @Override
    public final void onDeletePaymentAccountSuccess() {
      bus.post(new AccountsMarker());
    }
  };

  /**
   * Loyalty accounts skip the preference logic but are still posted. For any other account, the
   * default is saved only when neither a default nor the accounts-exist flag is stored. For
   * example, with empty prefs the first card becomes the default, and a second card then finds the
   * flag set by the first and leaves the default alone.
   */
  private void handleAccountAdded(AccountInfo account) {
    if (!account.isLoyalty()) {
      boolean setDefault = !DefaultAccountPrefs.hasDefaultAccount(service.getApplicationContext())
          && !DefaultAccountPrefs.hasAccountsExist(service.getApplicationContext());

      if (setDefault) {
        DefaultAccountPrefs.saveDefaultAccount(service.getApplicationContext(), account);
      }

      // The flag is set after the check above, so it cannot stop this account from becoming the
      // default, yet every later account sees it.
      DefaultAccountPrefs.setAccountsExist(service.getApplicationContext());
    }

    bus.post(new AccountHolder(account));
  }

  /**
   * Wraps the Lorvolor error in an SdkException tagged with the resource name paymentaccount and
   * the given method name.
   */
  private void handleError(LorvolorException e, String errorMethodName) {

    new StringBuilder("Accounts POST Error: ").append(e.getStatusCode())
        .append(", ").append(e.getErrorMessage());

    SdkException error =
        SdkException.fromException(e, "paymentaccount", errorMethodName);

    // A false result means no handler took the error, so the bus serves as the fallback channel.
    if (!errorHandler.dispatch(error)) {
      bus.post(new ErrorHolder(error));
    }
  }

  /**
   * Builds a PaymentAccountData from a filled-in TenderForm and submits it as a new account. The
   * result arrives in addAccountListener, so that listener must be set before addPaymentAccount is
   * called.
   */
  @Override
  public final void onAccountReady(TenderForm form) {
    service.setPaymentAccountRetrieveListener(addAccountListener);
    PaymentAccountData data = new PaymentAccountData();
    data.setPaymentAccountNetworkTypeUri(form.tenderType.getNetworkType().getPaymentAccountNetworkTypeUri());
    data.setPaymentAccountTypeUri(form.tenderType.getAccountType().getPaymentAccountTypeUri());
    List<AdditionalData> additionalData = new ArrayList<>();
    // Every field of every group becomes one AdditionalData entry keyed by its metadata key, in
    // the order the map's key set yields.
    for (String group : form.fieldGroups.keySet()) {
      for (AccountField field : form.fieldGroups.get(group)) {
        String key = field.metaData.getKey();
        String value = field.value;
        // an empty nickname is filled in from the network name
        if (StringUtils.isEmpty(value) && "NICK_NAME".equals(key)) {
          // Masked-number types get just the network name. Other types get the network name plus
          // the number suffix, e.g. network NET with suffix 1234 gives NET - 1234.
          if (TenderForm.usesMaskedNumber(form.tenderType)) {
            value = form.tenderType.getNetworkType().getPaymentAccountNetworkTypeName();
          } else {
            value = String.format("%s - %s", form.tenderType.getNetworkType().getPaymentAccountNetworkTypeName(), form.getNumberSuffix());
          }
        }
        additionalData.add(new AdditionalData(key, value, field.metaData));
      }
    }
    // Masked-number types also send the card number in masked form under MASKED_CARD_NUMBER, with
    // empty metadata because it is not a form field.
    if (TenderForm.usesMaskedNumber(form.tenderType)) {
      additionalData.add(new AdditionalData("MASKED_CARD_NUMBER", StringUtils.maskAccountNumber(form.getCardNumber()), new PaymentAccountMetaData()));
    }
    data.setAdditionalData(additionalData);
    service.addPaymentAccount(data);
  }

  @Override
  public final void login(String item) {
    service.setPaymentAccountRetrieveListener(deleteAccountListener);
    service.deletePaymentAccount(item);
  }

  /**
   * Provisions a card built from the form. The anonymous listener acts only on provision success
   * and errors, leaving the enrollment callbacks as no-ops. A provisioned card takes the same
   * handleAccountAdded path as an added account.
   */
  @Override
  public final void onAccountRemoved(TenderForm form) {
    service.setPaymentAccountRetrieveListener(new EmptyProvisionAccountListener() {

      @Override
      public void onProvisionAccountSuccess(ProvisionCardResponse provisionCardResponse) {
        Account newAccount = new Account(provisionCardResponse.getProvisionCard());
        handleAccountAdded(newAccount);
      }

      @Override
      public void onStartPaymentAccountEnrollmentSuccess(PaymentAccountEnrollment enrollment) {}

      @Override
      public void onContinuePaymentAccountEnrollmentSuccess(PaymentAccountEnrollment enrollment) {}

      @Override
      public void onRetrieveIncompletePaymentAccountEnrollmentsSuccess(
          List<PaymentAccountEnrollment> list) {}

      @Override
      public void onCancelPaymentAccountEnrollmentSuccess(boolean cancelled) {}

      @Override
      public void onPaymentAccountManagerError(LorvolorException exception) {
        handleError(exception, "deletepaymentaccount");
      }
    });

    new StringBuilder().append("supports provisioning: ")
        .append(form.tenderType.getSupportsProvisioning());

    // Fresh PaymentAccountType and PaymentAccountNetworkType objects carry just the URI and name
    // taken from the form's tender type.
    ProvisionCard provisionCard = new ProvisionCard();
    PaymentAccountType accountType = new PaymentAccountType();
    accountType.setPaymentAccountTypeUri(form.tenderType.getAccountType().getPaymentAccountTypeUri());
    accountType.setPaymentAccountTypeName(form.tenderType.getAccountType().getPaymentAccountTypeName());
    provisionCard.setPaymentAccountType(accountType);
    PaymentAccountNetworkType networkType = new PaymentAccountNetworkType();
    networkType.setPaymentAccountNetworkTypeUri(form.tenderType.getNetworkType().getPaymentAccountNetworkTypeUri());
    networkType.setPaymentAccountNetworkTypeName(form.tenderType.getNetworkType().getPaymentAccountNetworkTypeName());
    provisionCard.setPaymentAccountNetworkType(networkType);
    // Field values come from the form's own conversion here, so the nickname fallback and the
    // masked number added in onAccountReady do not apply on this path.
    provisionCard.setAdditionalData(form.toAdditionalData());

    service.provisionAccount(provisionCard);
  }
}

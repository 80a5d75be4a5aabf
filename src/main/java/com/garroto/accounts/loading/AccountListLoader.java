package com.garroto.accounts.loading;

import android.content.Context;

import com.garroto.base.facade.api.AccountManagement;
import com.garroto.base.loader.ResultLoader;
import com.google.inject.Inject;

/**
 * Loads the list of accounts through the accounts module.
 */
public final class AccountListLoader extends ResultLoader {
  @Inject
  AccountManagement accountsModule;

  /**
   * Passed to getAccounts to choose whether the balances come back.
   */
  private boolean showBalance;

  public AccountListLoader(Context context, boolean showBalance) {
    super(context);
    this.showBalance = showBalance;
  }

  @Override
  protected Object fetchData() {
    // The list is cast to List<AccountInfo> in AccountListController.onResult.
    return accountsModule.getAccounts(showBalance);
  }
}

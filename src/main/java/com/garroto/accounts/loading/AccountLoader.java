package com.garroto.accounts.loading;

import android.content.Context;

import com.garroto.accounts.models.AccountInfo;
import com.garroto.base.facade.api.AccountManagement;
import com.garroto.base.loader.ResultLoader;
import com.google.inject.Inject;

/**
 * Loads an updated account through the accounts module.
 */
public final class AccountLoader extends ResultLoader {
  /**
   * The field is injected after construction, so fetchData must not run until injection is done.
   */
  @Inject
  AccountManagement accountsModule;
  /**
   * The account sent to updateAccount; whatever that call returns becomes the loader result.
   */
  private final AccountInfo account;

  public AccountLoader(Context context, AccountInfo account) {
    super(context);
    this.account = account;
  }

  /**
   * Returns the updated account, which AccountDetailsController.onResult casts to AccountInfo.
   */
  @Override
  protected Object fetchData() {
    return accountsModule.updateAccount(account);
  }
}

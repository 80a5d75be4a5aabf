/*
 * Fetches one tender type from the injected accounts module, looked up by the account type and
 * network type given at construction.
 */
package com.garroto.accounts.loading;

import android.content.Context;

import com.garroto.base.facade.api.AccountManagement;
import com.garroto.base.loader.ResultLoader;
import com.google.inject.Inject;

/**
 * Loads a tender type through the accounts module.
 */
public final class TenderTypeLoader extends ResultLoader {
  @Inject
  AccountManagement accountsModule;

  /**
   * Both URIs are stored as given and passed unchanged to getTenderType in fetchData;
   * accountsModule must be injected before then.
   */
  private String networkType;
  private String accountType;

  public TenderTypeLoader(Context context, String accountType, String networkType) {
    super(context);
    this.networkType = networkType;
    this.accountType = accountType;
  }

  @Override
  protected Object fetchData() {
    return accountsModule.getTenderType(accountType, networkType);
  }
}

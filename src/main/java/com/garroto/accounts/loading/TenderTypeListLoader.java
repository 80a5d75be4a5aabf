package com.garroto.accounts.loading;

import android.content.Context;

import com.garroto.base.facade.api.AccountManagement;
import com.garroto.base.loader.ResultLoader;
import com.google.inject.Inject;

/**
 * Loads the list of tender types through the accounts module.
 */
public final class TenderTypeListLoader extends ResultLoader {
  @Inject
  AccountManagement accountsModule;

  /**
   * Takes no parameters; fetchData always asks for every tender type.
   */
  public TenderTypeListLoader(Context context) {
    super(context);
  }

  @Override
  protected Object fetchData() {
    // The result is cast to TenderTypeList in TenderTypeListController.onResult.
    return accountsModule.getTenderTypes();
  }
}

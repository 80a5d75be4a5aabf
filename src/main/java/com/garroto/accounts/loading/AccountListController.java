/*
 * Loads the user's account list through an injected loader factory and reports it to a listener.
 * loadAccounts builds a Bundle with show_balance set to false and starts the loader. On success,
 * the first account that DefaultAccountPrefs recognises as the default is saved before the
 * listener receives the full list. On error, the exception is passed straight through.
 */
package com.garroto.accounts.loading;

import android.content.Context;
import android.os.Bundle;

import com.garroto.accounts.models.AccountInfo;
import com.garroto.analytics.EventRegistry;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.errors.SdkException;
import com.garroto.base.loader.LoaderCallbacks;
import com.garroto.base.loader.ResultLoader;
import com.google.inject.Inject;

import java.util.List;

public final class AccountListController extends LoaderCallbacks {

  @Inject
  AccountListLoaderFactory provider;

  private final AccountListListener listener;

  public AccountListController(Context context, AccountListListener listener) {
    super(context);
    this.listener = listener;
  }
  
  @Override
  protected ResultLoader createLoader(Bundle args) {
  	// A null bundle gives the same result as show_balance false.
  	boolean showBalance = false;
  	if (args != null) {
  		showBalance = args.getBoolean("show_balance");
  	}
    return provider.create(context, showBalance);
  }

  @Override
  public void onResult(Object data) {
    List<AccountInfo> accountList = (List<AccountInfo>)data;
    EventRegistry.registerTierOne(context);

    // Saves only the first matching account; if none matches, nothing is saved and the list is
    // still delivered.
    for (AccountInfo accountInfo : accountList) {
      if (DefaultAccountPrefs.isDefaultAccount(context, accountInfo)) {
        DefaultAccountPrefs.saveDefaultAccount(context, accountInfo);
        break;
      }
    }

    listener.onAccountsLoaded(accountList);
  }

  @Override
  public void initLoader(android.support.v4.app.LoaderManager loaderManager, Bundle bundle) {

    // Base events are registered before the superclass starts loading, which is the opposite order
    // from AccountDetailsController.
    EventRegistry.registerBaseEvents(context);
    super.initLoader(loaderManager, bundle);
  }

  public void loadAccounts(android.support.v4.app.LoaderManager loaderManager) {

  	Bundle b = new Bundle();
  	// This entry point always requests the list without balances.
  	b.putBoolean("show_balance", false);
    initLoader(loaderManager, b);
  }

  @Override
  public void onError(SdkException error) {
    EventRegistry.registerAll(context);

    listener.onError(error);
  }

  public interface AccountListListener {
    void onAccountsLoaded(List<AccountInfo> accounts);
    void onError(SdkException error);
  }
}

/*
 * Loads one tender type, identified by the account type and network type URIs taken from the
 * loader Bundle. It hands the result or the error straight to the listener with no further
 * processing.
 */
package com.garroto.accounts.loading;

import android.content.Context;
import android.os.Bundle;

import com.garroto.base.errors.SdkException;
import com.garroto.base.loader.LoaderCallbacks;
import com.garroto.base.loader.ResultLoader;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.account.TenderType;

public final class TenderTypeController extends LoaderCallbacks {

  @Inject
  TenderTypeLoaderFactory provider;

  private final TenderTypeListener listener;

  public interface TenderTypeListener {
    public void onTenderTypeSelected(TenderType type);
    public void onError(SdkException exception);
  }

  public TenderTypeController(Context context, TenderTypeListener listener) {
    super(context);
    this.listener = listener;
  }

  @Override
  protected ResultLoader createLoader(Bundle args) {
    // args must be non-null; missing keys give null URIs, which are passed on to the loader.
    String accountType = args.getString("ACCOUNT_TYPE_URI");
    String networkType = args.getString("ACCOUNT_NETWORK_TYPE_URI");

    return provider.create(context, accountType, networkType);
  }

  @Override
  public void onResult(Object data) {
    // The cast assumes the loader's fetchData returns a TenderType.
    TenderType type = (TenderType) data;

    listener.onTenderTypeSelected(type);
  }

  @Override
  public void onError(SdkException error) {
    listener.onError(error);
  }
}

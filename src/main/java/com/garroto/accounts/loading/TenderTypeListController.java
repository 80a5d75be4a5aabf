/*
 * Loads every tender type and keeps those whose STATUS metadata is allowed. Each kept type is
 * converted into a Tender through AccountFactory, and the resulting list goes to the listener. The
 * constructor fixes the allowed statuses to PUBLIC alone, and errors pass straight through.
 */
package com.garroto.accounts.loading;

import android.content.Context;
import android.os.Bundle;

import com.garroto.accounts.models.AccountFactory;
import com.garroto.accounts.models.Tender;
import com.garroto.base.errors.SdkException;
import com.garroto.base.loader.LoaderCallbacks;
import com.garroto.base.loader.ResultLoader;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.account.PaymentAccountMetaData;
import com.lorvolor.android.core.domain.account.TenderType;
import com.lorvolor.android.core.domain.account.TenderTypeList;

import java.util.ArrayList;
import java.util.List;

public final class TenderTypeListController extends LoaderCallbacks {

  @Inject
  TenderTypeListLoaderFactory provider;

  /**
   * Compared by exact string match against metadata default values; only "PUBLIC" is added.
   */
  private final List<String> allowedStatuses;
  private TenderTypeListListener listener;

  public interface TenderTypeListListener {
    public void onTypesLoaded(List<Tender> types);
    public void onError(SdkException exception);
  }

  public TenderTypeListController(Context context, TenderTypeListListener listener) {
    super(context);

    allowedStatuses = new ArrayList<>();
    allowedStatuses.add("PUBLIC");

    this.listener = listener;
  }

  @Override
  protected ResultLoader createLoader(Bundle args) {
    return provider.create(context);
  }

  @Override
  public void onResult(Object data) {
    TenderTypeList typeList = (TenderTypeList) data;
    // Sized for the unfiltered list, which is an upper bound on what the filter keeps.
    List<Tender> accounts = new ArrayList<>(typeList.getTenderTypes().size());

    for (TenderType type : typeList.getTenderTypes()) {
      // Rejected types are dropped silently, so the listener can receive an empty list.
      if (isSelectable(type)) {
        accounts.add(AccountFactory.createFromTenderType(type));
      }
    }

    listener.onTypesLoaded(accounts);
  }

  @Override
  public void onError(SdkException error) {
    listener.onError(error);
  }

  /**
   * A type is selectable unless its STATUS metadata holds a status that is not allowed.
   */
  private boolean isSelectable(TenderType type) {
    // Starts true so that types with null metadata or no STATUS entry are kept.
    boolean selectable = true;
    List<PaymentAccountMetaData> metaData = type.getMetaData();

    if (metaData != null) {
      for (PaymentAccountMetaData data : metaData) {
        if ("STATUS".equals(data.getKey())) {
          // The status comes from the entry's default value. For example, STATUS with "PUBLIC"
          // keeps the type, while any other value, including null, drops it at once.
          if (!allowedStatuses.contains(data.getDefaultValue())) {
            selectable = false;
            break;
          }
        }
      }
    }

    return selectable;
  }
}

/*
 * Drives the loading of one refreshed account and tracks the gift card analytics event around it.
 * show packs the tender and the analytics values into a Bundle and passes it to initLoader.
 * initLoader also starts GIFTCARD_EVENT and records two attributes. createLoader reads the tender
 * back out of the Bundle and asks the injected factory for a loader. On success or error the same
 * event is sent, and then the listener hears either the account or onClosed.
 */
package com.garroto.accounts.loading;

import android.content.Context;
import android.os.Bundle;

import com.garroto.accounts.models.AccountInfo;
import com.garroto.analytics.AnalyticsBuckets;
import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.analytics.EventRegistry;
import com.garroto.analytics.giftcard.GiftCardEvent;
import com.garroto.base.errors.SdkException;
import com.garroto.base.loader.LoaderCallbacks;
import com.garroto.base.loader.ResultLoader;
import com.google.inject.Inject;

public final class AccountDetailsController extends LoaderCallbacks {

  /**
   * Must be injected before createLoader runs, because it is dereferenced there.
   */
  @Inject
  AccountDetailsFactory provider;

  private final DetailsListener listener;

  public AccountDetailsController(Context context, DetailsListener listener) {
    super(context);
    this.listener = listener;
  }

  @Override
  protected ResultLoader createLoader(Bundle bundle) {
    // The key must match the one show writes; a missing entry gives a null tender, which is passed
    // on to the factory.
    AccountInfo tender = (AccountInfo) bundle.getSerializable("tender_to_fetch_balance");
    return provider.create(context, tender);
  }

  @Override
  public void onResult(Object data) {
    // The cast relies on AccountLoader returning an AccountInfo from fetchData.
    AccountInfo account = (AccountInfo) data;

    EventRegistry.registerAll(context);
    // Sends the GIFTCARD_EVENT that initLoader started and filled with attributes, so initLoader
    // must have run before this.
    AnalyticsManager.sendEvent(context, AnalyticsEventType.GIFTCARD_EVENT);

    listener.onAccountSelected(account);
  }

  @Override
  public void initLoader(android.support.v4.app.LoaderManager loaderManager, Bundle args) {

    super.initLoader(loaderManager, args);

    EventRegistry.registerBaseEvents(context);

    // args must be non-null; absent keys fall back to false and "Unknown", for example when
    // initLoader is called directly rather than through show.
    boolean isFromAccountDetails = args.getBoolean("is_from_account_details", false);
    String paymentAccountTypeUri = args.getString("payment_account_type", "Unknown");

    /*
     * Analytics
     */
    AnalyticsManager.startEvent(context, AnalyticsEventType.GIFTCARD_EVENT);
    AnalyticsManager.recordAttribute(context,
            new GiftCardEvent("Viewed Account Details", AnalyticsBuckets.yesNo(isFromAccountDetails)));
    AnalyticsManager.recordAttribute(context,
            new GiftCardEvent("Payment Account Type", paymentAccountTypeUri));
  }

  public void show(android.support.v4.app.LoaderManager loaderManager, AccountInfo tender, boolean isFromAccountDetails) {
    Bundle args = new Bundle();
    args.putSerializable("tender_to_fetch_balance", tender);
    args.putBoolean("is_from_account_details", isFromAccountDetails);
    // tender must be non-null, because its payment account type URI is read here.
    args.putString("payment_account_type", tender.getPaymentAccountTypeUri2());

    initLoader(loaderManager, args);
  }

  @Override
  public void onError(SdkException error) {
    EventRegistry.registerAll(context);
    AnalyticsManager.sendEvent(context, AnalyticsEventType.GIFTCARD_EVENT);

    // Errors reach the listener only as a close; the exception itself is not passed on.
    listener.onClosed();
  }

  public interface DetailsListener {
    void onAccountSelected(AccountInfo account);

    void onClosed();
  }
}

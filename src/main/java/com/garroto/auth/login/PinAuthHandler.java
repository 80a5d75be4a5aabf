/*
 * Starts a PIN login and reports its outcome to a listener adapter. createLoader reads the "pin"
 * bundle entry and asks the injected provider for a PinLoginLoader. The loader's result goes
 * through the inherited dispatch and errors go to onFailure, and each path then records a
 * HavingTroubleEvent. The adapter makes the cancellation and question callbacks final no-ops, so
 * listeners implement only the rest.
 */
package com.garroto.auth.login;

import android.content.ContextWrapper;
import android.os.Bundle;

import com.garroto.analytics.AnalyticsManager;
import com.garroto.analytics.passcodeunlock.PasscodeUnlockEvent;
import com.garroto.base.errors.SdkException;
import com.garroto.base.loader.ResultLoader;
import com.google.inject.Inject;

public final class PinAuthHandler extends AuthEventHandler<PinLoginLoader> {

  @Inject PinLoginProvider provider;

  @Override
  protected final ResultLoader<ReceiptManagerProviderBase> createLoader(Bundle args) {
    // Null if the bundle lacks a "pin" entry; the caller that starts the loader must supply it.
    String pin = args.getString("pin");

    return provider.create((ContextWrapper) context, pin);
  }

  @Override
  public final void onResult(Object result) {
    dispatch((ReceiptManagerProviderBase) result);
  }

  /**
   * Accepting only the adapter type guarantees that onCancelled and onQuestionPrompted do nothing
   * for this handler.
   */
  public PinAuthHandler(ContextWrapper context, AuthListenerAdapter listener) {
    super(context, listener);
  }

  @Override
  public final void dispatch(ReceiptManagerProviderBase result) {
    super.dispatch(result);

    AnalyticsManager.recordAttribute(context, new PasscodeUnlockEvent.HavingTroubleEvent());
  }

  @Override
  public final void onError(SdkException error) {
    super.onError(error);

    AnalyticsManager.recordAttribute(context, new PasscodeUnlockEvent.HavingTroubleEvent());
  }

  /**
   * Abstract, so subclasses still have to implement the remaining seven AuthListener methods.
   */
  public abstract static class AuthListenerAdapter implements AuthListener {
    @Override
    public final void onCancelled() {
      // Don't care about this.
    }

    @Override
    public final void onQuestionPrompted(String question) {
      // Don't care about this.
    }
  }
}

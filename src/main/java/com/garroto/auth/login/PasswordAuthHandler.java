/*
 * Starts a username-and-password login, optionally with a security question and answer, and
 * reports the outcome through the inherited dispatch. login records an analytics event, packs the
 * four strings into a Bundle under fixed keys, and starts the loader. createLoader reads the same
 * keys back and asks the injected provider for a PasswordLoginLoader. Both dispatch and onError
 * run the base handling first and then record a LoginErrorEvent.
 */
package com.garroto.auth.login;

import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;

import com.garroto.analytics.AnalyticsManager;
import com.garroto.a.login.LoginEvent;
import com.garroto.base.errors.SdkException;
import com.garroto.base.loader.ResultLoader;
import com.google.inject.Inject;

public final class PasswordAuthHandler
    extends AuthEventHandler<PasswordLoginLoader> {

  @Inject
  PasswordLoginProvider provider;

  @Override
  protected final ResultLoader<ReceiptManagerProviderBase> createLoader(Bundle args) {
    // These keys must match those written in login. A missing key yields null, which
    // PasswordLoginLoader treats as no question.
    String username = args.getString("username");
    String password = args.getString("password");
    String question = args.getString("question");
    String answer = args.getString("answer");

    // The cast relies on the context being a ContextWrapper, which is the only type the
    // constructor accepts.
    return provider.create((ContextWrapper) context, username, password, question, answer);
  }

  @Override
  public final void onResult(Object result) {
    dispatch((ReceiptManagerProviderBase) result);
  }

  public PasswordAuthHandler(ContextWrapper context, AuthListener listener) {
    super(context, listener);
  }

  public final void login(LoaderManager loaderManager, String username, String password,
      String question, String answer) {
    AnalyticsManager.recordAttribute(context, new LoginEvent.LoginForgotPasswordEvent());

    Bundle args = new Bundle();
    args.putString("username", username);
    args.putString("password", password);
    args.putString("question", question);
    args.putString("answer", answer);

    // Uses the initLoader overload that takes a bundle, because the single-argument one throws in
    // AuthEventHandler.
    initLoader(loaderManager, args);
  }

  @Override
  public final void dispatch(ReceiptManagerProviderBase result) {
    super.dispatch(result);

    AnalyticsManager.recordAttribute(context, new LoginEvent.LoginErrorEvent());
  }

  @Override
  public final void onError(SdkException error) {
    super.onError(error);

    AnalyticsManager.recordAttribute(context, new LoginEvent.LoginErrorEvent());
  }
}

/*
 * Runs the deprecated email check through a loader and reports the outcome to an
 * EmailAuthListener. createLoader reads the "email" entry of the argument bundle and asks the
 * injected provider for a loader. onResult maps SUCCESS to onSuccess and FAILURE to onCancelled,
 * while errors reach onFailure.
 */
package com.garroto.auth.login;

import android.content.Context;
import android.os.Bundle;

import com.garroto.base.errors.SdkException;
import com.garroto.base.loader.LoaderCallbacks;
import com.garroto.base.loader.ResultLoader;
import com.google.inject.Inject;

/**
 * Handler that processes the email login operation.
 */
@Deprecated
public final class EmailLoginHandler extends LoaderCallbacks {

  @Inject EmailLoginProvider provider;

  private EmailAuthListener listener;

  public interface EmailAuthListener {
    void onSuccess();

    void onFailure(SdkException message);

    void onCancelled();
  }

  @Override
  protected final ResultLoader createLoader(Bundle args) {
    // Null when the bundle has no "email" entry; the value is passed on unchanged.
    String email = args.getString("email");

    return provider.create(context, email);
  }

  @Override
  public final void onResult(Object object) {
    AuthResult result = (AuthResult) object;
    switch (result.code) {
      case SUCCESS:
        listener.onSuccess();
        break;
      case FAILURE:
        // EmailLoginLoader produces FAILURE from status 417, so that case is reported as a
        // cancellation rather than as an error.
        listener.onCancelled();
        break;
    }
  }

  public EmailLoginHandler(Context context, EmailAuthListener listener) {
    super(context);
    this.listener = listener;
  }

  @Override
  public final void onError(SdkException error) {
    listener.onFailure(error);
  }
}

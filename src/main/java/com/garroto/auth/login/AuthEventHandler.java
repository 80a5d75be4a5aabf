/*
 * Base loader callback that turns a finished login result into calls on an AuthListener. onResult
 * casts the loader's result to ReceiptManagerProviderBase, and dispatch picks one listener method
 * by its result code. Loader errors go to onFailure. The plain initLoader(LoaderManager) is
 * blocked with an exception, so subclasses must start loading through an overload that passes an
 * argument bundle, as PasswordAuthHandler.login does.
 */
package com.garroto.auth.login;

import android.content.ContextWrapper;
import android.support.v4.app.LoaderManager;

import com.garroto.base.errors.SdkException;
import com.garroto.base.loader.LoaderCallbacks;

public abstract class AuthEventHandler<LOADER extends LoginLoader> extends LoaderCallbacks {

  public final AuthListener listener;

  @Override
  public void onResult(Object result) {
    // The cast throws ClassCastException if the loader delivered any other type.
    dispatch((ReceiptManagerProviderBase) result);
  }

  public AuthEventHandler(ContextWrapper context, AuthListener listener) {
    super(context);
    this.listener = listener;
  }

  public void dispatch(ReceiptManagerProviderBase result) {
    // A code not listed below makes no listener call at all.
    switch (result.code) {
      case SUCCESS:
        listener.onAuthenticated();
        break;
      case INVALID_CREDENTIALS:
        listener.onInvalidCredentials();
        break;
      case CANCELLED:
        listener.onCancelled();
        break;
      case MFA_QUESTION:
        if (result.code != ReceiptManagerProviderBase.ResultCode.MFA_QUESTION) {
          throw new UnsupportedOperationException("Cannot use this. No MFA question prompted.");
        }
        listener.onQuestionPrompted(result.question);
        break;
      case ACCOUNT_LOCKED:
        listener.onAccountLocked();
        break;
      case DEVICE_NOT_RECOGNIZED:
        listener.onDeviceNotRecognized();
        break;
      case PASSCODE_REQUIRED:
        listener.onPasscodeRequired();
        break;
      case PASSCODE_EXPIRED:
        listener.onPasscodeExpired();
        break;
    }
  }

  @Override
  public void onError(SdkException error) {
    listener.onFailure(error);
  }

  @Override
  public final void initLoader(LoaderManager loaderManager) {
    // This method is final, so subclasses cannot restore the argument-less path. The loaders need
    // their credentials passed in a bundle.
    throw new UnsupportedOperationException(
        "Do not use this load method, as you need to provide username, password, question "
            + "and answer.");
  }

  /**
   * At most one of these methods is called for each delivered result or error.
   */
  public interface AuthListener {
    void onAuthenticated();

    void onQuestionPrompted(String question);

    void onFailure(SdkException message);

    void onInvalidCredentials();

    void onAccountLocked();

    void onDeviceNotRecognized();

    void onPasscodeRequired();

    void onPasscodeExpired();

    void onCancelled();
  }
}

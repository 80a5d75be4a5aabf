/*
 * Base background load for logins that turns the string returned by a subclass's loadResult into a
 * ReceiptManagerProviderBase. The literal "true" maps to SUCCESS and "false" to CANCELLED. Any
 * other string, null included, goes to the string constructor. deliverError converts selected
 * status codes into ordinary results so that AuthEventHandler.dispatch reports them through
 * specific listener methods, and leaves the remaining codes to the base class.
 */
package com.garroto.auth.login;

import android.content.ContextWrapper;

import com.garroto.base.errors.SdkException;
import com.garroto.base.facade.AuthenticationManager;
import com.garroto.base.loader.LoadResult;
import com.garroto.base.loader.ResultLoader;
import com.google.inject.Inject;

public abstract class LoginLoader extends ResultLoader<ReceiptManagerProviderBase> {

  /**
   * Injected authentication service that subclasses call from loadResult.
   */
  @Inject AuthenticationManager loginModule;

  @Override
  protected final ReceiptManagerProviderBase fetchData() {
    String result = loadResult();

    // Calling equals on the literal keeps a null result from throwing here.
    if ("true".equals(result)) {
      return new ReceiptManagerProviderBase(ReceiptManagerProviderBase.ResultCode.SUCCESS);
    }

    if ("false".equals(result)) {
      return new ReceiptManagerProviderBase(ReceiptManagerProviderBase.ResultCode.CANCELLED);
    }

    return new ReceiptManagerProviderBase(result);
  }

  /**
   * Performs the actual login call; fetchData classifies the returned string.
   */
  protected abstract String loadResult();

  public LoginLoader(ContextWrapper context) {
    super(context);
  }

  @Override
  protected final LoadResult<ReceiptManagerProviderBase> deliverError(SdkException e) {
    // For example, 423 and 503 both become ACCOUNT_LOCKED, and 401 becomes INVALID_CREDENTIALS.
    // Any other code, such as 500, goes to super.deliverError unchanged.
    switch (e.statusCode) {
      case 401:
        return new LoadResult<>(
            new ReceiptManagerProviderBase(ReceiptManagerProviderBase.ResultCode.INVALID_CREDENTIALS));
      case 423:
      case 503:
        return new LoadResult<>(
            new ReceiptManagerProviderBase(ReceiptManagerProviderBase.ResultCode.ACCOUNT_LOCKED));
      case 421:
        return new LoadResult<>(
            new ReceiptManagerProviderBase(ReceiptManagerProviderBase.ResultCode.DEVICE_NOT_RECOGNIZED));
      case 426:
        return new LoadResult<>(
            new ReceiptManagerProviderBase(ReceiptManagerProviderBase.ResultCode.PASSCODE_REQUIRED));
      case 418:
        return new LoadResult<>(
            new ReceiptManagerProviderBase(ReceiptManagerProviderBase.ResultCode.PASSCODE_EXPIRED));
      default:
        return super.deliverError(e);
    }
  }
}

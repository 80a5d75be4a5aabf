/*
 * Background load that asks the account service to validate one email address. The return value of
 * validateEmail is ignored, so fetchData reports SUCCESS whenever the call completes. deliverError
 * turns an SdkException with status 417 into an ordinary FAILURE result and leaves every other
 * status to the base class.
 */
package com.garroto.auth.login;

import android.content.Context;

import com.garroto.base.errors.SdkException;
import com.garroto.base.facade.api.CustomerAccountService;
import com.garroto.base.loader.LoadResult;
import com.garroto.base.loader.ResultLoader;
import com.google.inject.Inject;

/**
 * Loader that validates the email address for the email based login operation.
 */
@Deprecated
public final class EmailLoginLoader extends ResultLoader<AuthResult> {

  @Inject CustomerAccountService userProfileModule;

  private final String email;

  @Override
  protected final AuthResult fetchData() {
    userProfileModule.validateEmail(email);

    return new AuthResult(AuthResult.AuthResultCode.SUCCESS);
  }

  public EmailLoginLoader(Context context, String email) {
    super(context);
    this.email = email;
  }

  @Override
  protected final LoadResult<AuthResult> deliverError(SdkException e) {
    // For example, statusCode 417 gives a normal LoadResult holding FAILURE, while 500 goes to
    // super.deliverError unchanged.
    switch (e.statusCode) {
      case 417:
        return new LoadResult<AuthResult>(new AuthResult(AuthResult.AuthResultCode.FAILURE));
      default:
        return super.deliverError(e);
    }
  }
}

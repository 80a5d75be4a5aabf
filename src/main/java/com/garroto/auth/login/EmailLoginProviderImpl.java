/*
 * Default factory that constructs a new EmailLoginLoader on each call, with no caching.
 */
package com.garroto.auth.login;

import android.content.Context;

@Deprecated
public class EmailLoginProviderImpl implements EmailLoginProvider {

  @Override
  public final EmailLoginLoader create(Context context, String email) {
    return new EmailLoginLoader(context, email);
  }
}

/*
 * Factory that builds an EmailLoginLoader for a given context and address.
 */
package com.garroto.auth.login;

import android.content.Context;

@Deprecated
public interface EmailLoginProvider {
  EmailLoginLoader create(Context context, String email);
}

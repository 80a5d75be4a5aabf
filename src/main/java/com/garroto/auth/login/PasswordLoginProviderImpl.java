/*
 * Default factory that creates a fresh PasswordLoginLoader on each call, passing the four strings
 * through in the order the interface declares them.
 */
package com.garroto.auth.login;

import android.content.ContextWrapper;

public class PasswordLoginProviderImpl implements PasswordLoginProvider {

  @Override
  public final PasswordLoginLoader create(ContextWrapper context, String username, String password,
                                          String question, String answer) {
    return new PasswordLoginLoader(context, username, password, question, answer);
  }
}

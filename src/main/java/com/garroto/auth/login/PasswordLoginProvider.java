/*
 * Factory that builds a PasswordLoginLoader from a context and the four login strings.
 */
package com.garroto.auth.login;

import android.content.ContextWrapper;

public interface PasswordLoginProvider {
  PasswordLoginLoader create(ContextWrapper context, String username, String password,
      String question, String answer);
}

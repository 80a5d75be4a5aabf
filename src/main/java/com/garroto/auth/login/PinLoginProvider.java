/*
 * Factory that builds a PinLoginLoader for a given context and PIN.
 */
package com.garroto.auth.login;

import android.content.ContextWrapper;

public interface PinLoginProvider {
  PinLoginLoader create(ContextWrapper context, String pin);
}

/*
 * Default factory returning a new PinLoginLoader for the given PIN on each call.
 */
package com.garroto.auth.login;

import android.content.ContextWrapper;

public class PinLoginProviderImpl implements PinLoginProvider {

  @Override
  public final PinLoginLoader create(ContextWrapper context, String pin) {
    return new PinLoginLoader(context, pin);
  }
}

/*
 * Performs the PIN login. loadResult puts the PIN into UserCredentials, builds a security profile,
 * calls the facade's loginWithPin, and passes the result to the authentication manager. It then
 * returns the same string for LoginLoader.fetchData to classify.
 */
package com.garroto.auth.login;

import android.content.ContextWrapper;

import com.lorvolor.android.core.domain.DeviceSecurityProfile;
import com.lorvolor.android.core.domain.UserCredentials;
import com.garroto.base.util.SecurityProfiles;

public final class PinLoginLoader extends LoginLoader {

  final String pin;

  public PinLoginLoader(ContextWrapper context, String pin) {
    super(context);
    this.pin = pin;
  }

  @Override
  protected final String loadResult() {
    UserCredentials credentials = new UserCredentials();
    credentials.setPin(pin);
    DeviceSecurityProfile profile = SecurityProfiles.createSecurityProfile(credentials);
    String result = loginModule.facade.loginWithPin(profile);
    // Runs before the return, so the manager has processed the result before fetchData classifies
    // it.
    loginModule.handleLoginResult(result);
    return result;
  }
}

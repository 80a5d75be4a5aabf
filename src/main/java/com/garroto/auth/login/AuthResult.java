/*
 * Deprecated two-state outcome of the email check, read by EmailLoginHandler through its
 * package-private code field.
 */
package com.garroto.auth.login;

@Deprecated
public final class AuthResult {

  public enum AuthResultCode {SUCCESS, FAILURE}

  final AuthResultCode code;

  public AuthResult(AuthResultCode code) {
    this.code = code;
  }
}

package com.garroto.network;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import com.garroto.e.auth.AuthSession;

/**
 * Passes the body on even when the HTTP response is not a success, so onSuccess may get null.
 */
public final class AuthenticationApiClient$1 implements Callback<AuthSession> {
  final AuthenticationApiClient client;
  final AuthenticationApiClient.AuthenticationCallback callback;

  public AuthenticationApiClient$1(AuthenticationApiClient client, AuthenticationApiClient.AuthenticationCallback callback) {
    this.client = client;
    this.callback = callback;
  }

  @Override
  public final void onResponse(Response<AuthSession> response, Retrofit retrofit) {
    // Carries no isSuccess check, unlike EndpointManager$1.
    this.callback.onSuccess(response.body());
  }

  @Override
  public final void onFailure(Throwable t) {
    // The string is built and thrown away; the failure reaches the callback with no detail.
    t.toString();
    this.callback.onFailure();
  }
}

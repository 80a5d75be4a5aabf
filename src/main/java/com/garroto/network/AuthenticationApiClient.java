package com.garroto.network;

import com.squareup.okhttp.OkHttpClient;
import com.google.inject.Inject;

import com.garroto.e.auth.AuthSession;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * The constructor stores the built API in a static field, so each new instance replaces the
 * interface every caller sees.
 */
public final class AuthenticationApiClient {
  public static AuthenticationApiConnectionInterface authenticationApi;

  @Inject
  public AuthenticationApiClient(EndpointManager endpointManager) {
    // The base URL is the configurable one, read per request, so it only works once setHostName
    // has been called on it.
    authenticationApi = new Retrofit.Builder().baseUrl(endpointManager.identityHostUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(new OkHttpClient())
        .build()
        .create(AuthenticationApiConnectionInterface.class);
  }

  public final void loadIdentityAuth(final AuthenticationApiClient.AuthenticationCallback callback) {
    authenticationApi.getIdentity().enqueue(new AuthenticationApiClient$1(this, callback));
  }

  public interface AuthenticationCallback {
    void onSuccess(AuthSession session);

    void onFailure();
  }
}

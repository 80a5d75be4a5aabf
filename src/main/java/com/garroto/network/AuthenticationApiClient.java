/*
 * Sends the authentication POST and hands the resulting AuthSession to a callback the caller
 * supplies. The constructor builds the Retrofit service against EndpointManager's identity base
 * URL. loadIdentityAuth enqueues the call, and IdentityResponseHandler turns Retrofit's two
 * outcomes into onSuccess or onFailure.
 */
package com.garroto.network;

import com.squareup.okhttp.OkHttpClient;
import com.google.inject.Inject;

import com.garroto.e.auth.AuthSession;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public final class AuthenticationApiClient {
  /**
   * Static, so every instance shares the service built by the most recent constructor call.
   */
  public static AuthenticationApiConnectionInterface authenticationApi;

  @Inject
  public AuthenticationApiClient(EndpointManager endpointManager) {
    // The base URL is the ConfigurableBaseUrl object, not a string, so the host comes from its
    // url(). url() throws until EndpointManager's hosts handler has called setHostName.
    authenticationApi = new Retrofit.Builder().baseUrl(endpointManager.identityHostUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(new OkHttpClient())
        .build()
        .create(AuthenticationApiConnectionInterface.class);
  }

  public final void loadIdentityAuth(final AuthenticationApiClient.AuthenticationCallback callback) {
    authenticationApi.getIdentity().enqueue(new IdentityResponseHandler(this, callback));
  }

  public interface AuthenticationCallback {
    void onSuccess(AuthSession session);

    void onFailure();
  }

  static final class IdentityResponseHandler implements Callback<AuthSession> {
    final AuthenticationApiClient client;
    final AuthenticationApiClient.AuthenticationCallback callback;

    IdentityResponseHandler(AuthenticationApiClient client, AuthenticationApiClient.AuthenticationCallback callback) {
      this.client = client;
      this.callback = callback;
    }

    @Override
    public final void onResponse(Response<AuthSession> response, Retrofit retrofit) {
      // Carries no isSuccess check, unlike EndpointManager.HostsResponseHandler.
      this.callback.onSuccess(response.body());
    }

    @Override
    public final void onFailure(Throwable t) {
      t.toString();
      this.callback.onFailure();
    }
  }
}

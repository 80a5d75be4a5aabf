package com.garroto.network;

import java.util.Collection;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Passes the body on even when the HTTP response is not a success, so onSuccess may get null.
 */
public final class MiddlewareClient$4 implements Callback<Collection<String>> {
  final MiddlewareClient client;
  final MiddlewareClient.ProfilesCallback callback;

  public MiddlewareClient$4(MiddlewareClient client, MiddlewareClient.ProfilesCallback callback) {
    this.client = client;
    this.callback = callback;
  }

  @Override
  public final void onResponse(Response<Collection<String>> response, Retrofit retrofit) {
    this.callback.onSuccess(response.body());
  }

  @Override
  public final void onFailure(Throwable t) {
    t.toString();
    this.callback.onFailure();
  }
}

package com.garroto.network;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import com.garroto.e.strings.TextResources;

/**
 * Passes the body on even when the HTTP response is not a success, so onSuccess may get null.
 */
public final class MiddlewareClient$1 implements Callback<TextResources> {
  final MiddlewareClient client;
  final MiddlewareClient.TextResourcesCallback callback;

  public MiddlewareClient$1(MiddlewareClient client, MiddlewareClient.TextResourcesCallback callback) {
    this.client = client;
    this.callback = callback;
  }

  @Override
  public final void onResponse(Response<TextResources> response, Retrofit retrofit) {
    this.callback.onSuccess(response.body());
  }

  @Override
  public final void onFailure(Throwable t) {
    t.toString();
    this.callback.onFailure();
  }
}

package com.garroto.network;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import com.garroto.e.strings.TextResources;

/**
 * Behaves the same as MiddlewareClient$1: a null body is possible on a non-2xx response.
 */
public final class MiddlewareClient$2 implements Callback<TextResources> {
  final MiddlewareClient client;
  final MiddlewareClient.TextResourcesCallback callback;

  public MiddlewareClient$2(MiddlewareClient client, MiddlewareClient.TextResourcesCallback callback) {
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

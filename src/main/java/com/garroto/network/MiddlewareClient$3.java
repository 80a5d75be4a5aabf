package com.garroto.network;

import java.util.Collection;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import com.garroto.e.keyvalue.KeyValue;

/**
 * Passes the body on even when the HTTP response is not a success, so onSuccess may get null.
 */
public final class MiddlewareClient$3 implements Callback<Collection<KeyValue>> {
  final MiddlewareClient client;
  final MiddlewareClient.AppConfigsCallback callback;

  public MiddlewareClient$3(MiddlewareClient client, MiddlewareClient.AppConfigsCallback callback) {
    this.client = client;
    this.callback = callback;
  }

  @Override
  public final void onResponse(Response<Collection<KeyValue>> response, Retrofit retrofit) {
    this.callback.onSuccess(response.body());
  }

  @Override
  public final void onFailure(Throwable t) {
    t.toString();
    this.callback.onFailure();
  }
}

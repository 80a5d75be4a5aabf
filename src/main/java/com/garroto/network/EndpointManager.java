package com.garroto.network;

import com.squareup.okhttp.OkHttpClient;
import com.google.inject.Singleton;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

@Singleton
public final class EndpointManager {
  /**
   * Static, so the most recently built EndpointManager decides which interface every caller uses.
   */
  public static EndpointApiConnectionInterface endpointApi;
  /**
   * These defaults are held but not live: url() throws until setHostName runs, normally from
   * EndpointManager$1.
   */
  ConfigurableBaseUrl appHostUrl = new ConfigurableBaseUrl("https://app-mgmt.example");
  ConfigurableBaseUrl identityHostUrl = new ConfigurableBaseUrl("https://identity-mgmt.example");

  public EndpointManager() {
    endpointApi = (new Retrofit.Builder()).baseUrl("https://app-mgmt-hosts.example/api/v1/service-hosts").addConverterFactory(GsonConverterFactory.create()).client(new OkHttpClient()).build().create(EndpointApiConnectionInterface.class);
  }

  public interface HostsCallback {
    void onComplete();
  }
}

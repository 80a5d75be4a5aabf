package com.garroto.network;

import android.content.Context;

import com.garroto.R;
import com.squareup.okhttp.OkHttpClient;
import com.google.inject.Inject;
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

  @Inject
  public EndpointManager(Context context) {
    // The service-hosts address is the app's setting (R.string.service_hosts_url); the example
    // host stays as the fallback when the setting is empty.
    String serviceHostsUrl = context.getString(R.string.service_hosts_url);
    if (serviceHostsUrl.length() == 0) {
      serviceHostsUrl = "https://app-mgmt-hosts.example/api/v1/service-hosts";
    }
    endpointApi = (new Retrofit.Builder()).baseUrl(serviceHostsUrl).addConverterFactory(GsonConverterFactory.create()).client(new OkHttpClient()).build().create(EndpointApiConnectionInterface.class);
  }

  /**
   * Asks for the service hosts; EndpointManager$1 sets both base URLs, falling back to the example
   * hosts, and then calls onComplete.
   */
  public final void loadHosts(final EndpointManager.HostsCallback callback) {
    endpointApi.getIdentity().enqueue(new EndpointManager$1(this, callback));
  }

  public interface HostsCallback {
    void onComplete();
  }
}

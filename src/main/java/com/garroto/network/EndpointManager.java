package com.garroto.network;

import android.content.Context;

import com.garroto.R;
import com.garroto.e.hosts.Hosts;
import com.squareup.okhttp.OkHttpClient;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

@Singleton
public final class EndpointManager {
  /**
   * Static, so the most recently built EndpointManager decides which interface every caller uses.
   */
  public static EndpointApiConnectionInterface endpointApi;
  /**
   * These defaults are held but not live: url() throws until setHostName runs, normally from
   * HostsResponseHandler.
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
   * Asks for the service hosts; HostsResponseHandler sets both base URLs, falling back to the
   * example hosts, and then calls onComplete.
   */
  public final void loadHosts(final EndpointManager.HostsCallback callback) {
    endpointApi.getIdentity().enqueue(new HostsResponseHandler(this, callback));
  }

  public interface HostsCallback {
    void onComplete();
  }

  static final class HostsResponseHandler implements Callback<Hosts> {
    final EndpointManager endpointManager;
    final EndpointManager.HostsCallback callback;

    HostsResponseHandler(EndpointManager endpointManager, EndpointManager.HostsCallback callback) {
      this.endpointManager = endpointManager;
      this.callback = callback;
    }

    /**
     * Any unsuccessful or null response takes the same fallback path as a network error.
     */
    @Override
    public final void onResponse(Response<Hosts> response, Retrofit retrofit) {
      if (response != null && response.isSuccess()) {
        // Both hosts are set before onComplete, so listeners see both updated together.
        this.endpointManager.appHostUrl.setHostName(response.body().appManagementHost);
        this.endpointManager.identityHostUrl.setHostName(response.body().identityManagementHost);
        this.callback.onComplete();
      } else {
        // onFailure already notifies the callback
        this.onFailure(null);
      }
    }

    /**
     * Always sets both URLs and then completes, so the callback runs exactly once on every path.
     */
    @Override
    public final void onFailure(Throwable t) {
      // Fall back to the default hosts
      this.endpointManager.appHostUrl.setHostName("https://app-mgmt.example");
      this.endpointManager.identityHostUrl.setHostName("https://identity-mgmt.example");
      this.callback.onComplete();
    }
  }
}

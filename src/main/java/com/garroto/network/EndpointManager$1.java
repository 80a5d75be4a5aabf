package com.garroto.network;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import com.garroto.e.hosts.Hosts;

public final class EndpointManager$1 implements Callback<Hosts> {
  final EndpointManager endpointManager;
  final EndpointManager.HostsCallback callback;

  public EndpointManager$1(EndpointManager endpointManager, EndpointManager.HostsCallback callback) {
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

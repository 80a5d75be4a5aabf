package com.garroto.network;

import com.garroto.e.hosts.Hosts;

import retrofit.Call;
import retrofit.http.GET;

public interface EndpointApiConnectionInterface {
  /**
   * Fetches the host names that EndpointManager.HostsResponseHandler copies into the configurable
   * base URLs.
   */
  @GET("/api/v1/service-hosts")
  Call<Hosts> getIdentity();
}

/*
 * Retrofit base URL whose host can change after construction; url() parses the current host name,
 * but only once setHostName has run.
 */
package com.garroto.network;

import com.squareup.okhttp.HttpUrl;

import retrofit.BaseUrl;

public final class ConfigurableBaseUrl implements BaseUrl {
  String hostName;
  /**
   * The constructor argument alone never sets this flag.
   */
  boolean hostNameSet = false;

  public ConfigurableBaseUrl(String hostName) {
    this.hostName = hostName;
  }

  @Override
  public final HttpUrl url() {
    if (!this.hostNameSet) {
      throw new IllegalStateException("setHostName hasn\'t been called");
    } else {
      return HttpUrl.parse(this.hostName);
    }
  }

  public final void setHostName(String hostName) {
    this.hostNameSet = true;
    this.hostName = hostName;
  }
}

package com.lorvolor.android.config;

/**
 * The server the SDK talks to: the protocol (scheme, e.g. "https") and the host (with the port,
 * when there is one). Every service appends its path to getHostUrl().
 */
public class HostContext {

    private String host;
    private String protocol;

    public HostContext(String host, String protocol) {
        this.host = host;
        this.protocol = protocol;
    }

    /**
     * The setters change the URL that every later getHostUrl call returns.
     */
    public void setHost(String host) {
        this.host = host;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * @return protocol://host, with no trailing "/"
     */
    public String getHostUrl() {
        return protocol + "://" + host;
    }
}

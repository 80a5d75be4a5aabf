/*
 * Two flags read from the server reply; a field missing from the JSON stays false, the primitive
 * default.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Response of POST /devicestate.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceState {

	private boolean active;

	private boolean registered;

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isRegistered() {
		return registered;
	}

	public void setRegistered(boolean registered) {
		this.registered = registered;
	}
}

/*
 * Names the device by its id and type name, the same pair DeleteDevice uses; the server answers
 * with a DeviceState.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Request body of POST /devicestate.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceInfo {

	private String deviceId;

	private String deviceTypeName;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceTypeName() {
		return deviceTypeName;
	}

	public void setDeviceTypeName(String deviceTypeName) {
		this.deviceTypeName = deviceTypeName;
	}
}

/*
 * A two-field Jackson bean that names a device by its id and type name, the same pair DeviceInfo
 * carries; unknown fields are ignored when it is read.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Identifies the device to unlink from the customer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteDevice {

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

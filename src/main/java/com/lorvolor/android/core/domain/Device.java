/*
 * Describes a device by ID, profile URI, description, type name and fingerprint, and can be built
 * three ways. The no-argument constructor gives an empty device with a fresh fingerprint, one
 * constructor reads the ID from Android device properties, and one takes an explicit ID and type
 * and checks them first. The type name starts as "android" unless the two-argument constructor or
 * the setter replaces it.
 */
package com.lorvolor.android.core.domain;

import android.content.ContextWrapper;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.springframework.util.StringUtils;

import com.lorvolor.android.core.util.DevicePropertyUtil;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Device {

	private String deviceId;
	private String deviceProfileUri;
	private String deviceDescription;
	/**
	 * Marked ignored, so it stays out of JSON, and toString also leaves it out.
	 */
	@JsonIgnore
	private String deviceTypeUri;
	private String deviceTypeName = "android";
	/**
	 * Only the no-argument constructor replaces this null with an empty DeviceFingerprint; the
	 * other two constructors leave it null.
	 */
	private DeviceFingerprint deviceFingerprint = null;

	public Device() {
		deviceFingerprint = new DeviceFingerprint();
	}

	/**
	 * <p>
	 * This is an override constructor. It consumes instance of ContextWrapper
	 * and takes the device id from the device properties. Other properties,
	 * for example deviceProfileUri, deviceDescription and deviceFingerprint,
	 * need to be set explicitly.
	 * </p>
	 * 
	 * @param contextWrapper
	 *            context wrapper.
	 */
	public Device(ContextWrapper contextWrapper) {
		// Reads the ID from the property map that DevicePropertyUtil builds for this context,
		// under a fixed key.
		this.deviceId = DevicePropertyUtil.retrieveDeviceProperties(contextWrapper).get("MQE8N54N");
	}

	public Device(String deviceId, String deviceTypeName) {
		// hasText needs a non-null ID with at least one non-whitespace character, so "abc" passes
		// and "  " throws. The type name only needs to be non-null, so an empty string is
		// accepted.
		if (StringUtils.hasText(deviceId) && deviceTypeName != null) {
			this.deviceId = deviceId;
			this.deviceTypeName = deviceTypeName;
		} else {
			throw new IllegalArgumentException("Device arguements are empty or null");
		}
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceProfileUri() {
		return deviceProfileUri;
	}

	public void setDeviceProfileUri(String deviceProfileUri) {
		this.deviceProfileUri = deviceProfileUri;
	}

	public String getDeviceDescription() {
		return deviceDescription;
	}

	public void setDeviceDescription(String deviceDescription) {
		this.deviceDescription = deviceDescription;
	}

	public void setDeviceTypeName(String deviceTypeName) {
		this.deviceTypeName = deviceTypeName;
	}

	public String getDeviceTypeName() {
		return this.deviceTypeName;
	}

	public DeviceFingerprint getDeviceFingerprint() {
		return deviceFingerprint;
	}

	public void setDeviceFingerprint(DeviceFingerprint deviceFingerprint) {
		this.deviceFingerprint = deviceFingerprint;
	}

	public String getDeviceTypeUri() {
		return this.deviceTypeUri;
	}

	public void setDeviceTypeUri(String deviceTypeUri) {
		this.deviceTypeUri = deviceTypeUri;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Device").append(" : [deviceId=").append(deviceId);
		builder.append(", deviceTypeName=").append(deviceTypeName);
		builder.append(", deviceProfileUri=").append(deviceProfileUri);
		builder.append(", deviceDescription=").append(deviceDescription);
		builder.append(", deviceFingerprint=").append(deviceFingerprint);
		builder.append("]");
		return builder.toString();
	}

}

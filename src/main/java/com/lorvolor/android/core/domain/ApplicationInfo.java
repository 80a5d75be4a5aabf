/*
 * Keeps no usable data: every getter returns null whatever was set, the deprecated setters either
 * do nothing or store null, and unknown JSON keys are ignored.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplicationInfo {

	private String appVersion;

	private String appSignature;

	public String getSdkVersion() {
		return null;
	}

    @Deprecated
	public void setSdkVersion(String sdkVersion) {
	}

	public String getAppVersion() {
		return null;
	}

    @Deprecated
	public void setAppVersion(String appVersion) {
		this.appVersion = null;
	}

	public String getAppSignature() {
		return null;
	}

    @Deprecated
	public void setAppSignature(String appSignature) {
		this.appSignature = null;
	}

}

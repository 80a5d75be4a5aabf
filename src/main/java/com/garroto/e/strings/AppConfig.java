/*
 * Gson-mapped app configuration holding a revision, an app version and display strings keyed by
 * integer.
 */
package com.garroto.e.strings;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Map;

public class AppConfig {

	@SerializedName("revision")
	public String revision;
	@SerializedName("appVersion")
	public String appVersion;
	@SerializedName("strings")
	public Map<Integer, String> strings;
	
	/**
	 * Defaults are version "3.1", revision "0" and an immutable empty map.
	 */
	public AppConfig() {
		appVersion = "3.1";
		strings = Collections.emptyMap();
		revision = "0";
	}
	
	/**
	 * Leaves appVersion null.
	 */
	public AppConfig(String revision, Map<Integer, String> strings) {
		this.revision = revision;
		this.strings = strings;
	}
}

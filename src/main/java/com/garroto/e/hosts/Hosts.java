/*
 * Gson-mapped pair of host names, one for identity management and one for app management.
 */
package com.garroto.e.hosts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Hosts implements Serializable {
	@SerializedName("identityManagementHost")
	public String identityManagementHost;
	@SerializedName("appManagementHost")
	public String appManagementHost;
}

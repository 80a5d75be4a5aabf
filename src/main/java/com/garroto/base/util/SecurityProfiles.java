/*
 * Builds a DeviceSecurityProfile that pairs the given credentials with a newly constructed Device;
 * each call returns a separate profile.
 */
package com.garroto.base.util;

import com.lorvolor.android.core.domain.Device;
import com.lorvolor.android.core.domain.DeviceSecurityProfile;
import com.lorvolor.android.core.domain.UserCredentials;

public final class SecurityProfiles {

	public static DeviceSecurityProfile createSecurityProfile(
			UserCredentials creds) {

		final DeviceSecurityProfile securityProfile = new DeviceSecurityProfile();
		securityProfile.setUserCredentials(creds);
		securityProfile.setDevice(new Device());

		return securityProfile;
	}
}

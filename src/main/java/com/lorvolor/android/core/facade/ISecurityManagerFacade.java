/*
 * Offers four login variants that each take a DeviceSecurityProfile: username and PIN logins
 * return a String, while nonce and federated-identity logins return a profile. Logout, device
 * deletion and an attribute map read complete the set.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.DeleteDevice;
import com.lorvolor.android.core.domain.DeviceSecurityProfile;

import java.util.Map;

public interface ISecurityManagerFacade {
		
	public String loginByUserName(DeviceSecurityProfile security);

	public String loginWithPin(DeviceSecurityProfile security);
	
	public DeviceSecurityProfile loginByNonce(DeviceSecurityProfile security);
	
	public DeviceSecurityProfile loginByFederatedIdentity(DeviceSecurityProfile security);
	
	public void logout();

	public boolean deleteDevice(DeleteDevice deleteDevice);
	public Map<String, String> getAdditionalAttributes();
}

package com.lorvolor.android.ui.service.security;

import com.lorvolor.android.core.domain.DeviceSecurityProfile;

import java.util.Map;

/**
 * @see UserLoginListenerAdapter
 * 
 */
public interface IUserLoginExtendedListener extends IUserLoginListener {

	/**
	 * Called on successful login with the device access token data.
	 */
	public void onSuccess(Map<String, String> deviceAccessTokenData);

	/**
	 * Overload of the String variant; which one fires depends on the login flow.
	 */
	public void onPromptMFA(DeviceSecurityProfile dsp);
}

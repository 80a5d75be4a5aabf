package com.lorvolor.android.ui.service.security;

import com.lorvolor.android.core.domain.DeviceSecurityProfile;
import com.lorvolor.android.core.exception.LorvolorException;

import java.util.Map;

/**
 * This will provide an adapter to integrators with no-op implementation of the
 * IUserLoginListener.
 * 
 * @see IUserLoginService
 */
public class UserLoginListenerAdapter implements IUserLoginExtendedListener {

	/**
	 * Empty bodies for every login callback, basic and extended.
	 */
	public void onSuccess() {
	}

	public void onFailed() {
	}

	public void onError(LorvolorException lorvolorException) {
	}

	public void onPromptMFA(String mcrData) {
	}

	public void onSuccess(Map<String, String> deviceAccessTokenData) {
	}

	public void onPromptMFA(DeviceSecurityProfile dsp) {
	}

}

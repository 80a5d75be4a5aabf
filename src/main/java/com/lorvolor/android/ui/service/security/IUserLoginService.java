/*
 * Offers four login routes, each driven by a DeviceSecurityProfile: username and password,
 * federated identity, nonce, or PIN. Outcomes go to the listener set with setUserLoginListener,
 * and removeListener clears it.
 */
package com.lorvolor.android.ui.service.security;

import com.lorvolor.android.core.domain.DeviceSecurityProfile;

/**
 * @see IUserLoginListener
 * @see UserLoginListenerAdapter
 */
public interface IUserLoginService {

	public void loginWithUsernamePassword(DeviceSecurityProfile dsp);

	public void loginByFederatedIdentity(DeviceSecurityProfile dsp);

	public void loginByNonce(DeviceSecurityProfile dsp);

	public void loginWithPin(DeviceSecurityProfile dsp);

	public void setUserLoginListener(IUserLoginListener listener);

	public void removeListener();
}

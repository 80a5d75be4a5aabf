/*
 * Service proxy for login. It calls the security facade that the base class builds and wraps. When
 * the facade reports success, it records the logged-in state in preferences and starts an account
 * check. Errors from the facade reach the caller as SdkException under the "authentication"
 * domain.
 */
package com.garroto.base.facade;

import android.content.Context;
import android.content.ContextWrapper;

import com.garroto.auth.services.LorvolorService;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.facade.api.AccountManagement;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.DeviceSecurityProfile;
import com.lorvolor.android.core.facade.ISecurityManagerFacade;
import com.lorvolor.android.core.facade.SecurityManagerFacade;
import com.lorvolor.android.core.service.DeviceManagerService;
import com.lorvolor.android.core.service.ISecurityManagerService;

public final class AuthenticationManager extends ServiceProxyBase<ISecurityManagerFacade>
{

	@Inject
	ISecurityManagerService securityManagerService;
	@Inject
	AccountManagement accountsModule;

	@Override
	protected final ISecurityManagerFacade createFacade() {
		// Called from the base constructor after member injection and after context is assigned,
		// so both securityManagerService and context are already set here.
		return new SecurityManagerFacade(securityManagerService, new DeviceManagerService(new ContextWrapper(context)));
	}

	@Inject
	public AuthenticationManager(Context context) {
		super(context);
	}

	/**
	 * Authenticates the user with Lorvolor.
	 * @param credentials - The user login details.
	 * @return - returns the login result.
	 */
	public final String login(DeviceSecurityProfile credentials)
	{
		// The call goes through the proxy, so a Lorvolor failure is rethrown as SdkException and
		// handleLoginResult is skipped.
		String loginResult = facade.loginByUserName(credentials);
		handleLoginResult(loginResult);
		return loginResult;
	}

	public final void handleLoginResult(String loginResult)
	{
		// Success is the string "true"; any other value, including null, leaves the login state
		// and the accounts untouched.
		if (Boolean.TRUE.toString().equals(loginResult))
		{
			DefaultAccountPrefs.setLoginState(context, DefaultAccountPrefs.LoginState.HAS_LOGGED_IN);
			LorvolorService.checkAccounts(context);
		}
	}

	@Override
	protected final String getServiceName() {
		// Used as the domain of every SdkException raised by this facade.
		return "authentication";
	}

	@Override
	protected final Class<ISecurityManagerFacade> getFacadeClass() {
		return ISecurityManagerFacade.class;
	}
}

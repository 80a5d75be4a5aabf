package com.lorvolor.android.ui.service.security;

/**
 * This will provide logout interfaces for UI consumers.
 */
public interface IUserLogoutService {
	/**
	 * Interface to logout from the Service
	 */
	public void logout();
	/**
	 * Interface to set logout listener
	 * @param logoutListener
	 * @see IUserLogoutListener
	 */
	public void setLogoutListener(IUserLogoutListener logoutListener);
	/**
	 * This will clean the logoutListener instance
	 */
	public void removeListener();
}

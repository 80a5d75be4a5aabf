package com.lorvolor.android.ui.service.security;

import com.lorvolor.android.core.exception.LorvolorException;

/**
 * After user logged out listener return feedback.
 */
public interface IUserLogoutListener {
	/**
	 * After user logged out listener return real logout status
	 */
	public void onLogoutSuccess();
	/**
	 * Called when logout fails.
	 * @param lorvolorException
	 */
	public void onLogoutError(LorvolorException lorvolorException);
	
}

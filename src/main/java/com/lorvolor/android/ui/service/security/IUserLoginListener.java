/*
 * Login outcome callbacks: success, failure, an error with its exception, or onPromptMFA with an
 * mcrData string.
 */
package com.lorvolor.android.ui.service.security;

import com.lorvolor.android.core.exception.LorvolorException;

/**
 * @see UserLoginListenerAdapter
 * 
 */
public interface IUserLoginListener {

	/**
	 * Called on successful login.
	 */
	public void onSuccess();

	public void onFailed();

	public void onError(LorvolorException lorvolorException);

	public void onPromptMFA(String mcrData);
}

/*
 * Implements both logout callbacks as empty methods, so a subclass overrides only the ones it
 * needs.
 */
package com.lorvolor.android.ui.service.security;

import com.lorvolor.android.core.exception.LorvolorException;

/**
 * An adapter class for IUserLogoutListener
 */
public class UserLogoutListenerAdapter implements IUserLogoutListener {

    @Override
    public void onLogoutSuccess(){
    }

    @Override
    public void onLogoutError(LorvolorException e){

    }
}

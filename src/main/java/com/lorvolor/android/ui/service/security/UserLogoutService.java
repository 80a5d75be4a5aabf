/*
 * Performs a logout off the main thread and reports the result to a listener. logout requires a
 * listener, sets the busy flag, and starts a task that calls the facade built in onCreate. The
 * task keeps the listener it was given at creation, so calling removeListener after logout starts
 * does not stop that task's callback. onPostExecute reports success or error, clears the busy
 * flag, and runs doCleanup when serviceDestroying is set.
 */
package com.lorvolor.android.ui.service.security;

import android.os.AsyncTask;
import android.util.Log;

import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.SecurityManagerFacade;
import com.lorvolor.android.core.service.SecurityManagerService;
import com.lorvolor.android.ui.service.AbstractUIService;

public class UserLogoutService extends AbstractUIService  implements IUserLogoutService {

    private SecurityManagerFacade securityManagerFacade;
    private IUserLogoutListener userLogoutListener;

    public UserLogoutService() {

    }


    public void onCreate() {
        super.onCreate();
        // This facade is built from the security service alone.
        securityManagerFacade = new SecurityManagerFacade(new SecurityManagerService());
        Log.d(TAG, "SERVICE CREATED: " + this.TAG);
    }

    @Override
    protected void doCleanup() {
        securityManagerFacade = null;
        userLogoutListener = null;
    }

    @Override
    public void setLogoutListener(IUserLogoutListener userLogoutListener) {
        this.userLogoutListener = userLogoutListener;
    }

    @Override
    public void removeListener() {
        this.userLogoutListener = null;

    }

    @Override
    public void logout() {

        // Throws before the busy flag is set, so a missing listener never leaves the service
        // marked busy.
        if (userLogoutListener == null) {
            throw new LorvolorClientException(
                    LorvolorClientException.LISTENER_NOT_FOUND,
                    "Listener null", "user logout Listener not set");
        }
        operationInProgress = true;
        new LogoutTask(userLogoutListener).execute();
    }


    class LogoutTask extends AsyncTask<Void, Void, Boolean> {

        LorvolorException lorvolorException;
        IUserLogoutListener logoutLstener;

        public LogoutTask(IUserLogoutListener logoutLstener){
            this.logoutLstener = logoutLstener;
        }
        @Override
        protected Boolean doInBackground(Void... params) {
            // Null stands for no success: the facade threw or had already been released by
            // doCleanup; true is set only after logout returns without throwing.
            Boolean logoutStatus = null;
            final SecurityManagerFacade securityManagerFacade = UserLogoutService.this.securityManagerFacade;
            if (securityManagerFacade != null) {
                try {
                    securityManagerFacade.logout();
                    logoutStatus = true;
                } catch (LorvolorException e) {
                    Log.d(TAG, "Lorvolor Exception thrown : " + e.getStatusCode());
                    this.lorvolorException = e;
                }
            }
            return logoutStatus;
        }

        protected void onProgressUpdate(Void progress) {

        }

        protected void onPostExecute(final Boolean logoutStatus) {
            super.onPostExecute(logoutStatus);

            if (logoutLstener != null) {
                // With a null facade no exception exists, so neither callback runs; the status is
                // never false, so only null or true reach this point.
                if (logoutStatus == null && (lorvolorException != null)) {
                    logoutLstener.onLogoutError(lorvolorException);
                } else if (logoutStatus != null && logoutStatus) {
                    logoutLstener.onLogoutSuccess();
                }
            }

            // Cleared after the callbacks; when teardown was requested while logout ran, cleanup
            // is done only here, once the task no longer needs the facade.
            operationInProgress = false;
            if(serviceDestroying){

                doCleanup();
            }
        }
    }

}

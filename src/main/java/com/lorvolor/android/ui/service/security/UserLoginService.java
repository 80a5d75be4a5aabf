/*
 * Runs four kinds of user login (username and password, PIN, nonce, federated identity) off the
 * main thread and reports the outcome to one registered listener. Each public login method first
 * requires a listener, then sets the inherited operationInProgress flag and starts a fresh
 * AsyncTask. That task calls the matching SecurityManagerFacade method in the background. The
 * facade is built in onCreate and shared by all tasks. On the main thread, onPostExecute maps the
 * result to onSuccess, onFailed, onPromptMFA or onError, clears the busy flag, and runs doCleanup
 * if serviceDestroying is set.
 */
package com.lorvolor.android.ui.service.security;

import android.os.AsyncTask;
import android.util.Log;

import com.lorvolor.android.core.domain.DeviceSecurityProfile;
import com.lorvolor.android.core.enums.LoginStatus;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.SecurityManagerFacade;
import com.lorvolor.android.core.service.DeviceManagerService;
import com.lorvolor.android.core.service.SecurityManagerService;
import com.lorvolor.android.ui.service.AbstractUIService;

public class UserLoginService extends AbstractUIService implements IUserLoginService {

	private SecurityManagerService securityManagerService = null;
	private DeviceManagerService deviceManagerService = null;
	/**
	 * Read when a task finishes rather than captured when it starts, so replacing the listener or
	 * calling removeListener before a task ends changes or suppresses that task's callback.
	 */
	private IUserLoginListener userLoginListener = null;
	/**
	 * Created in onCreate and nulled in doCleanup; a task that starts after cleanup finds it null
	 * and returns no result.
	 */
	private SecurityManagerFacade securityManager = null;
	/**
	 * The password and PIN facade calls return strings that are matched exactly against these two
	 * values; any other non-null string is passed unchanged to onPromptMFA.
	 */
	private final String LOGIN_SUCCESS = "true";
	private final String LOGIN_FAILURE = "false";

	@Override
	public void onCreate() {
		super.onCreate();
		securityManagerService = new SecurityManagerService();
		deviceManagerService = new DeviceManagerService(this);
		// The facade wraps both services; the device service receives this service as its
		// constructor argument.
		securityManager = new SecurityManagerFacade(securityManagerService,
				deviceManagerService);
		Log.d(TAG, "SERVICE CREATED: " + this.TAG);
	}

	@Override
	protected void doCleanup() {
		securityManagerService = null;
		deviceManagerService = null;
		userLoginListener = null;
		securityManager = null;
	}

	@Override
	public void loginWithUsernamePassword(DeviceSecurityProfile profile) {
		// Throws before the busy flag is set, so a call without a listener never leaves the
		// service marked busy.
		if (userLoginListener == null) {
			throw new LorvolorClientException(
					LorvolorClientException.LISTENER_NOT_FOUND,
					"Listener null", "user login Listener not set");
		}
		this.operationInProgress = true;
		// A new task is created per call because an AsyncTask instance can only be executed once.
		new LoginWithUserNamePasswordTask().execute(profile);

	}

	@Override
	public void loginWithPin(DeviceSecurityProfile profile) {
		if (userLoginListener == null) {
			throw new LorvolorClientException(
					LorvolorClientException.LISTENER_NOT_FOUND,
					"Listener null", "user login Listener not set");
		}
		this.operationInProgress = true;
		new LoginWithPinTask().execute(profile);

	}

	@Override
	public void loginByNonce(DeviceSecurityProfile profile) {
		if (userLoginListener == null) {
			throw new LorvolorClientException(
					LorvolorClientException.LISTENER_NOT_FOUND,
					"Listener null", "user login Listener not set");
		}
		this.operationInProgress = true;
		new LoginByNonceTask().execute(profile);

	}

	@Override
	public void loginByFederatedIdentity(DeviceSecurityProfile profile) {
		if (userLoginListener == null) {
			throw new LorvolorClientException(
					LorvolorClientException.LISTENER_NOT_FOUND,
					"Listener null", "user login Listener not set");
		}
		this.operationInProgress = true;
		new LoginByFederatedIdentityTask().execute(profile);

	}

	@Override
	public void setUserLoginListener(IUserLoginListener userLoginListener) {
		this.userLoginListener = userLoginListener;
	}

	@Override
	public void removeListener() {
		this.userLoginListener = null;

	}


	class LoginWithUserNamePasswordTask extends
			AsyncTask<DeviceSecurityProfile, Void, String> {

		/**
		 * Holds the exception thrown by the facade so onPostExecute can hand it to onError; it
		 * stays null when the call returned normally.
		 */
		LorvolorException lorvolorException;

		@Override
		protected String doInBackground(DeviceSecurityProfile... params) {
			String response = null;
			// Read once into a local so the null check and the call use the same reference even if
			// doCleanup runs meanwhile.
			final SecurityManagerFacade securityManager = UserLoginService.this.securityManager;
			if (securityManager != null) {
				try {
					response = securityManager.loginByUserName(params[0]);
				} catch (LorvolorException e) {
					Log.d(TAG, "Lorvolor Exception thrown : " + e.getStatusCode());
					// The exception is kept rather than rethrown; response stays null, which
					// onPostExecute treats as the error case.
					lorvolorException = e;
				}
			}
			return response;
		}

		protected void onProgressUpdate(Void progress) {

		}

		protected void onPostExecute(String response) {
			if (userLoginListener != null) {
				// onError runs only when an exception was captured; if the facade was already
				// null, neither branch runs and the listener gets no callback.
				if (response == null && (lorvolorException != null)) {
					userLoginListener.onError(lorvolorException);
				} else if (response != null) {
					// For "true", onSuccess runs first, then, if the listener implements
					// IUserLoginExtendedListener, the extended onSuccess with the facade's
					// additional attributes.
					if (response.compareTo(LOGIN_SUCCESS) == 0) {
						userLoginListener.onSuccess();
						if(userLoginListener instanceof IUserLoginExtendedListener){
							((IUserLoginExtendedListener)userLoginListener).onSuccess(securityManager.getAdditionalAttributes());
						}
					} 
					else if (response.compareTo(LOGIN_FAILURE) == 0) {
						userLoginListener.onFailed();
					} else {
						userLoginListener.onPromptMFA(response);
					}
				}

			}
			// Cleared whether or not a listener was present; if teardown was requested while the
			// task ran, references are released only now, after the callback has used them.
			operationInProgress = false;
			if(serviceDestroying){
				doCleanup();
			}
		}
	}

	class LoginWithPinTask extends AsyncTask<DeviceSecurityProfile, Void, String> {

		LorvolorException lorvolorException;

		@Override
		protected String doInBackground(DeviceSecurityProfile... params) {
			String response = null;
			final SecurityManagerFacade securityManager = UserLoginService.this.securityManager;
			if (securityManager != null) {
				try {
					response = securityManager.loginWithPin(params[0]);
				} catch (LorvolorException e) {
					Log.d(TAG, "Lorvolor Exception thrown : " + e.getStatusCode());
					lorvolorException = e;
				}
			}
			return response;
		}

		protected void onProgressUpdate(Void progress) {

		}

		protected void onPostExecute(String response) {
			if (userLoginListener != null) {
				// Any null response goes to onError here, including when the facade was missing
				// and no exception was captured, in which case onError receives null.
				if (response == null) {
					userLoginListener.onError(lorvolorException);
				} else if (response.compareTo(LOGIN_SUCCESS) == 0) {
					userLoginListener.onSuccess();
					if(userLoginListener instanceof IUserLoginExtendedListener){
						((IUserLoginExtendedListener)userLoginListener).onSuccess(securityManager.getAdditionalAttributes());
					}
				} else if (response.compareTo(LOGIN_FAILURE) == 0) {
					userLoginListener.onFailed();
				} else {
					userLoginListener.onPromptMFA(response);
				}

			}
			operationInProgress = false;
			if(serviceDestroying){
				doCleanup();
			}
		}
	}

	class LoginByNonceTask extends
			AsyncTask<DeviceSecurityProfile, Void, DeviceSecurityProfile> {

		LorvolorException lorvolorException;

		@Override
		protected DeviceSecurityProfile doInBackground(
				DeviceSecurityProfile... params) {
			// This facade call returns a profile, and its LoginStatus, not a string, decides which
			// callback runs.
			DeviceSecurityProfile loginStatus = null;
			final SecurityManagerFacade securityManager = UserLoginService.this.securityManager;
			if (securityManager != null) {
				try {
					loginStatus = securityManager.loginByNonce(params[0]);
				} catch (LorvolorException e) {
					Log.d(TAG, "Lorvolor Exception thrown : " + e.getStatusCode());
					lorvolorException = e;
				}
			}
			return loginStatus;
		}

		protected void onProgressUpdate(Void progress) {

		}

		protected void onPostExecute(DeviceSecurityProfile loginStatus) {
			if (userLoginListener != null) {
				// Null means the facade threw or was no longer available.
				if (loginStatus == null) {
					userLoginListener.onError(lorvolorException);
				} else if (loginStatus.getLoginStatus() == LoginStatus.LOGIN_SUCCESS) {
					userLoginListener.onSuccess();
					if(userLoginListener instanceof IUserLoginExtendedListener){
						((IUserLoginExtendedListener)userLoginListener).onSuccess(securityManager.getAdditionalAttributes());
					}
				} else if (loginStatus.getLoginStatus() == LoginStatus.MFA_ANSWER_REQUIRED
						&& userLoginListener instanceof IUserLoginExtendedListener) {
					((IUserLoginExtendedListener)userLoginListener).onPromptMFA(loginStatus);
				} else {
					// Every other login status, and MFA_ANSWER_REQUIRED for a listener without the
					// extended interface, counts as a failure.
					userLoginListener.onFailed();
				}

			}
			operationInProgress = false;
			if(serviceDestroying){
				doCleanup();
			}
		}
	}

	class LoginByFederatedIdentityTask extends
			AsyncTask<DeviceSecurityProfile, Void, DeviceSecurityProfile> {

		LorvolorException lorvolorException;

		@Override
		protected DeviceSecurityProfile doInBackground(
				DeviceSecurityProfile... params) {
			// Same flow as the nonce task, calling loginByFederatedIdentity instead.
			DeviceSecurityProfile loginStatus = null;
			final SecurityManagerFacade securityManager = UserLoginService.this.securityManager;
			if (securityManager != null) {
				try {
					loginStatus = securityManager.loginByFederatedIdentity(params[0]);
				} catch (LorvolorException e) {
					Log.d(TAG, "Lorvolor Exception thrown : " + e.getStatusCode());
					lorvolorException = e;
				}
			}
			return loginStatus;
		}

		protected void onProgressUpdate(Void progress) {

		}

		protected void onPostExecute(DeviceSecurityProfile loginStatus) {
			if (userLoginListener != null) {
				if (loginStatus == null) {
					userLoginListener.onError(lorvolorException);
				} else if (loginStatus.getLoginStatus() == LoginStatus.LOGIN_SUCCESS) {
					userLoginListener.onSuccess();
					if(userLoginListener instanceof IUserLoginExtendedListener){
						((IUserLoginExtendedListener)userLoginListener).onSuccess(securityManager.getAdditionalAttributes());
					}
				} else if (loginStatus.getLoginStatus() == LoginStatus.MFA_ANSWER_REQUIRED
						&& userLoginListener instanceof IUserLoginExtendedListener) {
					((IUserLoginExtendedListener)userLoginListener).onPromptMFA(loginStatus);
				} else {
					// Reached for every status except LOGIN_SUCCESS, and for MFA_ANSWER_REQUIRED
					// when the listener lacks the extended interface.
					userLoginListener.onFailed();
				}

			}
			operationInProgress = false;
			if(serviceDestroying){
				doCleanup();
			}
		}
	}

}

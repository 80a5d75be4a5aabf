package com.lorvolor.android.ui.service.securecloud;

import android.os.AsyncTask;

import com.lorvolor.android.core.domain.securecloud.EnrollmentData;
import com.lorvolor.android.core.domain.securecloud.Issuer;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.ISecureCloudManagerFacade;
import com.lorvolor.android.core.facade.SecureCloudManagerFacade;
import com.lorvolor.android.core.service.SecureCloudManagerService;
import com.lorvolor.android.ui.service.AbstractUIService;

import java.util.List;

/**
 *This is UI Service class for Secure cloud Manager. Use this whenever require to make call to manager.
 * @see ISecureCloudServiceListener
 */

public class SecureCloudService extends AbstractUIService implements ISecureCloudService {

	/**
	 * Internal task ids, distinct from the listener event codes 11 and 12, which are what callers
	 * see.
	 */
	private final int RETRIEVE_ISSUERS_LIST_TASK = 1001;

	private final int RETRIEVE_ISSUER_APPLICATION_URL_TASK = 1002;
	
	private ISecureCloudManagerFacade secureCloudManagerFacade;

	private ISecureCloudServiceListener secureCloudServiceListener;

	private int tasksInFlight;

	/**
	 * Creates the SecureCloudManagerFacade Object.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// Created here; doCleanup nulls it, after which queued tasks return a null payload.
		secureCloudManagerFacade = new SecureCloudManagerFacade(new SecureCloudManagerService());
	}

	/**
	 * This will tear the instances created.
	 */
	@Override
	protected void doCleanup() {
		// Runs when the service is destroyed, or deferred to the end of a running task while
		// serviceDestroying is set.
		secureCloudManagerFacade = null;
		secureCloudServiceListener = null;
	}

	/**
	 * This will create the payload object for requesting Issuer List. Also
	 * marks an operation as in progress.
	 */
	public void retrieveIssuerList() {
		// Fails fast so no request runs without a callback target.
		if (secureCloudServiceListener == null) {
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "Secure Cloud Service Listener not set");
		}
		// Kept true until onPostExecute, which also performs any deferred cleanup.
		operationInProgress = true;
		tasksInFlight++;
		Payload payload = new Payload(RETRIEVE_ISSUERS_LIST_TASK);
		new SecureCloudServiceTask().execute(payload);
	}
	
	/**
	 * This will create the payload object for requesting Issuer Application URL. Also
	 * marks an operation as in progress.
	 */
	public void retrieveIssuerApplicationURL(int iisn) {
		if (secureCloudServiceListener == null) {
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "Secure Cloud Service Listener not set");
		}
		operationInProgress = true;
		tasksInFlight++;
		Payload payload = new Payload(RETRIEVE_ISSUER_APPLICATION_URL_TASK);
		// Only read for the application URL task.
		payload.issuerIISN = iisn;
		new SecureCloudServiceTask().execute(payload);
	}

	/**
	 * This will register the listener.
	 * @param secureCloudServiceListener
	 *            is the ISecureCloudServiceListener.
	 */
	public void setSecureCloudServiceListener(ISecureCloudServiceListener secureCloudServiceListener) {
		this.secureCloudServiceListener = secureCloudServiceListener;
	}

	/**
	 * This is a method to remove the listener associated to service.
	 */
	@Override
	public void removeListener() {
		// Results of running tasks are then dropped, though the operation flag is still cleared.
		secureCloudServiceListener = null;
	}
	
	/**
	 * This is a payload class which will get the
	 * sent/received contents after AsyncTask gets executed.
	 *
	 */
	class Payload {

		int taskType;
		List<Issuer> issuerList;
		EnrollmentData enrollmentData;
		int issuerIISN;
		LorvolorException exception;

		Payload(int taskType) {
			this.taskType = taskType;
		}
	}

	/**
	 * Facade call off the main thread; the listener is called back on it.
	 */
	class SecureCloudServiceTask extends AsyncTask<Payload, Void, Payload> {
		@Override
		protected Payload doInBackground(Payload... objects) {
			Payload payload = null;
			// Facade already cleaned up; a null payload tells onPostExecute to skip callbacks.
			if (secureCloudManagerFacade == null) {
				return payload;
			}
			payload = objects[0];
			try {
				if (payload.taskType == RETRIEVE_ISSUERS_LIST_TASK) {
					payload.issuerList = secureCloudManagerFacade.retrieveIssuerList();
				}
				else if (payload.taskType == RETRIEVE_ISSUER_APPLICATION_URL_TASK) {
					payload.enrollmentData = secureCloudManagerFacade.retrieveIssuerApplicationUrl(payload.issuerIISN);
				}
			} catch (LorvolorException e) {
				new StringBuilder("Lorvolor Exception thrown : ").append(e.getStatusCode());
				payload.exception = e;
			}
			return payload;
		}

		@Override
		protected void onPostExecute(Payload payload) {
			// The listener is read at completion time, so one removed or replaced mid-flight gets
			// no callback or the new one does.
			if (payload != null && secureCloudServiceListener != null) {
				if (payload.exception == null) {
					if (payload.taskType == RETRIEVE_ISSUERS_LIST_TASK) {
						secureCloudServiceListener.onRetrieveIssuersListSuccess(payload.issuerList);
					}
					else if (payload.taskType == RETRIEVE_ISSUER_APPLICATION_URL_TASK) {
						secureCloudServiceListener.onRetrieveIssuerApplicationUrlSuccess(payload.enrollmentData);
					}
				} else {
					if (payload.taskType == RETRIEVE_ISSUERS_LIST_TASK) {
						payload.exception.setEventCode(ISecureCloudServiceListener.RETRIEVE_ISSUER_LIST_EVENT);
					}
					else if (payload.taskType == RETRIEVE_ISSUER_APPLICATION_URL_TASK) {
						payload.exception.setEventCode(ISecureCloudServiceListener.RETRIEVE_ISSUER_APPLICATION_URL_EVENT);
					}
					secureCloudServiceListener.onSecureCloudServiceError(payload.exception);
				}
			}
			// Cleared when the last task completes, even when no callback ran, so a pending destroy can still finish.
			if (--tasksInFlight == 0) {
				operationInProgress = false;
				if (serviceDestroying) {
					doCleanup();
				}
			}
		}
	}
}

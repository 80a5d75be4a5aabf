/*
 * Sends a map of log messages on an AsyncTask through a logging facade built in onCreate, then
 * reports success or failure to the registered listener on the main thread. sendLogMessages sets
 * the inherited operationInProgress flag and the task clears it when done; if the service began
 * destroying meanwhile, the task runs doCleanup itself.
 */
package com.lorvolor.android.ui.service.logging;

import android.os.AsyncTask;

import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.facade.ILorvolorLoggingManagerFacade;
import com.lorvolor.android.core.facade.LorvolorLoggingManagerFacade;
import com.lorvolor.android.core.service.LorvolorLoggingManagerService;
import com.lorvolor.android.ui.service.AbstractUIService;

import java.util.Map;

public class LorvolorLoggingService extends AbstractUIService implements ILorvolorLoggingService {

	private ILorvolorLoggingManagerFacade loggingManagerFacade;
	private ILorvolorLoggingServiceListener loggingServiceListener;
	
	@Override
	public void onCreate() {
		super.onCreate();
		loggingManagerFacade = new LorvolorLoggingManagerFacade(new LorvolorLoggingManagerService());
	}
	
	@Override
	protected void doCleanup() {
		loggingServiceListener = null;
	}
	
	@Override
	public void sendLogMessages(Map<String, String> logger) {
		operationInProgress = true;
		new LorvolorLoggingTask().execute(logger);
	}

	@Override
	public void setLoggingServiceListener(
			ILorvolorLoggingServiceListener loggingServiceListener) {
		this.loggingServiceListener = loggingServiceListener;
	}

	@Override
	public void removeListener() {
		loggingServiceListener = null;
	}


	private class LorvolorLoggingTask extends AsyncTask<Map<String, String>, Void, Void> {

		/**
		 * Set on the background thread and read in onPostExecute; null means the send is reported
		 * as a success.
		 */
		private LorvolorClientException exception;

		@Override
		protected Void doInBackground(Map<String, String>... loggingParam) {
			// Only LorvolorClientException is caught; any other exception from the send is not
			// reported through the listener.
			if (loggingManagerFacade != null) {
				try {
					loggingManagerFacade.sendLogMessage(loggingParam[0]);					
				} catch (LorvolorClientException e) {
					exception = e;
				} 
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// With no facade the send is skipped and exception stays null, so this branch still
			// reports success.
			if (loggingServiceListener != null) {
				if (exception == null) {
					loggingServiceListener.onSendLogMessageSuccess();
				} else {
					loggingServiceListener.onSendLogMessageFail(exception);
				}
			}
			
			operationInProgress = false;
			// If destroying began during the send, cleanup runs now, after the listener has been
			// notified.
			if(serviceDestroying) {
				doCleanup();
			}
		}
	}



}

/*
 * Deletes a device through the security facade off the main thread and reports the outcome to a
 * listener. unlinkDevice needs a listener to be set; it marks an operation in progress and starts
 * an UnlinkDeviceTask with that listener. The task clears the flag when it completes and runs
 * doCleanup if the service is being destroyed.
 */
package com.lorvolor.android.ui.service.security;

import android.os.AsyncTask;

import com.lorvolor.android.core.domain.DeleteDevice;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.SecurityManagerFacade;
import com.lorvolor.android.core.service.SecurityManagerService;
import com.lorvolor.android.ui.service.AbstractUIService;

public class UnlinkDeviceService extends AbstractUIService implements IUnlinkDeviceService {

	private SecurityManagerFacade securityManagerFacade;
	private IUnlinkDeviceListener unlinkDeviceListener;

	public void onCreate() {
		super.onCreate();
		securityManagerFacade = new SecurityManagerFacade(new SecurityManagerService());
		new StringBuilder("SERVICE CREATED: ").append(TAG);
	}

	/**
	 * Called during service destruction. Releases all resources.
	 */
	protected void doCleanup() {
		securityManagerFacade = null;
		unlinkDeviceListener = null;
	}

	class UnlinkDeviceTask extends AsyncTask<DeleteDevice, Void, Boolean> {
		LorvolorException lorvolorException;


		/**
		 * Captured at construction, so calling removeListener or doCleanup on the service after
		 * the task starts does not stop this task's callback.
		 */
		IUnlinkDeviceListener unlinkDeviceListener;

		public UnlinkDeviceTask(IUnlinkDeviceListener unlinkDeviceListener) {
			super();
			this.unlinkDeviceListener = unlinkDeviceListener;
		}

		@Override
		protected Boolean doInBackground(DeleteDevice... devices) {
			Boolean deviceDeletionStatus = null;
			// Read once into a local. If doCleanup has already nulled the field, the task returns
			// null instead of failing, and with no exception set onPostExecute then calls no
			// listener.
			final SecurityManagerFacade securityManagerFacade = UnlinkDeviceService.this.securityManagerFacade;
			if (securityManagerFacade != null) {
				try {
					deviceDeletionStatus = securityManagerFacade.deleteDevice(devices[0]);
				} catch (LorvolorException lorvolorException) {
					new StringBuilder("Lorvolor Exception thrown : ").append(lorvolorException.getStatusCode());
					this.lorvolorException = lorvolorException;
				}
			}
			return deviceDeletionStatus;
		}

		protected void onProgressUpdate(Void value) {
		}

		@Override
		protected void onPostExecute(Boolean status) {
			super.onPostExecute(status);
			if (unlinkDeviceListener != null) {
				// An exception leads to onUnlinkDeviceError and true leads to
				// onUnlinkDeviceSuccess; false, or null with no exception, calls nothing.
				if (status == null && lorvolorException != null) {
					unlinkDeviceListener.onUnlinkDeviceError(lorvolorException);
				} else if (status != null) {
					if (status)
						unlinkDeviceListener.onUnlinkDeviceSuccess();
				}
			}
			// Runs whether or not a callback fired, so a destroy that began while this task ran
			// still gets its cleanup when serviceDestroying is set.
			operationInProgress = false;
			if (serviceDestroying) {
				doCleanup();
			}
		}
	}

	public void unlinkDevice(DeleteDevice deleteDevice) {
		if (unlinkDeviceListener == null) {
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "unlink device Listener not set");
		}
		operationInProgress = true;
		new UnlinkDeviceTask(unlinkDeviceListener).execute(deleteDevice);
	}

	public void setUnlinkDeviceListener(IUnlinkDeviceListener unlinkDeviceListener) {
		this.unlinkDeviceListener = unlinkDeviceListener;
	}

	public void removeListener() {
		unlinkDeviceListener = null;
	}
}

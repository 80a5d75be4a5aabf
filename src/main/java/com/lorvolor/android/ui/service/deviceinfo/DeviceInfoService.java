/*
 * Runs add, update, retrieve and delete operations on additional device information in the
 * background and reports each outcome to one registered listener. Every public operation checks
 * for a listener, wraps its input in a Payload tagged with a task-type code, sets
 * operationInProgress and starts a DeviceInfoServiceTask. The task dispatches on that code to the
 * facade built in onCreate and stores any retrieved list or caught exception back into the same
 * Payload. It then returns the Payload to the main thread. There the matching success callback
 * runs, or the error callback with an event code for the operation, before the flag is cleared and
 * deferred cleanup runs.
 */
package com.lorvolor.android.ui.service.deviceinfo;

import android.os.AsyncTask;

import com.lorvolor.android.core.domain.AdditionalInformationList;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.DeviceInfoManagerFacade;
import com.lorvolor.android.core.facade.IDeviceInfoManagerFacade;
import com.lorvolor.android.ui.service.AbstractUIService;

/**
 * Service to add additional device info
 * 
 */
public class DeviceInfoService extends AbstractUIService implements IDeviceInfoService {

	private final String TAG = DeviceInfoService.class.getSimpleName();

	/**
	 * These task-type codes only select branches inside this class and are separate from the
	 * listener's event codes set on errors.
	 */
	private final int ADD_DEVICE_INFO__TASK = 1001;
	private final int UPDATE_DEVICE_INFO_TASK = 1002;
	private final int RETRIEVE_DEVICE_INFO_TASK = 1003;
	private final int DELETE_DEVICE_INFO_TASK = 1004;

	private IDeviceInfoManagerFacade deviceInfoManagerFacade;
	private IDeviceInfoServiceListener deviceInfoServiceListener;

	public void onCreate() {
		super.onCreate();

		deviceInfoManagerFacade = new DeviceInfoManagerFacade();

	}

	@Override
	protected void doCleanup() {
		// Cleanup drops both the facade and the listener, so a task finishing afterwards calls no
		// listener.
		deviceInfoManagerFacade = null;
		deviceInfoServiceListener = null;
	}

	/**
	 * @param deviceInfoServiceListener
	 *            the deviceInfoServiceListener to set
	 */
	public void setDeviceInfoServiceListener(
			IDeviceInfoServiceListener deviceInfoServiceListener) {
		this.deviceInfoServiceListener = deviceInfoServiceListener;
	}

	@Override
	public void removeListener() {
		this.deviceInfoServiceListener = null;
	}

	@Override
	public void addAdditionalDeviceInfo(
			AdditionalInformationList additionalInformationList) {
		// The check runs before any task starts, so a missing listener fails synchronously with a
		// client exception and operationInProgress is left unchanged.
		if (deviceInfoServiceListener == null) {
			throw new LorvolorClientException(
					LorvolorClientException.LISTENER_NOT_FOUND,
					"Listener null", "Device Info Service Listener not set");
		}

		Payload payload = new Payload(ADD_DEVICE_INFO__TASK);
		payload.additionalInformationList = additionalInformationList;
		operationInProgress = true;
		DeviceInfoServiceTask task = new DeviceInfoServiceTask();
		task.execute(payload);

	}

	public void updateAdditionalDeviceInfo(
			AdditionalInformationList additionalInformationList) {
		if (deviceInfoServiceListener == null) {
			throw new LorvolorClientException(
					LorvolorClientException.LISTENER_NOT_FOUND,
					"Listener null", "Device Info Service Listener not set");
		}
		Payload payload = new Payload(UPDATE_DEVICE_INFO_TASK);
		payload.additionalInformationList = additionalInformationList;
		operationInProgress = true;
		DeviceInfoServiceTask task = new DeviceInfoServiceTask();
		task.execute(payload);
	}

	@Override
	public void retrieveAdditionalDeviceInfo() {
		if (deviceInfoServiceListener == null) {
			throw new LorvolorClientException(
					LorvolorClientException.LISTENER_NOT_FOUND,
					"Listener null", "Device Info Service Listener not set");
		}
		// Retrieve carries no input, and the task fills additionalInformationList with the
		// facade's result.
		Payload payload = new Payload(RETRIEVE_DEVICE_INFO_TASK);
		operationInProgress = true;
		DeviceInfoServiceTask task = new DeviceInfoServiceTask();
		task.execute(payload);
	}

	@Override
	public void deleteAdditionalDeviceInfo(String... deleteKeys) {
		if (deviceInfoServiceListener == null) {
			throw new LorvolorClientException(
					LorvolorClientException.LISTENER_NOT_FOUND,
					"Listener null", "Device Info Service Listener not set");
		}
		Payload payload = new Payload(DELETE_DEVICE_INFO_TASK);
		// The varargs array is stored as passed, and a call with no keys gives an empty array, not
		// null.
		payload.deleteKeys = deleteKeys;
		operationInProgress = true;
		DeviceInfoServiceTask task = new DeviceInfoServiceTask();
		task.execute(payload);

	}

	/**
	 * Container for payload used for AsyncTask background threads.
	 */
	private class Payload {
		/**
		 * Used to pass additional information to Async Task.
		 */
		AdditionalInformationList additionalInformationList;
		/**
		 * The deleteKeys
		 */
		String[] deleteKeys;
		/**
		 * Used to pass exceptions to the Async Task post execute method.
		 */
		LorvolorException lorvolorException;
		/**
		 * Used to identify the task.
		 */
		int taskType;

		/**
		 * Constructor.
		 * 
		 * @param taskType
		 */
		Payload(int taskType) {
			this.taskType = taskType;
		}
	}

	class DeviceInfoServiceTask extends AsyncTask<Payload, Void, Payload> {

		@Override
		protected Payload doInBackground(Payload... payload) {

			// Each execute call here passes exactly one payload, so only the first element is
			// read.
			Payload payloadParam = payload[0];

			try {
				// Read once into a local so cleanup on the main thread cannot null the field
				// midway. If it is already null, no facade call is made and the payload comes back
				// without a result or an exception.
				final IDeviceInfoManagerFacade deviceInfoManagerFacade = DeviceInfoService.this.deviceInfoManagerFacade;
				if (deviceInfoManagerFacade != null)
					if (payloadParam.taskType == ADD_DEVICE_INFO__TASK) {
						deviceInfoManagerFacade
								.addAdditionalDeviceInfo(payloadParam.additionalInformationList);
					} else if (payloadParam.taskType == UPDATE_DEVICE_INFO_TASK) {
						deviceInfoManagerFacade
								.updateAdditionalDeviceInfo(payloadParam.additionalInformationList);
					} else if (payloadParam.taskType == RETRIEVE_DEVICE_INFO_TASK) {
						// Only retrieve writes a result back into the payload, while add, update
						// and delete report success with no data.
						payloadParam.additionalInformationList = deviceInfoManagerFacade
								.retrieveAdditionalDeviceInfo();

					} else if (payloadParam.taskType == DELETE_DEVICE_INFO_TASK) {
						deviceInfoManagerFacade
								.deleteAdditionalDeviceInfo(payloadParam.deleteKeys);

					}
			} catch (LorvolorException pe) {
				new StringBuilder(
						"Lorvolor Exception thrown : ").append(
						pe.getStatusCode());
				// Recording the exception in the payload is how onPostExecute tells failure from
				// success.
				payloadParam.lorvolorException = pe;
			}
			return payloadParam;
		}

		@Override
		protected void onPostExecute(Payload payload) {
			super.onPostExecute(payload);

			// With no listener the outcome is dropped, but the flag reset and deferred cleanup
			// below still run.
			if (deviceInfoServiceListener != null) {
				if (payload.lorvolorException == null) {

					if (payload.taskType == ADD_DEVICE_INFO__TASK) {
						deviceInfoServiceListener
								.onAddAdditionalDeviceInfoSuccess();
					} else if (payload.taskType == UPDATE_DEVICE_INFO_TASK) {
						deviceInfoServiceListener
								.onUpdateAdditionalDeviceInfoSuccess();
					} else if (payload.taskType == RETRIEVE_DEVICE_INFO_TASK) {
						deviceInfoServiceListener
								.onRetrieveAdditionalDeviceInfoSuccess(payload.additionalInformationList);
					} else if (payload.taskType == DELETE_DEVICE_INFO_TASK) {
						deviceInfoServiceListener
								.onDeleteAdditionalDeviceInfoSuccess();
					}

				} else {

					if (payload.taskType == ADD_DEVICE_INFO__TASK) {
						// The event code tells the shared error callback which operation failed,
						// so a failed retrieve arrives with RETRIEVE_DEVICE_INFO_EVENT, 13.
						payload.lorvolorException
								.setEventCode(IDeviceInfoServiceListener.ADD_DEVICE_INFO_EVENT);
					} else if (payload.taskType == UPDATE_DEVICE_INFO_TASK) {
						payload.lorvolorException
								.setEventCode(IDeviceInfoServiceListener.UPDATE_DEVICE_INFO_EVENT);
					} else if (payload.taskType == RETRIEVE_DEVICE_INFO_TASK) {
						payload.lorvolorException
								.setEventCode(IDeviceInfoServiceListener.RETRIEVE_DEVICE_INFO_EVENT);
					} else if (payload.taskType == DELETE_DEVICE_INFO_TASK) {
						payload.lorvolorException
								.setEventCode(IDeviceInfoServiceListener.DELETE_DEVICE_INFO_EVENT);
					}

					deviceInfoServiceListener
							.onDeviceInfoServiceError(payload.lorvolorException);
				}

			}
			// Clearing the flag after the callbacks and only then cleaning up if destroying lets
			// cleanup wait for a running task instead of nulling fields it still needs.
			operationInProgress = false;
			if (serviceDestroying) {
				doCleanup();
			}
		}
	}
}

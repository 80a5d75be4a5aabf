package com.lorvolor.android.ui.service.deviceinfo;

import com.lorvolor.android.core.domain.AdditionalInformationList;
import com.lorvolor.android.core.exception.LorvolorException;

/**
 * Service Listener Adapter for all events for IDeviceInfoServiceListener.
 */
public class DeviceInfoServiceListenerAdapter implements
		IDeviceInfoServiceListener {

	/**
	 * All callbacks are empty so subclasses override only the events they handle.
	 */
	@Override
	public void onAddAdditionalDeviceInfoSuccess() {
		// Do Nothing
	}

	@Override
	public void onRetrieveAdditionalDeviceInfoSuccess(
			AdditionalInformationList additionalInformationList) {
		// Do Nothing
	}

	@Override
	public void onUpdateAdditionalDeviceInfoSuccess() {
		// Do Nothing
	}

	@Override
	public void onDeleteAdditionalDeviceInfoSuccess() {
		// do nothing

	}

	@Override
	public void onDeviceInfoServiceError(LorvolorException pe) {
		// Do Nothing

	}
}

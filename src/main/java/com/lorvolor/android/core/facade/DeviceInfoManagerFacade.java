/*
 * Manages name/value device information on the services through a DeviceInfoManagerService that
 * the facade creates itself. Each operation starts profiling, calls the service, stops profiling
 * and adds a success log entry. On a LorvolorException it stops profiling, adds a failure entry
 * and rethrows. Deletion has no service call of its own: it builds entries with null values and
 * sends them through the update call.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.AdditionalInformation;
import com.lorvolor.android.core.domain.AdditionalInformationList;
import com.lorvolor.android.core.enums.LorvolorLoggingEventType;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.service.DeviceInfoManagerService;
import com.lorvolor.android.core.service.IDeviceInfoManagerService;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoManagerFacade extends SDKLoggingProvider implements
		IDeviceInfoManagerFacade {

	private IDeviceInfoManagerService deviceInfoManagerService;

	/**
	 * The service is built here and not injected, so callers cannot supply a different
	 * implementation.
	 */
	public DeviceInfoManagerFacade() {
		this.deviceInfoManagerService = new DeviceInfoManagerService();
	}

	@Override
	public void addAdditionalDeviceInfo(
			AdditionalInformationList additionalInfoList) {

		startProfiling();
		
		try {
			deviceInfoManagerService.addAdditionalDeviceInfo(additionalInfoList);

			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.ADDITIONAL_DEVICE_INFO_ADD_SUCCESS);
			
		} catch (LorvolorException e) {
			
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.ADDITIONAL_DEVICE_INFO_ADD_FAIL, e);
			throw e;
		}
	}

	@Override
	public void updateAdditionalDeviceInfo(
			AdditionalInformationList additionalInfoList) {

		startProfiling();
		
		try {
			deviceInfoManagerService
					.updateAdditionalDeviceInfo(additionalInfoList);

			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.ADDITIONAL_DEVICE_INFO_UPDATE_SUCCESS);
			
		} catch (LorvolorException e) {
			
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.ADDITIONAL_DEVICE_INFO_UPDATE_FAIL, e);
			throw e;
		}
	}

	@Override
	public AdditionalInformationList retrieveAdditionalDeviceInfo() {

		startProfiling();
		
		try {
			AdditionalInformationList list = deviceInfoManagerService
					.retrieveAdditionalDeviceInfo();

			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.ADDITIONAL_DEVICE_INFO_RETRIEVE_SUCCESS);
			
			return list;
		} catch (LorvolorException e) {
			
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.ADDITIONAL_DEVICE_INFO_RETRIEVE_FAIL, e);
			throw e;
		}
	}

	@Override
	public void deleteAdditionalDeviceInfo(String... deviceInfoNames) {

		// Null or empty input returns before profiling starts, so nothing is sent to the service
		// and no log entry is added.
		if (null == deviceInfoNames || deviceInfoNames.length == 0) {
			return;
		}

		startProfiling();
		
		try {
			AdditionalInformationList additionalInformationList = new AdditionalInformationList();

			// The list starts with capacity 0 and grows as names are added. For example, deleting
			// "a" and "b" yields two entries, ("a", null) and ("b", null).
			List<AdditionalInformation> deleteInfoList = new ArrayList<AdditionalInformation>(
					0);

			// A null value marks the field for deletion in the update call
			for (String fieldName : deviceInfoNames) {
				AdditionalInformation field = new AdditionalInformation(
						fieldName, null);

				deleteInfoList.add(field);
			}

			additionalInformationList
					.setAdditionalInformationList(deleteInfoList);

			// This goes through the update path, so a failure here is thrown by
			// updateAdditionalDeviceInfo but is logged under the delete-fail event type.
			deviceInfoManagerService
					.updateAdditionalDeviceInfo(additionalInformationList);

			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.ADDITIONAL_DEVICE_INFO_DELETE_SUCCESS);
			
		} catch (LorvolorException e) {
			
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.ADDITIONAL_DEVICE_INFO_DELETE_FAIL, e);
			throw e;
		}
	}
}

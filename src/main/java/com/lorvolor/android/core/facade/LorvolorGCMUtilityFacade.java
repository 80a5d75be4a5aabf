package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.AdditionalInformation;
import com.lorvolor.android.core.domain.AdditionalInformationList;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides helper methods for Google Cloud Messaging(GCM)
 * registration.
 * 
 */
public class LorvolorGCMUtilityFacade implements ILorvolorGCMUtilityFacade {

	/**
	 * Sent together with the registration id so the device record is marked as an android device.
	 */
	private static final String LORVOLOR_GCM_DEVICE_TYPE_VALUE = "android";
	private static final String LORVOLOR_GCM_DEVICE_TYPE_KEY = "DEVICE_TYPE";
	/**
	 * This key is what registerForGCM stores, what isRegisteredForGCM looks for and what
	 * unregister deletes; all three must stay in step.
	 */
	private static final String LORVOLOR_GCM_REGISTRATION_KEY = "PUSH_NOTIFICATION_DEVICE_ID";

	/**
	 * Each instance creates its own DeviceInfoManagerFacade, through which all reads and writes
	 * go.
	 */
	private IDeviceInfoManagerFacade deviceInfoManagerFacade = new DeviceInfoManagerFacade();

	/**
	 * @see com.lorvolor.android.core.facade.ILorvolorGCMUtilityFacade#registerForGCM(java.lang.String)
	 */
	public void registerForGCM(String registrationId) {
		// 1) create AdditionalInformationList and call device manager facade
		// API to update additional information.
		AdditionalInformationList additionalInformationList = new AdditionalInformationList();
		// The list starts at capacity 0 and grows as the two entries are added below.
		List<AdditionalInformation> additionalInformationResourceList = new ArrayList<AdditionalInformation>(
				0);
		AdditionalInformation registrationIdInfo = new AdditionalInformation(
				LORVOLOR_GCM_REGISTRATION_KEY, registrationId);
		additionalInformationResourceList.add(registrationIdInfo);
		AdditionalInformation deviceType = new AdditionalInformation(
				LORVOLOR_GCM_DEVICE_TYPE_KEY, LORVOLOR_GCM_DEVICE_TYPE_VALUE);
		additionalInformationResourceList.add(deviceType);
		additionalInformationList
				.setAdditionalInformationList(additionalInformationResourceList);
		// Registration is stored only as additional device info; no value is checked here, so a
		// null or blank id is still sent.
		deviceInfoManagerFacade
				.updateAdditionalDeviceInfo(additionalInformationList);
	}

	/**
	 * @see com.lorvolor.android.core.facade.ILorvolorGCMUtilityFacade#isRegisteredForGCM()
	 */
	public boolean isRegisteredForGCM() {
		// 1) Get additional device Info from device manager facade.
		AdditionalInformationList additionalInformationList = deviceInfoManagerFacade
				.retrieveAdditionalDeviceInfo();
		// 2) Check if additional information list is null/empty or it is
		// not containing the registration id key.
		if (additionalInformationList != null) {
			// Registered means some entry has the registration key with a value that is not blank
			// after trimming; a blank stored value counts as not registered.
			List<AdditionalInformation> additionalInformationResourceList = additionalInformationList
					.getAdditionalInformationList();
			if (additionalInformationResourceList != null
					&& !additionalInformationResourceList.isEmpty()) {
				for (AdditionalInformation additionalInformationResource : additionalInformationResourceList) {

					// Entries with a null key are skipped instead of failing the whole check.
					if (additionalInformationResource.getKey() != null
							&& additionalInformationResource.getKey().equals(
									LORVOLOR_GCM_REGISTRATION_KEY)) {
						if (additionalInformationResource.getValue() != null
								&& !additionalInformationResource.getValue()
										.trim().equals("")) {
							// Returns on the first matching entry with a usable value; later
							// duplicates are not examined.
							return true;
						}
					}
				}
			}
		}
		// Null info, a null or empty list, or no usable registration entry all give false.
		return false;
	}

	/**
	 * @see com.lorvolor.android.core.facade.ILorvolorGCMUtilityFacade#unregister()
	 */
	public void unregister() {
		// 1) Call device manager facade API to delete additional device info
		// with key as "PUSH_NOTIFICATION_DEVICE_ID"
		deviceInfoManagerFacade
				.deleteAdditionalDeviceInfo(LORVOLOR_GCM_REGISTRATION_KEY);
	}
}

package com.lorvolor.android.ui.service.deviceinfo;

import com.lorvolor.android.core.domain.AdditionalInformationList;

/**
 * Interface for the Device Info Service, a local android service for adding,
 * updating, retrieving and deleting additional device info.
 * 
 */

public interface IDeviceInfoService {

	/**
	 * Add Additional Info for the Payload
	 * 
	 * @param additionalInformationList
	 */
	public void addAdditionalDeviceInfo(
			AdditionalInformationList additionalInformationList);

	/**
	 * Update the Additional information about a payload for a customer
	 * 
	 * @param additionalInformationList
	 */
	public void updateAdditionalDeviceInfo(
			AdditionalInformationList additionalInformationList);

	/**
	 * Retrieve Additional information about a payload for a customer
	 */
	public void retrieveAdditionalDeviceInfo();

	/**
	 * Delete Additional Info for the payload for a customer
	 */
	public void deleteAdditionalDeviceInfo(String... deleteKeys);

	/**
	 * Allows the consuming Activity to register a listener.
	 * 
	 * @param deviceInfoServiceListener
	 */
	public void setDeviceInfoServiceListener(
			IDeviceInfoServiceListener deviceInfoServiceListener);

	/**
	 * Allows the consuming Activity to de-register a listener.
	 */
	void removeListener();
}

package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.AdditionalInformationList;

/**
 * Delete is carried out as an update in the implementation, so deletion and update share one
 * service path.
 */
public interface IDeviceInfoManagerFacade {

	/**
	 * Add device info to the services
	 * 
	 * @param additionalInfoList
	 *            The contents of what needs to be set
	 */
	public void addAdditionalDeviceInfo(
			AdditionalInformationList additionalInfoList);

	/**
	 * Update the device infomration on the services
	 * 
	 * @param additionalInfoList
	 *            The contents of what needs to be set
	 */
	public void updateAdditionalDeviceInfo(
			AdditionalInformationList additionalInfoList);

	/**
	 * Get the info from the services
	 * 
	 * @return <code>AdditionalInformationList</code>
	 */
	public AdditionalInformationList retrieveAdditionalDeviceInfo();

	/**
	 * Delete the info from the services
	 * 
	 * @param deviceInfoNames
	 *            Which keys to delete from the server
	 */
	public void deleteAdditionalDeviceInfo(String... deviceInfoNames);
}

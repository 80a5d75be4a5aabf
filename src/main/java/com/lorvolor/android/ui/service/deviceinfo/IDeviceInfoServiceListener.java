package com.lorvolor.android.ui.service.deviceinfo;

import com.lorvolor.android.core.domain.AdditionalInformationList;
import com.lorvolor.android.core.exception.LorvolorException;

/**
 * Service Listener for all events for IDeviceInfoService.
 */
public interface IDeviceInfoServiceListener {

	/**
	 * Set as the event code on the exception passed to onDeviceInfoServiceError, one for each
	 * operation: 11 add, 12 update, 13 retrieve, 14 delete.
	 */
	public static final int ADD_DEVICE_INFO_EVENT = 11;
	public static final int UPDATE_DEVICE_INFO_EVENT = 12;
	public static final int RETRIEVE_DEVICE_INFO_EVENT = 13;
	public static final int DELETE_DEVICE_INFO_EVENT = 14;

	/**
	 * Called on successfully adding the Additional Info for the Payload
	 */
	public void onAddAdditionalDeviceInfoSuccess();

	/**
	 * Called on successfully retrieving the Additional information about a
	 * payload for a customer
	 * 
	 * @param additionalInformationList
	 */
	public void onRetrieveAdditionalDeviceInfoSuccess(
			AdditionalInformationList additionalInformationList);

	/**
	 * Called on successfully updating the Additional Info for the Payload
	 */
	public void onUpdateAdditionalDeviceInfoSuccess();

	/**
	 * Called on successfully deleting the Additional Info for the Payload
	 */
	public void onDeleteAdditionalDeviceInfoSuccess();

	
	/**
	 * Invoked when device info service task results in an error.
	 * 
	 * @param pe
	 */
	abstract void onDeviceInfoServiceError(LorvolorException pe);

}

package com.lorvolor.android.core.facade;

/**
 * GCM registration helper; register with a sender id, check status, or unregister.
 */
public interface ILorvolorGCMUtilityFacade {

	/**
	 * Method called to determine whether a device is already registered for GCM.
	 * 
	 * @return boolean
	 */
	public boolean isRegisteredForGCM();

	/**
	 * Method called to register device for GCM usage.
	 * 
	 * @param senderId
	 */
	public void registerForGCM(String senderId);

	/**
	 * Method called to unregister device for GCM usage.
	 * 
	 */
	public void unregister();

}

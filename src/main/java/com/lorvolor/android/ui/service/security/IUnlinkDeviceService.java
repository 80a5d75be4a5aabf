/*
 * Starts removal of the device described by a DeleteDevice and manages the listener that receives
 * the outcome.
 */
package com.lorvolor.android.ui.service.security;

import com.lorvolor.android.core.domain.DeleteDevice;

public interface IUnlinkDeviceService {

	public void unlinkDevice(DeleteDevice deleteDevice);

	public void setUnlinkDeviceListener(IUnlinkDeviceListener unlinkDeviceListener);

	public void removeListener();
}

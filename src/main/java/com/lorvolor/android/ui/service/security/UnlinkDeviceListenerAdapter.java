/*
 * Empty unlink callbacks to subclass, so a caller can override only success or only error.
 */
package com.lorvolor.android.ui.service.security;

import com.lorvolor.android.core.exception.LorvolorException;

public class UnlinkDeviceListenerAdapter implements IUnlinkDeviceListener {

	public void onUnlinkDeviceSuccess() {
	}

	public void onUnlinkDeviceError(LorvolorException lorvolorException) {
	}

}

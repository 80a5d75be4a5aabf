/*
 * Callbacks for an unlink-device request: a success with no data, or an error with its exception.
 */
package com.lorvolor.android.ui.service.security;

import com.lorvolor.android.core.exception.LorvolorException;

public interface IUnlinkDeviceListener {

	public void onUnlinkDeviceSuccess();

	public void onUnlinkDeviceError(LorvolorException lorvolorException);
}

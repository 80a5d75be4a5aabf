/*
 * No-op listener, so callers can subclass it and override only the callback they need.
 */
package com.lorvolor.android.ui.service.logging;

import com.lorvolor.android.core.exception.LorvolorException;

public class LorvolorLoggingServiceListenerAdapter implements ILorvolorLoggingServiceListener {

	@Override
	public void onSendLogMessageSuccess() {
		// do nothing
	}

	@Override
	public void onSendLogMessageFail(LorvolorException exception) {
		// do nothing
	}

}

/*
 * Callbacks telling a caller whether a log send finished or failed with an exception.
 */
package com.lorvolor.android.ui.service.logging;

import com.lorvolor.android.core.exception.LorvolorException;

public interface ILorvolorLoggingServiceListener {

	void onSendLogMessageSuccess();
	void onSendLogMessageFail(LorvolorException exception);
}

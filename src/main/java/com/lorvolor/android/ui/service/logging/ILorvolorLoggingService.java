/*
 * Contract for sending a map of log messages and registering a listener for the result.
 */
package com.lorvolor.android.ui.service.logging;

import java.util.Map;

public interface ILorvolorLoggingService {

	void sendLogMessages(Map<String, String> logger);
	void setLoggingServiceListener(ILorvolorLoggingServiceListener loggingServiceListener);
	void removeListener();
}

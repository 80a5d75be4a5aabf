/*
 * Forwards log-message maps to the logging service given to the constructor, adding no checks or
 * changes of its own.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.service.ILorvolorLoggingManagerService;

import java.util.Map;

/**
 * This class will be responsible for calling logging service layer.
 * 
 */
public class LorvolorLoggingManagerFacade implements ILorvolorLoggingManagerFacade {

	/**
	 * Set once by the constructor; if it is null, sendLogMessage throws NullPointerException.
	 */
	private ILorvolorLoggingManagerService lorvolorLoggingManagerService;

	/**
	 * Constructor.
	 * 
	 * @param lorvolorLoggingManagerService
	 */
	public LorvolorLoggingManagerFacade(ILorvolorLoggingManagerService lorvolorLoggingManagerService) {
		this.lorvolorLoggingManagerService = lorvolorLoggingManagerService;
	}

	/**
	 * @see com.lorvolor.android.core.facade.ILorvolorLoggingManagerFacade#sendLogMessage(java.util.Map)
	 */
	public void sendLogMessage(Map<String, String> messagesMap) {
		// The map goes to the service as is.
		lorvolorLoggingManagerService.sendLogMessage(messagesMap);
	}
}

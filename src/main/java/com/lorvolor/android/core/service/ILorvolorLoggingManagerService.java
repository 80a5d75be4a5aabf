package com.lorvolor.android.core.service;

import java.util.Map;

/**
 * This class defines the public operations provided by the lorvolor service to support dynamic remote logging
 */
public interface ILorvolorLoggingManagerService {

    /**
     * Process the log message
     *
     * @param logMessage The message to log
     */
    void sendLogMessage(Map<String, String> logMessage);

}

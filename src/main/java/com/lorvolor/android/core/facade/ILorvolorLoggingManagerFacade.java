/*
 * Declares one call that sends a log message built from string attribute pairs.
 */
package com.lorvolor.android.core.facade;

import java.util.Map;

public interface ILorvolorLoggingManagerFacade {
    public void sendLogMessage(Map<String, String> attributeMap);
}

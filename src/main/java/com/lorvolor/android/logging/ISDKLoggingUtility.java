package com.lorvolor.android.logging;

import com.lorvolor.android.core.enums.LorvolorLoggingEntryKey;
import com.lorvolor.android.core.enums.LorvolorLoggingEventType;
import com.lorvolor.android.core.exception.LorvolorException;

import java.util.LinkedHashMap;

/**
 * @class ISDKLoggingUtility
 * @description Interface methods that should be implemented by any classes that expose SDK logging functionality
 */
public interface ISDKLoggingUtility
{
    /**
     * @description Indicate whether custom SDK logging is enabled
     */
    public boolean isCustomLoggingEnabled();

    /**
     * @description Add a success message to the list of logging messages
     * @param lorvolorLoggingEventType Logging event type
     */
    public void addSuccessLogMessage(LorvolorLoggingEventType lorvolorLoggingEventType);

    /**
     * @description Add a success message to the list of logging messages
     * @param lorvolorLoggingEventType Logging event type
     * @param additionalPropertiesMap Map for additional name-value properties for Log message
     */
    public void addSuccessLogMessage(LorvolorLoggingEventType lorvolorLoggingEventType,
            LinkedHashMap<LorvolorLoggingEntryKey, String> additionalPropertiesMap);

    /**
     * @description Add a failed message to the list of logging messages
     * @param lorvolorLoggingEventType Logging event type
     * @param ipAddress IP address of the device
     * @param lorvolorException Lorvolor exception thrown in case of failure
     */
    public void addFailedLogMessage(LorvolorLoggingEventType lorvolorLoggingEventType, String ipAddress, LorvolorException lorvolorException);

    /**
     * @description Add a failed message to the list of logging messages
     * @param lorvolorLoggingEventType Logging event type
     * @param ipAddress IP address of the device
     * @param lorvolorException Lorvolor exception thrown in case of failure
     * @param additionalPropertiesMap Map for additional name-value properties for Log message
     */
    public void addFailedLogMessage(LorvolorLoggingEventType lorvolorLoggingEventType, String ipAddress, LorvolorException lorvolorException,
            LinkedHashMap<LorvolorLoggingEntryKey, String> additionalPropertiesMap);

    /**
     * @description Sends the stored log messages.
     */
    public void sendLogMessages();
}

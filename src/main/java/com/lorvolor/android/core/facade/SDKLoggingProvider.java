package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.enums.LorvolorLoggingEntryKey;
import com.lorvolor.android.core.enums.LorvolorLoggingEventType;
import com.lorvolor.android.core.exception.LorvolorEntityReponseException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.util.ErrorInformation;
import com.lorvolor.android.logging.ISDKLoggingUtility;
import com.lorvolor.android.logging.SDKLoggingHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Base class providing SDK logging functionality.
 */
public class SDKLoggingProvider {
    
    /**
     * The delay in seconds used by sendLogMessagesDelayed before buffered messages are sent.
     */
    static final int SEND_MESSAGE_DELAY_SECONDS = 5;
    
    SDKLoggingHelper sdkLoggingHelper = SDKLoggingHelper.getInstance();
    /**
     * This may be null if logging is not set up when the object is built. Every method below
     * therefore re-fetches it before use.
     */
    ISDKLoggingUtility loggingUtility = sdkLoggingHelper.getSDKLoggingUtility();
    /**
     * Start times are logged in US format with a numeric zone offset, independent of the device
     * locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss Z", Locale.US);
    Date startTime = Calendar.getInstance(Locale.US).getTime();
    /**
     * This holds the System.nanoTime() start value between startProfiling and stopProfiling, and
     * elapsed milliseconds afterwards. Reading it in between yields a raw timestamp.
     */
    long duration;
    /**
     * This flag keeps a second stopProfiling from applying the millisecond conversion to a value
     * that is already in milliseconds.
     */
    boolean profilingStopped;
    
    /**
     * Default constructor, subclasses can call this constructor.
     */
    public SDKLoggingProvider() {
        
    }

    /**
     * Adds a successful log message for the provided event type.
     *
     * @param eventType
     *          the {@link LorvolorLoggingEventType}
     */
    public void addSuccessLogMessage(LorvolorLoggingEventType eventType){
        if (loggingUtility == null) {
            loggingUtility = sdkLoggingHelper.getSDKLoggingUtility();
        }
        // When custom logging is enabled, this provider records nothing and leaves logging
        // entirely to the custom path.
        if (loggingUtility != null && !loggingUtility.isCustomLoggingEnabled()) {
            LinkedHashMap<LorvolorLoggingEntryKey, String> attributes = 
                new LinkedHashMap<LorvolorLoggingEntryKey, String>(2);
            attributes.put(LorvolorLoggingEntryKey.SDK_PROFILE_START_DATE, dateFormat.format(startTime));
            // The duration is logged as whole milliseconds, formatted with no grouping. For
            // example, 2,500,000 ns becomes "2".
            attributes.put(LorvolorLoggingEntryKey.SDK_PROFILE_DURATION, String.format("%d", duration));
            loggingUtility.addSuccessLogMessage(eventType, attributes);
        }
    }

    /**
     * Adds a successful log message for the provided event type, also adding any attributes provided by attrs.
     *
     * @param eventType
     *          the {@link LorvolorLoggingEventType}
     * @param attrs
     *          the custom attributes to add to the successful log message.
     */
    public void addSuccessLogMessage(LorvolorLoggingEventType eventType, LinkedHashMap<LorvolorLoggingEntryKey, String> attrs){
        if (loggingUtility == null) {
            loggingUtility = sdkLoggingHelper.getSDKLoggingUtility();
        }
        if (loggingUtility != null && !loggingUtility.isCustomLoggingEnabled()) {
            // The caller's map is used and modified directly, so the profiling keys are added to
            // the map the caller passed in.
            LinkedHashMap<LorvolorLoggingEntryKey, String> attributes = attrs;
            if (attributes == null) {
                attributes = new LinkedHashMap<LorvolorLoggingEntryKey, String>(2);
            }
            attributes.put(LorvolorLoggingEntryKey.SDK_PROFILE_START_DATE, dateFormat.format(startTime));
            attributes.put(LorvolorLoggingEntryKey.SDK_PROFILE_DURATION, String.format("%d", duration));
            loggingUtility.addSuccessLogMessage(eventType, attributes);
        }
    }

    /**
     * Adds a failed log message for the event type and {@link LorvolorException}.
     *
     * @param eventType
     *          the {@link LorvolorLoggingEventType}
     * @param exception
     *          the exception
     */
    public void addFailedLogMessage(LorvolorLoggingEventType eventType, LorvolorException exception){
        if (loggingUtility == null) {
            loggingUtility = sdkLoggingHelper.getSDKLoggingUtility();
        }
        if (loggingUtility != null && !loggingUtility.isCustomLoggingEnabled()) {
            LinkedHashMap<LorvolorLoggingEntryKey, String> attributes = 
                new LinkedHashMap<LorvolorLoggingEntryKey, String>(2);
            attributes.put(LorvolorLoggingEntryKey.SDK_PROFILE_START_DATE, dateFormat.format(startTime));
            attributes.put(LorvolorLoggingEntryKey.SDK_PROFILE_DURATION, String.format("%d", duration));
            // Only entity response exceptions carry server error details. Other LorvolorExceptions
            // are logged with the profile attributes alone.
            if (exception instanceof LorvolorEntityReponseException) {
                ErrorInformation errorInformation = ((LorvolorEntityReponseException) exception).getErrorInformation();
                if (errorInformation != null) {
                    attributes.put(LorvolorLoggingEntryKey.EVENT_INT_SERVER_ERROR_CODE, errorInformation.getErrorCode());
                    attributes.put(LorvolorLoggingEntryKey.EVENT_INT_SERVER_ERROR_DESCRIPTION, 
                        errorInformation.getErrorDescription());
                }
            }
            // The helper singleton is consulted on every call, so a message provider installed
            // later takes effect right away. Without one, the failure is logged with an empty
            // message.
            if (SDKLoggingHelper.getInstance().getLogMessageProvider() != null) {
                String errorMessage = SDKLoggingHelper.getInstance().getLogMessageProvider()
                    .getErrorMessage(eventType, exception.getStatusCode(), exception);
                loggingUtility.addFailedLogMessage(eventType, errorMessage, exception, attributes);
            } else {
                loggingUtility.addFailedLogMessage(eventType, "", exception, attributes);
            }

        }
    }

    /**
     * Adds a failed log message for the event type, {@link LorvolorException} and any attributes provided by attrs.
     *
     * @param eventType
     *          the {@link LorvolorLoggingEventType} 
     * @param exception
     *          the exception
     * @param attrs
     *          the attributes to add to the log message
     */
    public void addFailedLogMessage(LorvolorLoggingEventType eventType, LorvolorException exception,
        LinkedHashMap<LorvolorLoggingEntryKey, String> attrs){
        if (loggingUtility == null) {
            loggingUtility = sdkLoggingHelper.getSDKLoggingUtility();
        }
        if (loggingUtility != null && !loggingUtility.isCustomLoggingEnabled()) {
            // As in the success variant, the caller's map is modified in place. A null map is
            // replaced with a new map of two initial entries.
            LinkedHashMap<LorvolorLoggingEntryKey, String> attributes = attrs;
            if (attributes == null) {
                attributes = new LinkedHashMap<LorvolorLoggingEntryKey, String>(2);
            }
            attributes.put(LorvolorLoggingEntryKey.SDK_PROFILE_START_DATE, dateFormat.format(startTime));
            attributes.put(LorvolorLoggingEntryKey.SDK_PROFILE_DURATION, String.format("%d", duration));
            if (exception instanceof LorvolorEntityReponseException) {
                ErrorInformation errorInformation = ((LorvolorEntityReponseException) exception).getErrorInformation();
                if (errorInformation != null) {
                    attributes.put(LorvolorLoggingEntryKey.EVENT_INT_SERVER_ERROR_CODE, errorInformation.getErrorCode());
                    attributes.put(LorvolorLoggingEntryKey.EVENT_INT_SERVER_ERROR_DESCRIPTION, 
                        errorInformation.getErrorDescription());
                }
            }
            if (SDKLoggingHelper.getInstance().getLogMessageProvider() != null) {
                String errorMessage = SDKLoggingHelper.getInstance().getLogMessageProvider()
                    .getErrorMessage(eventType, exception.getStatusCode(), exception);
                loggingUtility.addFailedLogMessage(eventType, errorMessage, exception, attributes);
            } else {
                loggingUtility.addFailedLogMessage(eventType, "", exception, attributes);
            }            
        }
    }

    /**
     * Sends the currently buffered log messages.
     */
    public void sendLogMessages() {
        if (loggingUtility == null) {
            loggingUtility = sdkLoggingHelper.getSDKLoggingUtility();
        }
        // Sending is also skipped under custom logging, matching the add methods.
        if (loggingUtility != null && !loggingUtility.isCustomLoggingEnabled()) {
            loggingUtility.sendLogMessages();
        }
    }

    /**
     * Sends the currently buffered log messages after a delay.
     */
    public void sendLogMessagesDelayed() {
        // A new single-thread executor is created on each call and shut down by its own task after
        // sending. Repeated calls each schedule a separate send.
        final ScheduledThreadPoolExecutor threadPoolExecutor = new ScheduledThreadPoolExecutor(1);
        threadPoolExecutor.schedule(new Runnable() {
            public void run() {
                sendLogMessages();
                threadPoolExecutor.shutdown();
                
            }
        }, SEND_MESSAGE_DELAY_SECONDS, TimeUnit.SECONDS);
    }
    
    /**
     * Starts the profiling by setting the start time for this SDK call.
     */
    public void startProfiling() {
        startTime = Calendar.getInstance(Locale.US).getTime();
        // The start instant is captured with nanoTime, which measures elapsed time and is
        // unaffected by wall clock changes. startTime is only the human-readable start.
        duration = System.nanoTime();
        // Clearing the flag re-arms stopProfiling for this call. State is per instance, so
        // overlapping calls on one facade overwrite each other's timing.
        profilingStopped = false;
    }

    /**
     * Stops the profiling by calculating the duration for this call. If the profiling has already been stopped,
     * this call will have no effect.
     */
    public void stopProfiling() {
        if (!profilingStopped) {
            // This converts nanoseconds to milliseconds, truncating toward zero. For example,
            // 1,999,999 ns becomes 1 ms.
            duration = (long) ((System.nanoTime() - duration) * 1e-6);
        }
        // The flag is set even when already true, so any number of calls after the first leave the
        // duration unchanged.
        profilingStopped = true;
    }
}

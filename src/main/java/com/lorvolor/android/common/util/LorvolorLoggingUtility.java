/*
 * Collects SDK log events in a bounded in-memory queue and passes them as one batch to a bound
 * logging service. Callers must call init first. getInstance then binds the service, may start a
 * timer that flushes the queue while the app is in the background, starts location updates when
 * configured, and loads app and device details on a worker thread. Each add method builds a
 * pipe-separated message string holding the date, network, optional location and event data, and
 * drops the oldest message once the queue holds queueSize entries. sendLogMessages numbers the
 * queued strings into one map, and the service listener clears the queue on success or queues a
 * failure event on error.
 */
package com.lorvolor.android.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.IBinder;

import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.core.enums.LorvolorLoggingEntryKey;
import com.lorvolor.android.core.enums.LorvolorLoggingEventType;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.util.DevicePropertyUtil;
import com.lorvolor.android.logging.ISDKLoggingUtility;
import com.lorvolor.android.logging.SDKLoggingHelper;
import com.lorvolor.android.ui.service.common.LocalBinder;
import com.lorvolor.android.ui.service.logging.ILorvolorLoggingService;
import com.lorvolor.android.ui.service.logging.ILorvolorLoggingServiceListener;
import com.lorvolor.android.ui.service.logging.LorvolorLoggingService;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton. State is shared between the caller's threads, the scheduled flush
 * thread, the preload AsyncTask and the service callbacks. The add and send methods are
 * synchronized on this instance.
 */
public class LorvolorLoggingUtility implements ISDKLoggingUtility
{
   private static final String TAG = LorvolorLoggingUtility.class.getSimpleName();

   /**
    * Network names written under NETWORK_NAME when an active network exists: a mobile connection
    * gives cellular, and every other connection type gives wifi.
    */
   private static final String NETWORK_TYPE_CELLULAR = "cellular";
   private static final String NETWORK_TYPE_WIFI = "wifi";

   /**
    * The cap comes from the add methods, which compare the size with queueSize, and not from the
    * queue itself. The 20 passed to the constructor is only the initial capacity.
    */
   private Queue<LorvolorLogMessage> logQueue;
   /**
    * Formats EVENT_DATE as month/day/year, 24-hour time and a numeric zone offset such as +0000,
    * always with US locale symbols.
    */
   private SimpleDateFormat dateFormat;
   private ILorvolorLoggingService lorvolorLoggingService;
   /**
    * Builds the per-event keys in the batch map. The quoted hyphen is literal and 000 pads to
    * three digits, so 1 gives event-001, 42 gives event-042 and 1000 gives event-1000.
    */
   private DecimalFormat decimalFormat;
   private ContextWrapper contextWrapper;
   private String appVersionName;
   private String appVersionCode;
   /**
    * Maximum number of queued messages. It is set once by the first init and can be changed with
    * setQueueSize, which rejects values of zero or below.
    */
   private int queueSize;
   /**
    * Points at the most recently added failure message, which is still inside logQueue, so
    * setLastFailedEventDisplayMessage can change its text before it is sent. It is cleared by a
    * success add, by reset and by every sendLogMessages call.
    */
   private LorvolorLogMessage lastFailedLogMessage;
   /**
    * deviceId and osVersion are filled by the preload task in getInstance and stay null until that
    * task has run.
    */
   private String deviceId;
   private String osVersion;
   /**
    * Holds yes or no when the root check is enabled in configuration, and N/A otherwise. It is set
    * by the preload task.
    */
   private String rooted;
   /**
    * These three flags are read from configuration properties in the three-argument init. They
    * stay false if the properties are missing or the deprecated init is used.
    */
   private boolean locationLoggingEnabled = false;
   private boolean locationLoggingSupported = false;
   private boolean rootCheckEnabled = false;
   /**
    * Set on the main thread once the preload task finishes. Until then, each getInstance call
    * starts another preload task.
    */
   private boolean dataPreloaded;
   /**
    * Only stored and reported here. It is turned on by setCustomLoggingEnabled or by
    * setLoggingEnabled(true).
    */
   private boolean customLoggingEnabled;
   /**
    * When true, getInstance starts the periodic background flush.
    */
   private boolean sendDataInBackground;
   /**
    * Single-thread scheduler for the background flush. It is recreated only when it is null or has
    * terminated.
    */
   private ScheduledThreadPoolExecutor logSubmitPoolExecutor;

   private static LorvolorLoggingUtility lorvolorLoggingUtilityInstance;

   /**
    * Private, so the only instance comes from init.
    */
   private LorvolorLoggingUtility (ContextWrapper contextWrapper)
   {
      this.contextWrapper = contextWrapper;
      // Messages are ordered by creation time, oldest first.
      logQueue = new PriorityBlockingQueue<LorvolorLoggingUtility.LorvolorLogMessage>(20, new Comparator<LorvolorLoggingUtility.LorvolorLogMessage>()
      {

         // Orders by creation time so that poll removes the oldest message. Returns -1 when
         // object1 is the same age or older and 1 otherwise. A null counts as the smaller value.
         public int compare (LorvolorLoggingUtility.LorvolorLogMessage object1, LorvolorLoggingUtility.LorvolorLogMessage object2)
         {
            int retVal = 1;

            if (null == object2)
               return 1;

            if (null == object1)
               return -1;

            // Example: times 1000 and 2000 give 1000 - 2000 = -1000, which is at most 0, so the
            // result is -1 and the message created at 1000 becomes the queue head.
            if (object1.currentTimeInMillis - object2.currentTimeInMillis <= 0)
               retVal = -1;

            return retVal;
         }
      });
      // Shared by every message built by this instance. SimpleDateFormat is not thread-safe, but
      // messages are only built inside synchronized add methods.
      this.dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss Z", Locale.US);
      this.decimalFormat = new DecimalFormat("event'-'000");
   }

   /**
    * Initialize the LorvolorLoggingUtility instance.
    * 
    * @param contextWrapper - Context.
    * @param queueSize - Size of the queue. This size should be greater than 0.
    * @param sendDataInBackground - Send the log data in background.
    */
   public static void init (ContextWrapper contextWrapper, int queueSize, boolean sendDataInBackground)
   {
      // Only the first call creates the instance. Later calls ignore contextWrapper, queueSize and
      // sendDataInBackground, but still run the configuration read below.
      if (null == lorvolorLoggingUtilityInstance)
      {
         // Checked before the instance exists, so a bad size leaves the utility uninitialized and
         // getInstance will keep throwing.
         if (queueSize <= 0)
            throw new IllegalArgumentException("Queue size cannot be negative or zero");

         lorvolorLoggingUtilityInstance = new LorvolorLoggingUtility(contextWrapper);
         lorvolorLoggingUtilityInstance.queueSize = queueSize;
         lorvolorLoggingUtilityInstance.sendDataInBackground = sendDataInBackground;
      }

      // Runs on every init call, so the location and root-check flags are overwritten with the
      // current property values each time.
      LorvolorApplicationConfig lorvolorApplicationConfig = LorvolorApplicationConfig.getLorvolorApplicationConfig();
      Properties paydiantproperties = lorvolorApplicationConfig.getConfigProperties();
      if (null != paydiantproperties)
      {
         // The property names are built at runtime from these byte arrays and passed to
         // getProperty as strings.
         byte[] SDK_LOGGING_SUPPORT_PROPERTY_CONST = new byte[] { 0x70, 0x61, 0x79, 0x64, 0x69, 0x61, 0x6e, 0x74, 0x2e, 0x6d, 0x6f, 0x62, 0x69, 0x6c, 0x65, 0x2e, 0x73, 0x64, 0x6b,
               0x2e, 0x69, 0x6e, 0x74, 0x2e, 0x67, 0x65, 0x6f, 0x2e, 0x6c, 0x6f, 0x67, 0x2e, 0x73, 0x75, 0x70, 0x70, 0x6f, 0x72, 0x74 };
         byte[] LOCATION_LOGGING_ENABLED_PROPERTY_CONST = new byte[] { 0x70, 0x61, 0x79, 0x64, 0x69, 0x61, 0x6e, 0x74, 0x2e, 0x6d, 0x6f, 0x62, 0x69, 0x6c, 0x65, 0x2e, 0x73, 0x64, 0x6b,
               0x2e, 0x69, 0x6e, 0x74, 0x2e, 0x67, 0x65, 0x6f, 0x2e, 0x6c, 0x6f, 0x67, 0x2e, 0x65, 0x6e, 0x61, 0x62, 0x6c, 0x65 };
         byte[] ROOT_CHECK_PROPERTY_CONST = new byte[] { 0x70, 0x61, 0x79, 0x64, 0x69, 0x61, 0x6e, 0x74, 0x2e, 0x6d, 0x6f, 0x62, 0x69, 0x6c, 0x65, 0x2e, 0x73, 0x64, 0x6b, 0x2e, 0x72,
               0x6f, 0x6f, 0x74, 0x2e, 0x63, 0x68, 0x65, 0x63, 0x6b, 0x2e, 0x65, 0x6e, 0x61, 0x62, 0x6c, 0x65 };
         // getProperty falls back to "false" when a property is absent. Boolean.parseBoolean
         // returns true only for "true" in any letter case, so any other text disables the
         // feature.
         lorvolorLoggingUtilityInstance.locationLoggingSupported = Boolean.parseBoolean(paydiantproperties.getProperty(new String(SDK_LOGGING_SUPPORT_PROPERTY_CONST), "false"));
         if (lorvolorLoggingUtilityInstance.locationLoggingSupported)
         {
            // Read only when location logging is supported. Otherwise locationLoggingEnabled keeps
            // its last value, which starts as false.
            lorvolorLoggingUtilityInstance.locationLoggingEnabled = Boolean.parseBoolean(paydiantproperties.getProperty(new String(LOCATION_LOGGING_ENABLED_PROPERTY_CONST), "false"));
         }
         lorvolorLoggingUtilityInstance.rootCheckEnabled = Boolean.parseBoolean(paydiantproperties.getProperty(new String(ROOT_CHECK_PROPERTY_CONST), "false"));
      }
   }

   /**
    * @deprecated use {@link LorvolorLoggingUtility#init(ContextWrapper, int, boolean)} instead
    */
   @Deprecated
   public static void init (ContextWrapper contextWrapper, int queueSize, boolean sendDataInBackground, int minimumRetryThresholdCount, int minimumRetryIntervalInSeconds,
         int minimumReachabilityIntervalInSeconds)
   {
      // The retry and reachability parameters are ignored. Unlike the three-argument init, no
      // configuration properties are read, so location logging and the root check stay off.
      if (null == lorvolorLoggingUtilityInstance)
      {
         if (queueSize <= 0)
            throw new IllegalArgumentException("Queue size cannot be negative or zero");

         lorvolorLoggingUtilityInstance = new LorvolorLoggingUtility(contextWrapper);
         lorvolorLoggingUtilityInstance.queueSize = queueSize;
         lorvolorLoggingUtilityInstance.sendDataInBackground = sendDataInBackground;
      }
   }

   /**
    * Must follow init, or it throws. Each call re-runs several idempotent checks: binding the
    * service, starting the flush executor, starting location updates and preloading device data.
    * Calling it often is therefore expected.
    */
   public static LorvolorLoggingUtility getInstance ()
   {
      if (null == lorvolorLoggingUtilityInstance)
      {
         throw new UnsupportedOperationException("LorvolorLoggingUtility is not initialized. Call LorvolorLoggingUtility#init() before invoking this method");
      }

      // Bind to the logging service if not connected yet.
      if (null == lorvolorLoggingUtilityInstance.lorvolorLoggingService)
      {
         // Binding is asynchronous. lorvolorLoggingService stays null until
         // serviceConnection.onServiceConnected runs, and messages sent before then are kept in
         // the queue but not delivered.
         Intent intent = new Intent(lorvolorLoggingUtilityInstance.contextWrapper, LorvolorLoggingService.class);
         lorvolorLoggingUtilityInstance.contextWrapper.bindService(intent, lorvolorLoggingUtilityInstance.serviceConnection, Context.BIND_AUTO_CREATE);
      }

      if (lorvolorLoggingUtilityInstance.sendDataInBackground)
      {
         if (null == lorvolorLoggingUtilityInstance.logSubmitPoolExecutor || lorvolorLoggingUtilityInstance.logSubmitPoolExecutor.isTerminated())
         {
            // scheduleWithFixedDelay waits 10 seconds before the first run and then 5 seconds
            // after each run finishes, so runs never overlap.
            lorvolorLoggingUtilityInstance.logSubmitPoolExecutor = new ScheduledThreadPoolExecutor(1);
            lorvolorLoggingUtilityInstance.logSubmitPoolExecutor.scheduleWithFixedDelay(new Runnable()
            {
               @Override
               public final void run ()
               {
                  // Flushes only while the app is in the background. In the foreground, callers
                  // must call sendLogMessages themselves.
                  if (AppUtils.isAppInBackground(lorvolorLoggingUtilityInstance.contextWrapper))
                     lorvolorLoggingUtilityInstance.sendLogMessages();
               }
            }, 10, 5, TimeUnit.SECONDS);
         }
      }

      // Location updates start only when both configuration flags are true, and only if the
      // location utility has not already requested them.
      if (lorvolorLoggingUtilityInstance.locationLoggingSupported && lorvolorLoggingUtilityInstance.locationLoggingEnabled)
      {
         if (!LorvolorLocationUtility.getInstance().isLocationUpdatesRequested())
            LorvolorLocationUtility.getInstance().startLocationUpdationService(lorvolorLoggingUtilityInstance.contextWrapper);
      }

      if (!lorvolorLoggingUtilityInstance.dataPreloaded)
      {
         // Collects app version and device data off the main thread, because these lookups can be
         // slow. The results are cached in fields that sendLogMessages reads.
         new AsyncTask<Void, Void, Void>()
         {
            @Override
            protected final Void doInBackground (Void... params)
            {
               try
               {
                  // Each value is fetched only while it is still null, so a repeat preload does
                  // not query the package manager again.
                  if (null == lorvolorLoggingUtilityInstance.appVersionName)
                     lorvolorLoggingUtilityInstance.appVersionName = AppUtils.getAppVersionName(lorvolorLoggingUtilityInstance.contextWrapper);

                  if (null == lorvolorLoggingUtilityInstance.appVersionCode)
                     lorvolorLoggingUtilityInstance.appVersionCode = String.valueOf(AppUtils.getAppVersionCode(lorvolorLoggingUtilityInstance.contextWrapper));
               }
               catch (PackageManager.NameNotFoundException e)
               {
                  // App version details stay unset.
               }

               Map<String, String> deviceParameters = DevicePropertyUtil.retrieveDeviceProperties(lorvolorLoggingUtilityInstance.contextWrapper);
               // Reads the device identifier from the property map under this exact key. If the
               // map lacks the key, deviceId becomes null.
               lorvolorLoggingUtilityInstance.deviceId = deviceParameters.get("MQE8N54N");
               lorvolorLoggingUtilityInstance.osVersion = deviceParameters.get("VERSION");
               // The root check runs only when enabled in configuration, which avoids its cost
               // otherwise.
               if (lorvolorLoggingUtilityInstance.rootCheckEnabled)
               {
                  boolean isRooted = AppUtils.isDeviceRooted(lorvolorLoggingUtilityInstance.contextWrapper);
                  lorvolorLoggingUtilityInstance.rooted = isRooted ? "yes" : "no";
               }
               else
               {
                  lorvolorLoggingUtilityInstance.rooted = "N/A";
               }

               return null;
            }

            @Override
            protected final void onPostExecute (Void result)
            {
               // Runs on the main thread after doInBackground, so the flag is set only after the
               // fields above have been filled.
               lorvolorLoggingUtilityInstance.dataPreloaded = true;
            }
         }.execute();
      }

      return lorvolorLoggingUtilityInstance;
   }

   /**
    * Instance field, so it exists before getInstance first binds. Disconnecting clears the service
    * reference, which makes the next getInstance call bind again.
    */
   private ServiceConnection serviceConnection = new ServiceConnection()
   {

      @Override
      public void onServiceDisconnected (ComponentName name)
      {
         lorvolorLoggingService = null;
      }

      @Override
      public void onServiceConnected (ComponentName name, IBinder serviceBinder)
      {
         // Assumes the logging service runs in this process and returns a LocalBinder.
         LocalBinder binder = (LocalBinder) serviceBinder;
         lorvolorLoggingService = (ILorvolorLoggingService) binder.getService();
         // The listener decides what happens to the queue after a send: success clears it, and
         // failure leaves it in place and adds an error event. A failed batch is therefore sent
         // again, together with that error, on the next flush.
         lorvolorLoggingService.setLoggingServiceListener(new ILorvolorLoggingServiceListener()
         {
            @Override
            public void onSendLogMessageSuccess ()
            {
               // Messages were sent. Hence resetting.
               reset();
            }

            @Override
            public void onSendLogMessageFail (LorvolorException lorvolorException)
            {
               // The failure is logged as a custom event with a fixed message and the service's
               // exception, through the same path as other failures.
               LinkedHashMap<LorvolorLoggingEntryKey, String> customLoggingDataMap = new LinkedHashMap<LorvolorLoggingEntryKey, String>(0);
               customLoggingDataMap.put(LorvolorLoggingEntryKey.CUSTOM_MESSAGE_KEY, "Sending logs failed");
               // When no message provider is registered, the display message stays empty, and
               // getEntryValue then writes it as null.
               String logMessage = "";
               if (SDKLoggingHelper.getInstance().getLogMessageProvider() != null)
               {
                  logMessage = SDKLoggingHelper.getInstance().getLogMessageProvider()
                        .getErrorMessage(LorvolorLoggingEventType.CUSTOM_LOG_EVENT, lorvolorException.getStatusCode(), lorvolorException);
               }
               addFailedLogMessage(LorvolorLoggingEventType.CUSTOM_LOG_EVENT, logMessage, lorvolorException, customLoggingDataMap);
            }
         });
      }
   };

   /**
    * Older add path. It records network information but no location, and it leaves
    * lastFailedLogMessage untouched.
    */
   @Deprecated
   public synchronized void addLogMessage (LorvolorLoggingEventType eventType, String message)
   {
      LinkedHashMap<LorvolorLoggingEntryKey, String> networkInfo = new LinkedHashMap<LorvolorLoggingEntryKey, String>(0);
      Map<String, String> activeNetwork = DevicePropertyUtil.retrieveActiveNetworkInfo(contextWrapper);

      if (null != activeNetwork)
      {
         // Any type other than mobile is logged as wifi.
         if (activeNetwork.get("ACTIVE_NETWORK_TYPE").equals("ACTIVE_NETWORK_TYPE_MOBILE"))
         {
            networkInfo.put(LorvolorLoggingEntryKey.NETWORK_NAME, NETWORK_TYPE_CELLULAR);
         }
         else
         {
            networkInfo.put(LorvolorLoggingEntryKey.NETWORK_NAME, NETWORK_TYPE_WIFI);
         }
      }
      else
      {
         // With no active network, airplane mode gives NOT_AVAILABLE and any other cause gives
         // UNKNOWN.
         String networkName;

         if (DevicePropertyUtil.isAirplaneModeOn(contextWrapper))
         {
            networkName = "NOT_AVAILABLE";
         }
         else
         {
            networkName = "UNKNOWN";
         }
         networkInfo.put(LorvolorLoggingEntryKey.NETWORK_NAME, networkName);
      }

      LinkedHashMap<LorvolorLoggingEntryKey, String> customLoggingDataMap = new LinkedHashMap<LorvolorLoggingEntryKey, String>(0);
      customLoggingDataMap.put(LorvolorLoggingEntryKey.CUSTOM_MESSAGE_KEY, message);
      LorvolorLogMessage lorvolorLogMessage = new LorvolorLogMessage(eventType, networkInfo, customLoggingDataMap);
      // Evicts the oldest message, which is the comparator's head, so a full queue keeps the
      // newest queueSize messages. For example, with queueSize 3 and messages A, B and C queued,
      // adding D removes A.
      if (logQueue.size() == queueSize)
      {
         logQueue.poll();
      }
      logQueue.offer(lorvolorLogMessage);
   }

   @Override
   public synchronized void addSuccessLogMessage (LorvolorLoggingEventType eventType)
   {
      addSuccessLogMessage(eventType, null);
   }

   /**
    * Converts enum keys to their string form and delegates to the String overload. A null map
    * stays null, so the message then carries no event data.
    */
   @Override
   public synchronized void addSuccessLogMessage (LorvolorLoggingEventType eventType, LinkedHashMap<LorvolorLoggingEntryKey, String> eventDataMap)
   {
      LinkedHashMap<String, String> convertedEventDataMap = null;
      // Convert event data map from <LorvolorLoggingEntryKey,String> to <String,String>
      if (null != eventDataMap)
      {
         convertedEventDataMap = new LinkedHashMap<String, String>(0);
         Set<LorvolorLoggingEntryKey> entryKeySet = eventDataMap.keySet();
         for (LorvolorLoggingEntryKey entryKey : entryKeySet)
         {
            convertedEventDataMap.put(entryKey.getEntryKey(), eventDataMap.get(entryKey));
         }
      }
      addSuccessLogMessage(eventType.getEventType(), convertedEventDataMap);
   }

   /**
    * Main success path. It builds the network part, adds location only when a network is active
    * and location logging is both supported and enabled, and queues the message.
    */
   public synchronized void addSuccessLogMessage (String customEventType, LinkedHashMap<String, String> eventDataMap)
   {
      LinkedHashMap<LorvolorLoggingEntryKey, String> networkInfo = new LinkedHashMap<LorvolorLoggingEntryKey, String>(0);
      Map<String, String> activeNetwork = DevicePropertyUtil.retrieveActiveNetworkInfo(contextWrapper);

      if (null != activeNetwork)
      {
         if (activeNetwork.get("ACTIVE_NETWORK_TYPE").equals("ACTIVE_NETWORK_TYPE_MOBILE"))
         {
            networkInfo.put(LorvolorLoggingEntryKey.NETWORK_NAME, NETWORK_TYPE_CELLULAR);
         }
         else
         {
            networkInfo.put(LorvolorLoggingEntryKey.NETWORK_NAME, NETWORK_TYPE_WIFI);
         }

         // Check if location logging is supported
         if (locationLoggingSupported)
         {
            // Check if location logging is enabled
            if (locationLoggingEnabled)
            {
               networkInfo.put(LorvolorLoggingEntryKey.LOCATION_LOGGING_ENABLED, "yes");
               Location location = null;
               try
               {
                  // A location failure is ignored on purpose. The null location then records
                  // CANNOT_DETERMINE_LOCATION for both coordinates.
                  location = LorvolorLocationUtility.getInstance().getLocation(contextWrapper);
               }
               catch (LorvolorClientException lorvolorClientException)
               {
               }
               if (null != location)
               {
                  // Coordinates use Double.toString, for example 40.5 becomes "40.5".
                  networkInfo.put(LorvolorLoggingEntryKey.LATITUDE, Double.toString(location.getLatitude()));
                  networkInfo.put(LorvolorLoggingEntryKey.LONGITUDE, Double.toString(location.getLongitude()));
               }
               else
               {
                  networkInfo.put(LorvolorLoggingEntryKey.LATITUDE, "CANNOT_DETERMINE_LOCATION");
                  networkInfo.put(LorvolorLoggingEntryKey.LONGITUDE, "CANNOT_DETERMINE_LOCATION");
               }
            }
            else
            {
               networkInfo.put(LorvolorLoggingEntryKey.LOCATION_LOGGING_ENABLED, "no");
            }
         }
      }
      else
      {
         String networkName;

         if (DevicePropertyUtil.isAirplaneModeOn(contextWrapper))
         {
            networkName = "NOT_AVAILABLE";
         }
         else
         {
            networkName = "UNKNOWN";
         }
         networkInfo.put(LorvolorLoggingEntryKey.NETWORK_NAME, networkName);
      }

      // The eventDataMap entries follow EVENT_RESULT in the insertion order of the LinkedHashMap.
      LorvolorLogMessage lorvolorSuccessLogMessage = new LorvolorLogMessage(customEventType, networkInfo, eventDataMap);
      if (logQueue.size() == queueSize)
      {
         logQueue.poll();
      }
      logQueue.offer(lorvolorSuccessLogMessage);
      // A success ends the failure sequence, so a later setLastFailedEventDisplayMessage cannot
      // rewrite an older failure.
      lastFailedLogMessage = null;
   }

   @Override
   public synchronized void addFailedLogMessage (LorvolorLoggingEventType eventType, String eventResultDisplayMessage, LorvolorException lorvolorException)
   {
      // Passes a null data map, so only the error code and description entries are added.
      addFailedLogMessage(eventType, eventResultDisplayMessage, lorvolorException, null);
   }

   @Override
   public synchronized void addFailedLogMessage (LorvolorLoggingEventType eventType, String eventResultDisplayMessage, LorvolorException lorvolorException,
         LinkedHashMap<LorvolorLoggingEntryKey, String> eventDataMap)
   {
      LinkedHashMap<String, String> convertedEventDataMap = null;
      // Convert event data map from <LorvolorLoggingEntryKey,String> to <String,String>
      if (null != eventDataMap)
      {
         convertedEventDataMap = new LinkedHashMap<String, String>(0);
         Set<LorvolorLoggingEntryKey> entryKeySet = eventDataMap.keySet();
         for (LorvolorLoggingEntryKey entryKey : entryKeySet)
         {
            convertedEventDataMap.put(entryKey.getEntryKey(), eventDataMap.get(entryKey));
         }
      }

      // The converted string map is merged after the error entries in the String overload.
      addFailedLogMessage(eventType.getEventType(), eventResultDisplayMessage, lorvolorException, convertedEventDataMap);
   }

   /**
    * Core failure path. It builds the same network and location part as the success path, adds
    * error details from the exception, then marks the message as a failure so getEntryValue
    * appends the user message.
    */
   public synchronized void addFailedLogMessage (String customEventType, String eventResultDisplayMessage, Exception exception, LinkedHashMap<String, String> eventDataMap)
   {
      LinkedHashMap<LorvolorLoggingEntryKey, String> networkInfo = new LinkedHashMap<LorvolorLoggingEntryKey, String>(0);
      Map<String, String> activeNetwork = DevicePropertyUtil.retrieveActiveNetworkInfo(contextWrapper);

      if (null != activeNetwork)
      {
         if (activeNetwork.get("ACTIVE_NETWORK_TYPE").equals("ACTIVE_NETWORK_TYPE_MOBILE"))
         {
            networkInfo.put(LorvolorLoggingEntryKey.NETWORK_NAME, NETWORK_TYPE_CELLULAR);
         }
         else
         {
            networkInfo.put(LorvolorLoggingEntryKey.NETWORK_NAME, NETWORK_TYPE_WIFI);
         }

         // Check if location logging is supported
         if (locationLoggingSupported)
         {
            // Check if location logging is enabled
            if (locationLoggingEnabled)
            {
               networkInfo.put(LorvolorLoggingEntryKey.LOCATION_LOGGING_ENABLED, "yes");
               Location location = null;
               try
               {
                  location = LorvolorLocationUtility.getInstance().getLocation(contextWrapper);
               }
               catch (LorvolorClientException locationException)
               {

               }

               if (null != location)
               {
                  networkInfo.put(LorvolorLoggingEntryKey.LATITUDE, Double.toString(location.getLatitude()));
                  networkInfo.put(LorvolorLoggingEntryKey.LONGITUDE, Double.toString(location.getLongitude()));
               }
               else
               {
                  networkInfo.put(LorvolorLoggingEntryKey.LATITUDE, "CANNOT_DETERMINE_LOCATION");
                  networkInfo.put(LorvolorLoggingEntryKey.LONGITUDE, "CANNOT_DETERMINE_LOCATION");
               }
            }
            else
            {
               networkInfo.put(LorvolorLoggingEntryKey.LOCATION_LOGGING_ENABLED, "no");
            }
         }
      }
      else
      {
         String networkName;
         if (DevicePropertyUtil.isAirplaneModeOn(contextWrapper))
         {
            networkName = "NOT_AVAILABLE";
         }
         else
         {
            networkName = "UNKNOWN";
         }
         networkInfo.put(LorvolorLoggingEntryKey.NETWORK_NAME, networkName);
      }

      LinkedHashMap<String, String> errorLoggingDataMap = new LinkedHashMap<String, String>(0);
      // A null exception adds no error code or description entries, and only eventDataMap is
      // logged.
      if (null != exception)
      {
         StringBuffer errorMessageBuffer = new StringBuffer();
         if (exception instanceof LorvolorException)
         {
            LorvolorException lorvolorException = (LorvolorException) exception;
            // The status code is written as an empty string when absent, so the EVENT_ERROR_CODE
            // key is always present for a LorvolorException.
            errorLoggingDataMap.put(LorvolorLoggingEntryKey.EVENT_ERROR_CODE.getEntryKey(), (null != lorvolorException.getStatusCode() ? lorvolorException.getStatusCode().toString() : ""));

            if (null != lorvolorException.getErrorMessage())
            {
               // Each available part is followed by a space before exception.toString(). For
               // example, with error message "Timeout" and no description, the result is "Timeout
               // " followed by the exception's toString text.
               errorMessageBuffer.append(lorvolorException.getErrorMessage()).append(" ");
            }

            if (null != lorvolorException.getErrorDescription())
            {
               errorMessageBuffer.append(lorvolorException.getErrorDescription()).append(" ");
            }
         }
         // Non-Lorvolor exceptions contribute only their toString text, and they never get an
         // error code entry.
         errorMessageBuffer.append(exception.toString());
         errorLoggingDataMap.put(LorvolorLoggingEntryKey.EVENT_ERROR_DESCRIPTION.getEntryKey(), errorMessageBuffer.toString());
      }

      // putAll runs after the error entries, so a caller key that matches the error code or
      // description key replaces those values.
      if (null != eventDataMap)
         errorLoggingDataMap.putAll(eventDataMap);

      LorvolorLogMessage lorvolorErrorLogMessage = new LorvolorLogMessage(customEventType, networkInfo, errorLoggingDataMap);
      // May be null or empty. setLastFailedEventDisplayMessage can replace it later while the
      // message is still queued.
      lorvolorErrorLogMessage.displayMessage = eventResultDisplayMessage;
      lorvolorErrorLogMessage.failureLogMessage = true;

      if (logQueue.size() == queueSize)
      {
         logQueue.poll();
      }

      logQueue.offer(lorvolorErrorLogMessage);
      // Keeps a reference to the newly queued failure so the caller can attach a display message
      // to it afterwards.
      lastFailedLogMessage = lorvolorErrorLogMessage;
   }

   /**
    * Empties the queue and forgets the last failure. It is called by the success callback after a
    * batch is delivered.
    */
   public void reset ()
   {
      if (null != logQueue)
      {
         logQueue.clear();
         lastFailedLogMessage = null;
      }
   }

   /**
    * Send queued log message to server.
    * 
    * @param contextWrapper Ignored. {@link ContextWrapper}
    */
   @Deprecated
   public synchronized void sendLogMessages (ContextWrapper contextWrapper)
   {
      // The argument is ignored, and the stored context is used instead.
      sendLogMessages();
   }

   /**
    * Builds one map with five header entries followed by one event-NNN entry per queued message,
    * and passes it to the service. The queue is not emptied here; it is cleared only by the
    * success callback.
    */
   @Override
   public synchronized void sendLogMessages ()
   {
      if (!logQueue.isEmpty())
      {
         // LinkedHashMap keeps the header entries ahead of the events in insertion order.
         LinkedHashMap<String, String> eventsMap = new LinkedHashMap<String, String>(0);

         // Add SDK Version
         eventsMap.put(LorvolorLoggingEntryKey.SDK_VERSION.getEntryKey(), "5.7.1.1.a");
         // Set the application version
         eventsMap.put(LorvolorLoggingEntryKey.APP_VERSION.getEntryKey(), appVersionName);

         // Set the application version code
         eventsMap.put(LorvolorLoggingEntryKey.APP_VERSION_CODE.getEntryKey(), appVersionCode);

         // Add the preloaded device parameters.
         DevicePropertyUtil.retrieveDeviceProperties(contextWrapper);
         // These values come from the preload task. They are null if it has not finished yet.
         eventsMap.put(LorvolorLoggingEntryKey.DEVICE_ID.getEntryKey(), deviceId);
         eventsMap.put(LorvolorLoggingEntryKey.OS_VERSION.getEntryKey(), osVersion);

         // Events are numbered in iterator order, starting at 1. For example, three queued
         // messages produce keys event-001, event-002 and event-003.
         Iterator<LorvolorLogMessage> lorvolorLogMessageQueueIterator = logQueue.iterator();
         int currentEventCount = 0;
         while (lorvolorLogMessageQueueIterator.hasNext())
         {
            LorvolorLogMessage lorvolorLogMessage = lorvolorLogMessageQueueIterator.next();
            eventsMap.put(decimalFormat.format(++currentEventCount), lorvolorLogMessage.getEntryValue());
         }
         // If the service is not bound yet, nothing is sent and the queue is kept for a later
         // call.
         if (null != lorvolorLoggingService)
            lorvolorLoggingService.sendLogMessages(eventsMap);
      }

      // Runs even when the queue is empty or the service is missing, so later display messages no
      // longer reach the previous failure.
      lastFailedLogMessage = null;
   }

   /**
    * Inner, non-static class, so it can use the outer dateFormat and take part in the outer
    * instance's equality. It holds one event as a prebuilt "key:value" string joined by '|'.
    */
   private class LorvolorLogMessage
   {
      private final static char MESSAGE_SEPARATOR_CHAR = '|';
      String eventType;
      private StringBuffer message;
      /*
       * Display message will only be populated for failed responses.
       */
      String displayMessage;
      // This will be used to process only failure event responses
      boolean failureLogMessage;
      // Creation time, used for ordering, equals and hashCode.
      private long currentTimeInMillis;

      /**
       * Builds the message in this order: EVENT_DATE, each network entry, EVENT_RESULT set to the
       * event type, then the event data entries. The string is fixed at construction, so later map
       * changes are not reflected.
       */
      public LorvolorLogMessage (LorvolorLoggingEventType eventType, LinkedHashMap<LorvolorLoggingEntryKey, String> eventMap, LinkedHashMap<LorvolorLoggingEntryKey, String> eventDataMap)
      {
         this.eventType = eventType.getEventType();
         Calendar now = Calendar.getInstance(Locale.US);
         Date currentDate = now.getTime();
         // Captured separately from the formatted date and used only for ordering and equality.
         currentTimeInMillis = System.currentTimeMillis();

         // The date is formatted to the second. For example, the message starts with the
         // EVENT_DATE key, a colon and a value like 01/02/2023 10:00:00 +0000, with the real
         // current date and time.
         message = new StringBuffer(String.format("%s:%s", LorvolorLoggingEntryKey.EVENT_DATE.getEntryKey(), dateFormat.format(currentDate)));

         Set<LorvolorLoggingEntryKey> eventMapKeySet = eventMap.keySet();
         for (Iterator<LorvolorLoggingEntryKey> eventMapKeySetIterator = eventMapKeySet.iterator(); eventMapKeySetIterator.hasNext();)
         {
            LorvolorLoggingEntryKey eventKey = eventMapKeySetIterator.next();
            message.append(MESSAGE_SEPARATOR_CHAR);
            message.append(String.format("%s:%s", eventKey.getEntryKey(), eventMap.get(eventKey)));
         }

         message.append(MESSAGE_SEPARATOR_CHAR);
         // The event type name is stored as the result value, and it also appears in the eventType
         // field.
         message.append(String.format("%s:%s", LorvolorLoggingEntryKey.EVENT_RESULT.getEntryKey(), eventType.getEventType()));

         if (null != eventDataMap)
         {
            Set<LorvolorLoggingEntryKey> eventDataMapKeySet = eventDataMap.keySet();
            for (Iterator<LorvolorLoggingEntryKey> eventDatakeySetIterator = eventDataMapKeySet.iterator(); eventDatakeySetIterator.hasNext();)
            {
               LorvolorLoggingEntryKey eventKey = eventDatakeySetIterator.next();
               message.append(MESSAGE_SEPARATOR_CHAR);
               message.append(String.format("%s:%s", eventKey.getEntryKey(), eventDataMap.get(eventKey)));
            }
         }
      }

      /**
       * Same layout as the other constructor, but the event type and data keys are plain strings
       * used exactly as given.
       */
      public LorvolorLogMessage (String customEventType, LinkedHashMap<LorvolorLoggingEntryKey, String> eventMap, LinkedHashMap<String, String> eventDataMap)
      {
         this.eventType = customEventType;
         Calendar now = Calendar.getInstance(Locale.US);
         Date currentDate = now.getTime();
         currentTimeInMillis = System.currentTimeMillis();

         message = new StringBuffer(String.format("%s:%s", LorvolorLoggingEntryKey.EVENT_DATE.getEntryKey(), dateFormat.format(currentDate)));

         Set<LorvolorLoggingEntryKey> eventMapKeySet = eventMap.keySet();
         for (Iterator<LorvolorLoggingEntryKey> eventMapKeySetIterator = eventMapKeySet.iterator(); eventMapKeySetIterator.hasNext();)
         {
            LorvolorLoggingEntryKey eventKey = eventMapKeySetIterator.next();
            message.append(MESSAGE_SEPARATOR_CHAR);
            message.append(String.format("%s:%s", eventKey.getEntryKey(), eventMap.get(eventKey)));
         }

         message.append(MESSAGE_SEPARATOR_CHAR);
         message.append(String.format("%s:%s", LorvolorLoggingEntryKey.EVENT_RESULT.getEntryKey(), customEventType));

         if (null != eventDataMap)
         {
            Set<String> eventDataMapKeySet = eventDataMap.keySet();
            for (Iterator<String> eventDatakeySetIterator = eventDataMapKeySet.iterator(); eventDatakeySetIterator.hasNext();)
            {
               String eventKey = eventDatakeySetIterator.next();
               message.append(MESSAGE_SEPARATOR_CHAR);
               message.append(String.format("%s:%s", eventKey, eventDataMap.get(eventKey)));
            }
         }
      }

      /**
       * Success messages are returned as built. Failure messages get EVENT_USER_MESSAGE appended
       * on each call, so a display message set after queuing is still included.
       */
      public String getEntryValue ()
      {
         if (failureLogMessage)
         {
            // An empty display message is normalized to null, and %s then writes the text null.
            // Both cases therefore look the same in the log.
            if (null == displayMessage || displayMessage.equals(""))
            {
               displayMessage = null;
            }
            // Copies the buffer so that repeated calls do not keep appending to the stored
            // message.
            StringBuffer entry = new StringBuffer(message);
            entry.append(MESSAGE_SEPARATOR_CHAR);
            entry.append(String.format("%s:%s", LorvolorLoggingEntryKey.EVENT_USER_MESSAGE.getEntryKey(), displayMessage));
            return entry.toString();
         }
         return this.message.toString();
      }

      /**
       * Consistent with equals: it combines the outer instance's hash and the creation time.
       */
      @Override
      public int hashCode ()
      {
         final int prime = 31;
         int result = 1;
         result = prime * result + getOuterType().hashCode();
         // Folds the 64-bit time into an int by XOR-ing the high half into the low half, the usual
         // Long.hashCode approach.
         result = prime * result + (int) (currentTimeInMillis ^ (currentTimeInMillis >>> 32));
         return result;
      }

      /**
       * Two messages are equal when they belong to the same utility instance and share a creation
       * millisecond. The text is not compared.
       */
      @Override
      public boolean equals (Object obj)
      {
         if (this == obj)
            return true;
         if (obj == null)
            return false;
         if (!(obj instanceof LorvolorLogMessage))
            return false;
         LorvolorLogMessage other = (LorvolorLogMessage) obj;
         if (!getOuterType().equals(other.getOuterType()))
            return false;
         if (currentTimeInMillis != other.currentTimeInMillis)
            return false;
         return true;
      }

      /**
       * Gives equals and hashCode access to the enclosing instance.
       */
      private LorvolorLoggingUtility getOuterType ()
      {
         return LorvolorLoggingUtility.this;
      }
   }

   /**
    * Checks whether custom logging is enabled
    * 
    * @return true if custom logging is enabled
    */
   @Override
   public boolean isCustomLoggingEnabled ()
   {
      // Reports the flag set by setCustomLoggingEnabled or setLoggingEnabled.
      return this.customLoggingEnabled;
   }

   /**
    * Enable custom logging
    * 
    * @param enableCustomLogging
    */
   public void setCustomLoggingEnabled (boolean enableCustomLogging)
   {
      this.customLoggingEnabled = enableCustomLogging;
   }

   /**
    * Always returns false.
    * 
    * @return false
    */
   @Deprecated
   public boolean isLocationLoggingEnabled ()
   {
      // Location logging is now controlled only through configuration properties read in init, so
      // this getter does not reflect that state.
      return false;
   }

   /**
    * This method does nothing.
    * 
    * @param enableLocationLogging
    */
   @Deprecated
   public void setLocationLoggingEnabled (boolean enableLocationLogging)
   {
      // No operation
   }

   /**
    * This method returns true always.
    * 
    * @return isLoggingEnabled - Signifies whether logging is enabled or not.
    */
   public boolean isLoggingEnabled ()
   {
      // Logging cannot be turned off through this class.
      return true;
   }

   /**
    * Enables custom logging when true is passed; false is ignored.
    * 
    * @param enableLogging - Signifies whether logging should be enabled.
    */
   @Deprecated
   public void setLoggingEnabled (boolean enableLogging)
   {
      // Can only switch custom logging on. A false argument leaves the current value unchanged.
      if (enableLogging)
         this.customLoggingEnabled = true;
   }

   /**
    * Returns the maximum number of queued log messages.
    */
   public int getQueueSize ()
   {
      return this.queueSize;
   }

   /**
    * Sets the maximum number of queued log messages. Must be greater than 0.
    */
   public void setQueueSize (int queueSize)
   {
      // Enforces the same rule as init. The new limit is checked on the next add.
      if (queueSize <= 0)
         throw new IllegalArgumentException("Queue size cannot be negative or zero");

      this.queueSize = queueSize;
   }

   /**
    * This method does nothing.
    * 
    * @return null
    */
   @Deprecated
   public Date getLastReachabilityFailedDate ()
   {
      // Reachability tracking is no longer kept, so there is no date to return.
      return null;
   }

   /**
    * This method does nothing.
    * 
    * @param lastReachabilityFailedDate - ignored.
    */
   @Deprecated
   public void setLastReachabilityFailedDate (Date lastReachabilityFailedDate)
   {
      // No operation

   }

   /**
    * This method does nothing.
    * 
    * @return null
    */
   @Deprecated
   public Date getLastReachabilitySuccessDate ()
   {
      // Always returns null, for the same reason as the failed-date getter.
      return null;
   }

   /**
    * This method does nothing.
    * 
    * @param lastReachabilitySuccessDate - ignored.
    */
   @Deprecated
   public void setLastReachabilitySuccessDate (Date lastReachabilitySuccessDate)
   {
      // No operation

   }

   /*
    * Returns the context wrapper passed to init.
    */
   public ContextWrapper getContextWrapper ()
   {
      // Returns the context captured by the first init call.
      return this.contextWrapper;
   }

   /**
    * This setter is used to add the message to the last failed {@link LorvolorLogMessage}.
    * 
    * @param displayMessage - Display message
    */
   public void setLastFailedEventDisplayMessage (String displayMessage)
   {
      // Has an effect only between a failure add and the next success add, reset or send.
      // Otherwise there is no target message and the call does nothing.
      if (null != lastFailedLogMessage)
      {
         lastFailedLogMessage.displayMessage = displayMessage;
      }
   }
}

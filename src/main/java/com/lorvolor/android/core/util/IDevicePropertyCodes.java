package com.lorvolor.android.core.util;

/**
 * The values of these constants are map keys sent out with device data, so changing a value
 * changes what is sent.
 */
public interface IDevicePropertyCodes {

			// Final values to lookup the map

			 public static final String APP_IDENTIFIER = "PBN56493";
	
			/**
			 * @deprecated No longer used.
			 */ 
			 @Deprecated
			 public static final String IMEI_NUMBER = "MQE8N54N";

			 /**
			  * Shares its value with IMEI_NUMBER, so both constants read the same map entry.
			  */
			 public static final String DEVICE_ID = "MQE8N54N";

			 public static final String MANUFACTURER = "GH91REHH";

			 public static final String BRAND = "36GHMK9N";

			 public static final String MODEL = "IKL409WQ";

			 public static final String CPU_ARCHITECT = "HR744BBR";

			 public static final String NETWORK_OPERATOR_NAME = "NETWORK_OPERATOR_NAME";

			 /**
			  * Holds Build.VERSION.RELEASE, the OS release, not the app version.
			  */
			 public static final String BUILD_VERSION = "VERSION";

			 public static final String WIFI_SSID = "SSID";

			 public static final String WIFI_MAC_ADDRESS = "MAC_ADDRESS";
			
			// Final Values for Current System Info
			 public static final String NO_OF_RUNNING_PROCESSES = "NO_OF_RUNNING_PROCESSES";
			
			 public static final String AVAILABLE_MEMORY = "AVAILABLE_MEMORY";
			
			// To represent active network type . By Default when Active Network
			// info is queried only active network info must be returned.
			// That is if 3g and WI-Fi both are used then 3 g info must be sent.
			
			 public static final String ACTIVE_NETWORK_TYPE = "ACTIVE_NETWORK_TYPE";
			
			 /**
			  * Mobile is reported instead of Wi-Fi whenever the cellular check passes.
			  */
			 public static final String ACTIVE_NETWORK_TYPE_MOBILE = "ACTIVE_NETWORK_TYPE_MOBILE";
			
			 public static final String ACTIVE_NETWORK_TYPE_WIFI = "ACTIVE_NETWORK_TYPE_WIFI";

}

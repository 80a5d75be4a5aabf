/*
 * Pairs each logging field with the string key that getEntryKey returns. The fields cover device
 * profile data, event results and errors, scanned tokens, transactions, location, and BLE details.
 * The key is a separate literal rather than the constant name, and it often differs from it, e.g.
 * TRANSACTION_EVENT_MERCHANT_NAME gives "apName".
 */
package com.lorvolor.android.core.enums;

/**
 * This enum class represents various entry keys that are used for logging events and profile
 * information.
 */
@SuppressWarnings("unused")
public enum LorvolorLoggingEntryKey {

	NETWORK_NAME("network"),
	MAC_ADDRESS("macAddress"),

	@SuppressWarnings("unused")
	WIFI_SSID("ssid"),

	/**
	 * Deprecated; its key "deviceId" is the same string DEVICE_ID uses.
	 */
	@Deprecated
	IMEI("deviceId"),

	DEVICE_ID("deviceId"),
	OS_VERSION("deviceOS"),
	AVAILABLE_MEMORY("deviceAvailableMemory"),
	RUNNING_PROCESSES("deviceNumberOfProcesses"),
	MANUFACTURER("deviceManufacturer"),
	BRAND("deviceBrand"),
	MODEL("deviceModel"),
	LAST_SUCCESSFUL_HEARTBEAT("lastSuccessfulHeartbeat"),
	LAST_FAILED_HEARTBEAT("lastFailedHeartbeat"),
	APP_VERSION("appVersion"),

	EVENT_DATE("date"),
	EVENT_RESULT("result"),
	EVENT_USER_MESSAGE("userMsg"),
	EVENT_ERROR_CODE("errCode"),
	EVENT_ERROR_DESCRIPTION("errDesc"),

	SCAN_EVENT_TOKEN("token"),

	TRANSACTION_EVENT_REF_ID("txRefId"),
	TRANSACTION_EVENT_TX_TYPE("txType"),
	TRANSACTION_EVENT_MERCHANT_NAME("apName"),
	TRANSACTION_EVENT_STORE_LOCATION_NAME("alName"),
	TRANSACTION_EVENT_PAYMENT_TOTAL("total"),

	RECEIPTS_EVENT_COUNT("numberOfReceipts"),

	DEVICE_STATUS_CHECK_EVENT_ACTIVE("active"),
	DEVICE_STATUS_CHECK_EVENT_REGISTERED("registered"),

	CUSTOM_MESSAGE_KEY("custom_message"),
	LATITUDE("latitude"),
	LONGITUDE("longitude"),
	/**
	 * Same "duration" key as SDK_PROFILE_DURATION, so the key string alone cannot tell the two
	 * apart.
	 */
	ROUNDTRIP_DURATION("duration"),
	LOCATION_LOGGING_ENABLED("locSrvsOn"),

	@Deprecated
	DEVICE_ROOTED("isModifiedOS"),

	SDK_VERSION("sdkVersion"),
	LOYALTY_REGISTRATION_STATUS("userRegistered"),
	TX_FLOW_STEP("action"),
	APP_VERSION_CODE("vcode"),
	BLE_DEVICE_NAME("name"),
	/**
	 * Shares "uuid" with BLE_SERVICE_UUID.
	 */
	BLE_DEVICE_ADDRESS("uuid"),
	BLE_SERVICE_ID("id"),
	BLE_SERVICE_UUID("uuid"),
	LOGIN_ACTION("login_action"),
	REGISTRATION_ACTION("register_action"),
	BLE_SERVICES("services"),
	SDK_PROFILE_START_DATE("startTime"),
	SDK_PROFILE_DURATION("duration"),
	EVENT_INT_SERVER_ERROR_CODE("ErrorCode"),
    EVENT_INT_SERVER_ERROR_DESCRIPTION("ErrorDesc");

    /**
     * Assigned only in the constructor; no code here changes it afterward.
     */
    private String entryKey;

    private LorvolorLoggingEntryKey(String entryKey) {
        this.entryKey = entryKey;
    }

    public final String getEntryKey() {
        return this.entryKey;
    }
}

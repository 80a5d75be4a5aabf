/*
 * Enumerates the logging events, each tied to a fixed string that getEventType returns and toEnum
 * maps back to the constant. Most events come as a _SUCCESS/_FAIL pair for one operation, covering
 * login, scanning, payments and refunds, accounts, profile changes, offers, loyalty, BLE and
 * enrollment. The strings often differ from the constant names, so a round trip must go through
 * the string, not name(): toEnum(VERIFY_ACCOUNT_SUCCESS.getEventType()) matches
 * "account_activation_success" and returns VERIFY_ACCOUNT_SUCCESS. When two constants share a
 * string, declaration order decides which one toEnum returns.
 */
package com.lorvolor.android.core.enums;

/**
 * This enum class represents various logging events.
 */
@SuppressWarnings("unused")
public enum LorvolorLoggingEventType {

	/**
	 * A login outcome is logged with one of these two; toEnum("login_fail") returns LOGIN_FAILED,
	 * while "login_failed" matches nothing and yields null.
	 */
	LOGIN_SUCCESS("login_success"),
	LOGIN_FAILED("login_fail"),
	LOGOFF_SUCCESS("logoff_success"),
	LOGOFF_FAIL("logoff_fail"),
	/**
	 * Plain scan outcomes; NFC_SCAN_* and BLE_TOKEN_SCAN_* below carry their own distinct strings,
	 * so a plain scan string never resolves to those.
	 */
	SCAN_SUCCESS("scan_success"),
	SCAN_FAIL("scan_fail"),
	TX_INFO_RETRIEVE_SUCCESS("tx_info_retrieve_success"),
	TX_INFO_RETRIEVE_FAIL("tx_info_retrieve_fail"),
	/**
	 * Each money movement (payment, cash access, refund) has a success/fail pair here, and its
	 * cancellation has a separate pair below with "_cancel_" in the string.
	 */
	PAYMENT_SUCCESS("payment_success"),
	PAYMENT_FAIL("payment_fail"),
	CASH_ACCESS_SUCCESS("cash_access_success"),
	CASH_ACCESS_FAIL("cash_access_fail"),
	REFUND_SUCCESS("refund_success"),
	REFUND_FAIL("refund_fail"),
	PAYMENT_CANCEL_SUCCESS("payment_cancel_success"),
	PAYMENT_CANCEL_FAIL("payment_cancel_fail"),
	CASH_ACCESS_CANCEL_SUCCESS("cash_access_cancel_success"),
	CASH_ACCESS_CANCEL_FAIL("cash_access_cancel_fail"),
	REFUND_CANCEL_SUCCESS("refund_cancel_success"),
	REFUND_CANCEL_FAIL("refund_cancel_fail"),

	/**
	 * Plural ACCOUNTS_* cover the account list; ACCOUNT_REFRESH_* just below and
	 * ACCOUNT_RETRIEVE_* further down use different strings ("account_refresh_...",
	 * "single_account_retrieve_..."), so one letter in the constant name separates distinct
	 * events.
	 */
	ACCOUNTS_RETRIEVE_SUCCESS("accounts_retrieve_success"),
	ACCOUNTS_RETRIEVE_FAIL("accounts_retrieve_fail"),
	ACCOUNTS_REFRESH_SUCCESS("accounts_refresh_success"),
	ACCOUNTS_REFRESH_FAIL("accounts_refresh_fail"),

    ACCOUNT_REFRESH_SUCCESS("account_refresh_success"),
    ACCOUNT_REFRESH_FAIL("account_refresh_fail"),

	RECEIPTS_RETRIEVE_SUCCESS("receipts_retrieve_success"),
	RECEIPTS_RETRIEVE_FAIL("receipts_retrieve_fail"),
	RECEIPTS_REFRESH_SUCCESS("receipts_refresh_success"),
	RECEIPTS_REFRESH_FAIL("receipts_refresh_fail"),

	NFC_SCAN_SUCCESS("nfc_scan_success"),
	NFC_SCAN_FAIL("nfc_scan_fail"),
	/**
	 * A single event with no success/fail partner.
	 */
	CONNECTION_LOST("connection_lost"),
	DEVICE_STATUS_CHECK_SUCCESS("device_status_check_success"),
	DEVICE_STATUS_CHECK_FAIL("device_status_check_fail"),

	/**
	 * Deprecated constants are still part of values(), so toEnum keeps resolving their strings,
	 * e.g. "device_registered_success" returns this constant.
	 */
	@Deprecated
	DEVICE_REGISTERED_SUCCESS("device_registered_success"),

	@Deprecated
	DEVICE_REGISTERED_FAIL("device_registered_fail"),

	/**
	 * MFA events use "mfa_questions_" for retrieval and "mfa_answers_" for update and submit
	 * (MFA_UPDATE_*, MFA_SUBMIT_*), so the string, not the constant prefix, separates them.
	 */
	MFA_RETRIEVE_SUCCESS("mfa_questions_retrieve_success"),
	MFA_RETRIEVE_FAIL("mfa_questions_retrieve_fail"),
	USER_ID_AVAILABLE_SUCCESS("user_id_availability_check_success"),
	USER_ID_AVAILABLE_FAIL("user_id_availability_check_fail"),
	REGISTER_USER_SUCCESS("user_registration_success"),
	REGISTER_USER_FAIL("user_registration_fail"),
	USER_PROFILE_UPDATE_SUCCESS("user_profile_update_success"),
	USER_PROFILE_UPDATE_FAIL("user_profile_update_fail"),
	PASSWORD_UPDATE_SUCCESS("password_update_success"),
	PASSWORD_UPDATE_FAIL("password_update_fail"),
	PASSCODE_UPDATE_SUCCESS("passcode_update_success"),
	PASSCODE_UPDATE_FAIL("passcode_update_fail"),
	MFA_UPDATE_SUCCESS("mfa_answers_update_success"),
	MFA_UPDATE_FAIL("mfa_answers_update_fail"),
	/**
	 * Expired-password reset and forgot-password reset both contain "password_reset"; toEnum needs
	 * the whole string, so "password_reset_success" maps to FORGOT_PASSWORD_RESET_SUCCESS and not
	 * to the expired variant.
	 */
	EXPIRED_PASSWORD_UPDATE_SUCCESS("expired_password_reset_success"),
	EXPIRED_PASSWORD_UPDATE_FAIL("expired_password_reset_fail"),
	FORGOT_PASSWORD_RESET_SUCCESS("password_reset_success"),
	FORGOT_PASSWORD_RESET_FAIL("password_reset_fail"),
	FORGOT_PASSCODE_RESET_SUCCESS("passcode_reset_success"),
	FORGOT_PASSCODE_RESET_FAIL("passcode_reset_fail"),

	FORGOT_USERNAME_REQUEST_SUCCESS("username_request_success"),
	FORGOT_USERNAME_REQUEST_FAIL("username_request_fail"),

	MFA_SUBMIT_SUCCESS("mfa_answers_submit_success"),
	MFA_SUBMIT_FAIL("mfa_answers_submit_fail"),

	/**
	 * Account management events; VERIFY_ACCOUNT_* logs as "account_activation_..." rather than a
	 * verify string.
	 */
	ACCOUNT_CONFIG_RETRIEVE_SUCCESS("account_config_retrieve_success"),
	ACCOUNT_CONFIG_RETRIEVE_FAIL("account_config_retrieve_fail"),
	ADD_ACCOUNT_SUCCESS("account_add_success"),
	ADD_ACCOUNT_FAIL("account_add_fail"),
	UPDATE_ACCOUNT_SUCCESS("account_update_success"),
	UPDATE_ACCOUNT_FAIL("account_update_fail"),
	DELETE_ACCOUNT_SUCCESS("account_delete_success"),
	DELETE_ACCOUNT_FAIL("account_delete_fail"),
	VERIFY_ACCOUNT_SUCCESS("account_activation_success"),
	VERIFY_ACCOUNT_FAIL("account_activation_fail"),

	UNLINK_DEVICE_SUCCESS("device_unlink_success"),
	UNLINK_DEVICE_FAIL("device_unlink_fail"),

	@Deprecated
	VALIDATE_DEVICE_SUCCESS("validate_device_success"),

	@Deprecated
	VALIDATE_DEVICE_FAIL("validate_device_fail"),

	WIFI_PROFILE_INSTALL_SUCCESS("wifi_profile_installation_success"),
	WIFI_PROFILE_INSTALL_FAIL("wifi_profile_installation_fail"),

	/**
	 * OFFER_* strings carry "available_offer_" while MY_OFFER_* below carry "my_offer_", keeping
	 * the two offer lists apart.
	 */
	OFFER_RETRIEVE_SUCCESS("available_offer_retrieve_success"),
	OFFER_RETRIEVE_FAIL("available_offer_retrieve_fail"),

	OFFER_ACTIVATE_SUCCESS("available_offer_activate_success"),
	OFFER_ACTIVATE_FAIL("available_offer_activate_fail"),

	@Deprecated
	MY_OFFER_REDEEM_SUCCESS("my_offer_redeem_success"),

	@Deprecated
	MY_OFFER_REDEEM_FAIL("my_offer_redeem_fail"),

	MY_OFFER_RETRIEVE_SUCCESS("my_offer_retrieve_success"),
	MY_OFFER_RETRIEVE_FAIL("my_offer_retrieve_fail"),
	MY_OFFER_REMOVE_SUCCESS("my_offer_remove_success"),
	MY_OFFER_REMOVE_FAIL("my_offer_remove_fail"),

	PASSWORD_POLICY_RETRIEVAL_SUCCESS("password_policy_retieve_success"),
	PASSWORD_POLICY_RETRIEVAL_FAIL("password_policy_retieve_fail"),

	@Deprecated
	REFUND_INFO_RETRIEVE_SUCCESS("refund_info_retrieve_success"),

	@Deprecated
	REFUND_INFO_RETRIEVE_FAIL("refund_info_retrieve_fail"),

	ACCOUNT_BILLING_ADDRESS_RETRIEVE_SUCCESS("billing_address_retrieve_success"),
    ACCOUNT_BILLING_ADDRESS_RETRIEVE_FAIL("billing_address_retrieve_fail"),
	/**
	 * Shares its strings with CUSTOMER_INFO_RETRIEVE_* below; since toEnum walks values() in
	 * declaration order, toEnum("user_info_retrieve_success") always returns
	 * PROFILE_INFO_RETRIEVE_SUCCESS, never the customer constant.
	 */
	PROFILE_INFO_RETRIEVE_SUCCESS("user_info_retrieve_success"),
	PROFILE_INFO_RETRIEVE_FAIL("user_info_retrieve_fail"),
	/**
	 * Logs as "device_session_expired" and, like CUSTOM_LOG_EVENT below, has no success/fail
	 * partner.
	 */
	USER_SESSION_EXPIRED("device_session_expired"),
	DEVICE_DESCRIPTION_UPDATE_SUCCESS("device_description_update_success"),
	DEVICE_DESCRIPTION_UPDATE_FAIL("device_description_update_fail"),
	CUSTOM_LOG_EVENT("custom_log_event"),

	ACCOUNT_BALANCE_REFRESH_SUCCESS("account_balance_refresh_success"),
	ACCOUNT_BALANCE_REFRESH_FAIL("account_balance_refresh_fail"),

	ALL_TENDER_TYPES_RETRIEVE_SUCCESS("tender_type_all_retrieve_success"),
	ALL_TENDER_TYPES_RETRIEVE_FAIL("tender_type_all_retrieve_fail"),

	TENDER_TYPE_RETRIEVE_SUCCESS("tender_type_retrieve_success"),
	TENDER_TYPE_RETRIEVE_FAIL("tender_type_retrieve_fail"),

	ISSUER_LIST_RETRIEVE_SUCCESS("issuer_list_retrieve_success"),
	ISSUER_LIST_RETRIEVE_FAIL("issuer_list_retrieve_fail"),

	ISSUER_APPLICATION_URL_RETRIEVE_SUCCESS("enrollment_url_retrieve_success"),
	ISSUER_APPLICATION_URL_RETRIEVE_FAIL("enrollment_url_retrieve_fail"),

    TOKEN_RETRIEVE_SUCCESS("token_obtain_success"),
    TOKEN_RETRIEVE_FAIL("token_obtain_fail"),

    TOKEN_RELEASE_SUCCESS("token_release_success"),
    TOKEN_RELEASE_FAIL("token_release_fail"),

	/**
	 * Transaction-flow events use short "_txn_" strings, e.g. TX_FLOW_UPDATE_SUCCESS gives
	 * "update_txn_success".
	 */
	TX_FLOW_METADATA_RETRIEVE_SUCCESS("retrieve_txn_meta_success"),
	TX_FLOW_METADATA_RETRIEVE_FAIL("retrieve_txn_meta_fail"),
	TX_FLOW_UPDATE_SUCCESS("update_txn_success"),
	TX_FLOW_UPDATE_FAIL("update_txn_fail"),

	/**
	 * Loyalty events; several strings name the action differently, e.g. LOYALTY_REGISTER_* logs
	 * "loyalty_profile_create_..." and LOYALTY_OPTOUT_* logs "loyalty_unsubscribe_...".
	 */
	LOYALTY_POINT_BALANCE_REFRESH_SUCCESS("points_balance_refresh_success"),
	LOYALTY_POINT_BALANCE_REFRESH_FAIL("points_balance_refresh_fail"),

	LOYALTY_REGISTRATION_CHECK_SUCCESS("check_loyalty_registration_success"),
	LOYALTY_REGISTRATION_CHECK_FAIL("check_loyalty_registration_fail"),

	LOYALTY_PROFILE_METADATA_RETRIEVE_SUCCESS("loyalty_profile_properties_retrieve_success"),
	LOYALTY_PROFILE_METADATA_RETRIEVE_FAIL("loyalty_profile_properties_retrieve_fail"),

	LOYALTY_REGISTER_SUCCESS("loyalty_profile_create_success"),
	LOYALTY_REGISTER_FAIL("loyalty_profile_create_fail"),

	LOYALTY_AVAILABLE_PROGRAMS_RETRIEVE_SUCCESS("available_loyalty_retrieve_success"),
	LOYALTY_AVAILABLE_PROGRAMS_RETRIEVE_FAIL("available_loyalty_retrieve_fail"),

	LOYALTY_MY_PROGRAMS_RETRIEVE_SUCCESS("my_loyalty_retrieve_success"),
	LOYALTY_MY_PROGRAMS_RETRIEVE_FAIL("my_loyalty_retrieve_fail"),

	LOYALTY_PROGRAM_RETRIEVE_SUCCESS("loyalty_program_retrieve_success"),
	LOYALTY_PROGRAM_RETRIEVE_FAIL("loyalty_program_retrieve_fail"),

	LOYALTY_POINTS_RETRIEVE_SUCCESS("transaction_loyalty_points_retrieve_success"),
	LOYALTY_POINTS_RETRIEVE_FAIL("transaction_loyalty_points_retrieve_fail"),

	LOYALTY_RECORD_EXT_ACTIVITY_SUCCESS("external_loyalty_record_success"),
	LOYALTY_RECORD_EXT_ACTIVITY_FAIL("external_loyalty_record_fail"),

	LOYALTY_OPTOUT_SUCCESS("loyalty_unsubscribe_success"),
	LOYALTY_OPTOUT_FAIL("loyalty_unsubscribe_fail"),

	/**
	 * Split payment has two success events, partial and full, but one fail event, so
	 * SPLIT_PAYMENT_FAIL covers both stages.
	 */
	SPLIT_PARTIAL_PAYMENT_SUCCESS("split_partial_payment_success"),
	SPLIT_PAYMENT_SUCCESS("split_payment_success"),
	SPLIT_PAYMENT_FAIL("split_payment_fail"),

	/**
	 * Logging with these constants emits the same strings as PROFILE_INFO_RETRIEVE_*.
	 */
	CUSTOMER_INFO_RETRIEVE_SUCCESS("user_info_retrieve_success"),
	CUSTOMER_INFO_RETRIEVE_FAIL("user_info_retrieve_fail"),

	ADDITIONAL_DEVICE_INFO_ADD_SUCCESS("add_addl_device_info_success"),
	ADDITIONAL_DEVICE_INFO_ADD_FAIL("add_addl_device_info_fail"),

	ADDITIONAL_DEVICE_INFO_UPDATE_SUCCESS("update_addl_device_info_success"),
	ADDITIONAL_DEVICE_INFO_UPDATE_FAIL("update_addl_device_info_fail"),

	ADDITIONAL_DEVICE_INFO_DELETE_SUCCESS("delete_addl_device_info_success"),
	ADDITIONAL_DEVICE_INFO_DELETE_FAIL("delete_addl_device_info_fail"),

	ADDITIONAL_DEVICE_INFO_RETRIEVE_SUCCESS("retrieve_addl_device_info_success"),
	ADDITIONAL_DEVICE_INFO_RETRIEVE_FAIL("retrieve_addl_device_info_fail"),

	GIFT_ACCOUNT_CONFIG_RETRIEVE_SUCCESS("load_config_retrieve_success"),
	GIFT_ACCOUNT_CONFIG_RETRIEVE_FAIL("load_config_retrieve_fail"),

	GIFT_ACCOUNT_LOAD_SUCCESS("account_load_success"),
	GIFT_ACCOUNT_LOAD_FAIL("account_load_fail"),

	ACCOUNT_RETRIEVE_SUCCESS("single_account_retrieve_success"),
	ACCOUNT_RETRIEVE_FAIL("single_account_retrieve_fail"),

    ACCOUNT_PROVISION_SUCCESS("account_provision_success"),
    ACCOUNT_PROVISION_FAIL("account_provision_fail"),

	ORDER_HISTORY_RETRIEVE_SUCCESS("order_history_retrieve_success"),
	ORDER_HISTORY_RETRIEVE_FAIL("order_history_retrieve_fail"),
	VERIFICATION_EMAIL_RESEND_SUCCESS("resend_verification_email_success"),
	VERIFICATION_EMAIL_RESEND_FAIL("resend_verification_email_fail"),
	PASSCODE_POLICY_RETRIEVAL_SUCCESS("passcode_policy_retieve_success"),
	PASSCODE_POLICY_RETRIEVAL_FAIL("passcode_policy_retieve_fail"),

	FAVORITE_STORES_RETRIEVAL_SUCCESS("favorite_stores_retrieve_success"),
	FAVORITE_STORES_RETRIEVAL_FAIL("favorite_stores_retrieve_fail"),
	FAVORITE_STORE_RETRIEVAL_SUCCESS("favorite_store_retrieve_success"),
	FAVORITE_STORE_RETRIEVAL_FAIL("favorite_store_retrieve_fail"),
	FAVORITE_STORE_SET_SUCCESS("favorite_store_save_success"),
	FAVORITE_STORE_SET_FAIL("favorite_store_save_fail"),
	FAVORITE_STORE_REMOVE_SUCCESS("favorite_store_remove_success"),
	FAVORITE_STORE_REMOVE_FAIL("favorite_store_remove_fail"),

	RECEIPTS_SUMMARY_RETRIEVE_SUCCESS("receipts_summary_retrieve_success"),
	RECEIPTS_SUMMARY_RETRIEVE_FAIL("receipts_summary_retrieve_fail"),
	RECEIPTS_DETAILS_RETRIEVE_SUCCESS("receipts_details_retrieve_success"),
	RECEIPTS_DETAILS_RETRIEVE_FAIL("receipts_details_retrieve_fail"),

	/**
	 * Scan start and end mark a BLE scan's bounds and have no success/fail form; device discovery,
	 * service reading and token scan each have a pair.
	 */
	BLE_SCAN_START("scan_ble_start"),
	BLE_SCAN_END("scan_ble_end"),
	BLE_DEVICE_DISCOVERY_SUCCESS("detect_ble_device_success"),
	BLE_DEVICE_DISCOVERY_FAIL("detect_ble_device_fail"),
	BLE_SERVICE_DISCOVERY_SUCCESS("read_ble_services_success"),
	BLE_SERVICE_DISCOVERY_FAIL("read_ble_services_fail"),
	BLE_TOKEN_SCAN_SUCCESS("scan_ble_token_success"),
	BLE_TOKEN_SCAN_FAIL("scan_ble_token_fail"),

	RETRIEVE_CUSTOMER_PROFILE_METADATA_SUCCESS("retrieve_customer_profile_metadata_success"),
	RETRIEVE_CUSTOMER_PROFILE_METADATA_FAIL("retrieve_customer_profile_metadata_fail"),
	/**
	 * Logs "register_customer_request_...", separate from the REGISTER_USER_* strings above.
	 */
	REGISTER_UER_REQUEST_SUCCESS("register_customer_request_success"),
	REGISTER_UER_REQUEST_FAIL("register_customer_request_fail"),

    /**
     * Account enrollment lifecycle: begin, confirm, retrieve a partial enrollment, cancel; the
     * strings use "account_add" wording.
     */
    START_ACCOUNT_ENROLLMENT_SUCCESS("begin_account_add_success"),
    START_ACCOUNT_ENROLLMENT_FAIL("begin_account_add_fail"),

    CONTINUE_ACCOUNT_ENROLLMENT_SUCCESS("confirm_account_add_success"),
    CONTINUE_ACCOUNT_ENROLLMENT_FAIL("confirm_account_add_fail"),

	PARTIAL_ACCOUNT_ENROLLMENT_RETRIEVAL_SUCCESS("partial_account_add_retrieve_success"),
	PARTIAL_ACCOUNT_ENROLLMENT_RETRIEVAL_FAIL("partial_account_add_retrieve_fail"),

	CANCEL_ACCOUNT_ENROLLMENT_SUCCESS("cancel_account_add_success"),
	CANCEL_ACCOUNT_ENROLLMENT_FAIL("cancel_account_add_fail"),

    /**
     * Offer summary and acceptance-partner lookups, each with an "available_" variant and a plain
     * one holding distinct strings.
     */
    AVAILABLE_OFFERS_SUMMARY_RETRIEVE_SUCCESS("available_offers_summary_retrieve_success"),
    AVAILABLE_OFFERS_SUMMARY_RETRIEVE_FAIL("available_offers_summary_retrieve_fail"),

    OFFERS_SUMMARY_RETRIEVE_SUCCESS("offers_summary_retrieve_success"),
    OFFERS_SUMMARY_RETRIEVE_FAIL("offers_summary_retrieve_fail"),

    AVAILABLE_OFFER_ACCEPTANCE_PARTNERS_RETRIEVE_SUCCESS("available_offer_acceptance_partners_retrieve_success"),
    AVAILABLE_OFFER_ACCEPTANCE_PARTNERS_RETRIEVE_FAIL("available_offer_acceptance_partners_retrieve_fail"),

    OFFER_ACCEPTANCE_PARTNERS_RETRIEVE_SUCCESS("offer_acceptance_partners_retrieve_success"),
    OFFER_ACCEPTANCE_PARTNERS_RETRIEVE_FAIL("offer_acceptance_partners_retrieve_fail");

    /**
     * Set once in the constructor from a literal, so it is non-null for every constant, which lets
     * toEnum call equals on it without a null check.
     */
    private String eventType;

    private LorvolorLoggingEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Returns the event string, not name(); e.g. CASH_ACCESS_CANCEL_FAIL gives
     * "cash_access_cancel_fail".
     */
    public final String getEventType() {
        return this.eventType;
    }

    /**
     * Reverse of getEventType: returns the first constant in declaration order whose string equals
     * the argument, or null when none does; a null argument also yields null, since equals(null)
     * is false.
     */
    public static LorvolorLoggingEventType toEnum(String eventType) {

	    // values() builds a new array on each call, so every lookup is a linear scan over all
	    // constants.
	    for (LorvolorLoggingEventType type : LorvolorLoggingEventType.values()) {
		    // Exact, case-sensitive match: "LOGIN_SUCCESS" or "Login_success" returns null; only
		    // "login_success" finds LOGIN_SUCCESS.
		    if (type.eventType.equals(eventType))
			    return type;
	    }

        // Callers must handle null for unknown strings; no exception is thrown.
        return null;
    }
}

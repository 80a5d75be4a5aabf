/*
 * Turns a failure category, an Integer error code and an exception into a message text. Subclasses
 * supply that text by implementing the abstract getErrorMessage, which takes a LogEventType. The
 * final overload takes a LorvolorLoggingEventType instead, folds it into one LogEventType through
 * a switch, and hands all three values to the abstract method. Many logging event types collapse
 * into one LogEventType. Unmapped ones reach the subclass as null, so implementations must handle
 * a null category.
 */
package com.lorvolor.android.logging;

import com.lorvolor.android.core.enums.LorvolorLoggingEventType;
import com.lorvolor.android.core.exception.LorvolorException;

/**
 * This is abstract class defines the contract for Message provider which can
 * return actual message against a error code and error event id.
 */
public abstract class LogMessageProvider {

	/**
	 * Each constant carries a dotted string key that getEventType hands out. Code outside Java
	 * sees the key, not the constant name, so renaming a constant leaves the key alone, but
	 * editing a string changes what every caller of getEventType receives.
	 */
	public enum LogEventType {

		/**
		 * Selected by the final getErrorMessage only for LOGIN_FAILED.
		 */
		DEFAULT_USERLOGIN_ERRORS("default.login.service.errors"),

		/**
		 * The switch below never selects this constant. The same holds for the image-download,
		 * transaction-amount, cancel-transaction, merchant-logo, transaction-history,
		 * forgot-passcode MFA, user-passcode, common and both security-answer constants. They
		 * reach a provider only when a caller passes them to the abstract overload directly.
		 */
		PIN_LOGIN_ERRORS("pin.loging.service.errors"),

		USER_REGISTRATION_ERRORS("user.registration.service.errors"),

		LOGOUT_ERRORS("userlogout.service.errors"),

		MFA_ERRORS("mfa.service.errors"),

		/**
		 * Receives only the list-level ACCOUNTS_REFRESH_FAIL and ACCOUNTS_RETRIEVE_FAIL.
		 * Single-account failures go to PAYMENT_ACCOUNT_ERRORS, which has its own key.
		 */
		PAYMENT_ACCOUNTS_ERRORS("accounts.service.errors"),

		ADD_PAYMENT_ACCOUNTS_ERRORS("accounts.service.add.errors"),

		UPDATE_PAYMENT_ACCOUNTS_ERRORS("accounts.service.update.errors"),

		PAYMENTACCOUNT_IMAGEDOWNLOAD_ERRORS(
				"paymentaccount.imagedownload.service.errors"),

		TRANSACTION_INFORMATION_RETRIEVE_ERRORS(
				"transactioninformation.service.errors"),

		OBTAIN_CHECKOUT_TOKEN_RETRIEVE_ERRORS("checkouttoken.service.errors"),

		TRANSACTION_AMOUNT_RETRIEVE_ERRORS("transactionamount.service.errors"),

		CANCEL_TRANSACTION_ERRORS("cancel.transaction.service.errors"),

		MERCHANT_LOGO_DOWNLOAD_ERRORS("merchantlogo.download.service.errors"),

		MAKE_PAYMENT_ERRORS("paymentprocess.service.errors"),

		CUSTOMER_RETRIEVE_ERRORS("customer.service.errors"),

		RECEIPT_ERRORS("receipt.service.errors"),

		REFUND_ERRORS("refund.service.errors"),

		TRANSACTION_HISTORY_ERRORS("transactionhistory.service.errors"),

		OFFER_RETRIEVAL_ERRORS("offer.retrieval.service.errors"),

		FORGOT_PASSCODE_SERVICE_ERRORS("forgotpasscode.service.errors"),

		FORGOT_PASSCODE_MFA_SUBMISSION_ERRORS("forgotpasscode.mfa.errors"),

		FORGOT_USERNAME_ERRORS("forgotusername.errors"),

		UPDATE_USER_PASSCODE_ERRORS("forgotpasscode.mfa.errors"),

		UPDATE_USER_PROFILE_INFO_ERRORS("usermanagement.service.update.profile.errors"),

		VERIFY_ACCOUNT_ERRORS("account.verifycard.errors"),

		COMMON_ERRORS("common.service.errors"),

		UPDATE_PASSCODE_ERRORS("update.passcode.errors"),

		UPDATE_PASSWORD_ERRORS("update.password.errors"),

		ATM_CASH_ACCESS_ERRORS("atm.cash.access.errors"),

		UPDATE_EXPIRED_PASSWORD_ERRORS("update.expired.password.errors"),

		UPDATE_SECURITY_ANSWER_ERRORS("update.security.answer.errors"),

		RETRIEVE_SECURITY_ANSWER_ERRORS("retrieve.security.answer.errors"),

		UPDATE_TRANSACTION_ERRORS("update.tranasaction.errors"),

		GIFT_CARD_MANAGEMENT_ERRORS("manage.giftcard.errors"),

		SECURE_CLOUD_MANAGER_ERRORS("secure.cloudmanage.errors"),

		RETREIVE_TENDER_ERRORS("retrieve.tender.errors"),

		ORDER_HISTORY_RETRIEVE_ERRORS("orderhistory.retrieve.errors"),

		/**
		 * Target for the five single-account failures: balance refresh, billing address retrieval,
		 * provisioning, refresh and retrieval. Keep it apart from PAYMENT_ACCOUNTS_ERRORS when
		 * changing either mapping.
		 */
		PAYMENT_ACCOUNT_ERRORS("account.service.errors"),

		CHECKOUT_TOKEN_RELEASE_ERRORS("token.release.errors"),

		TRANSACTION_FLOW_METADATA_RETRIEVE_ERRORS(
				"retrieve.tranasaction.metadata.errors"),

		ACCOUNT_CONFIG_RETRIEVE_ERRORS("accountconfig.retrieve.errors"),

		PASSCODE_POLICY_RETRIEVAL_ERRORS("passcodpolicy.retrieve.errors"),

		PASSWORD_POLICY_RETRIEVAL_ERRORS("passwordpolicy.retrieve.errors"),

		FORGOT_PASSWORD_SERVICE_ERRORS("forgotpassword.service.errors"),

		TOKEN_MANAGEMENT_ERRORS("token.management.errors"),

		WIFI_PROFILE_INSTALL_ERRORS("wifiprofile.install.errors"),

		DELETE_PAYMENT_ACCOUNT_ERRORS("accounts.service.delete.errors"),

		DEVICE_UNLINK_ERRORS("device.unlink.errors"),

		MERCHANT_STORE_MANAGER_ERRORS("favorite.store.errors"),

		OFFER_ACTIVATE_ERRORS("offer.activate.errors"),

		MY_OFFER_REMOVE_ERRORS("myoffer.remove.errors"),

		LOYALTY_MANAGEMENT_ERRORS("loyalty.manager.service.errors"),

		DEVICE_INFO_MANAGER_ERRORS("additional_deviceinfo.errors"),

		ACCOUNT_ENROLLMENT_ERRORS("account.enrollment.errors"),

		BLE_SERVICE_ERRORS("ble.service.errors");

		/**
		 * Private String key that describes a particular event type
		 */
		private String eventType;

		/**
		 * Constructor for LogEventType
		 * 
		 * @param eventType
		 *            Particular value of event type.
		 */
		LogEventType(final String eventType) {
			// The only assignment of eventType, so each constant's key is fixed once the enum
			// class is initialised.
			this.eventType = eventType;
		}

		/**
		 * Method to get the String key that describes a particular event type.
		 * 
		 * @return event type value
		 */
		public final String getEventType() {
			// For example, MFA_ERRORS.getEventType() yields "mfa.service.errors", and
			// BLE_SERVICE_ERRORS yields "ble.service.errors".
			return this.eventType;
		}
	}

	/**
	 * Method to get error message from log event type, error code &
	 * lorvolor exception
	 * 
	 * @param logEventType
	 * @param errorCode
	 * @param lorvolorException
	 * @return error message
	 */
	public abstract String getErrorMessage(LogEventType logEventType,
			Integer errorCode, LorvolorException lorvolorException);

	/**
	 * Method to get log message from lorvolor logging event type, error code &
	 * lorvolor exception
	 * 
	 * @param lorvolorLoggingEventType
	 * @param errorCode
	 * @param lorvolorException
	 * @return log message
	 */
	public final String getErrorMessage(
			LorvolorLoggingEventType lorvolorLoggingEventType,
			Integer errorCode, LorvolorException lorvolorException) {
		// Stays null whenever the switch reaches default, and the abstract overload then receives
		// that null unchanged.
		LogEventType logEventType = null;
		// A null lorvolorLoggingEventType throws NullPointerException here, because a switch on an
		// enum reads its ordinal.
		switch (lorvolorLoggingEventType) {

		// Each case only picks a category. The error code and exception pass through untouched, so
		// the category is the only thing this method adds.
		case LOGIN_FAILED:
			logEventType = LogEventType.DEFAULT_USERLOGIN_ERRORS;
			break;

		case LOGOFF_FAIL:
			logEventType = LogEventType.LOGOUT_ERRORS;
			break;

		case SCAN_FAIL:
			logEventType = LogEventType.TOKEN_MANAGEMENT_ERRORS;
			break;

		case TX_INFO_RETRIEVE_FAIL:
			logEventType = LogEventType.TRANSACTION_INFORMATION_RETRIEVE_ERRORS;
			break;

		// A cancel failure shares the category of the operation it cancels, so a refund-cancel
		// failure and a refund failure are reported under the same key. Payment and cash access
		// follow the same pattern below.
		case REFUND_CANCEL_FAIL:
		case REFUND_FAIL:
			logEventType = LogEventType.REFUND_ERRORS;
			break;

		case PAYMENT_CANCEL_FAIL:
		case PAYMENT_FAIL:
			logEventType = LogEventType.MAKE_PAYMENT_ERRORS;
			break;

		case CASH_ACCESS_CANCEL_FAIL:
		case CASH_ACCESS_FAIL:
			logEventType = LogEventType.ATM_CASH_ACCESS_ERRORS;
			break;

		case ACCOUNTS_REFRESH_FAIL:
		case ACCOUNTS_RETRIEVE_FAIL:
			logEventType = LogEventType.PAYMENT_ACCOUNTS_ERRORS;
			break;

		// Worked trace: ACCOUNT_REFRESH_FAIL with errorCode 404 lands here. The method then calls
		// getErrorMessage(PAYMENT_ACCOUNT_ERRORS, 404, exception), and that category's key is
		// "account.service.errors".
		case ACCOUNT_BALANCE_REFRESH_FAIL:
		case ACCOUNT_BILLING_ADDRESS_RETRIEVE_FAIL:
		case ACCOUNT_PROVISION_FAIL:
		case ACCOUNT_REFRESH_FAIL:
		case ACCOUNT_RETRIEVE_FAIL:
			logEventType = LogEventType.PAYMENT_ACCOUNT_ERRORS;
			break;

		case RECEIPTS_DETAILS_RETRIEVE_FAIL:
		case RECEIPTS_REFRESH_FAIL:
		case RECEIPTS_RETRIEVE_FAIL:
		case RECEIPTS_SUMMARY_RETRIEVE_FAIL:
			logEventType = LogEventType.RECEIPT_ERRORS;
			break;

		case MFA_RETRIEVE_FAIL:
		case MFA_SUBMIT_FAIL:
		case MFA_UPDATE_FAIL:
			logEventType = LogEventType.MFA_ERRORS;
			break;

		// Device status checks, user-id availability checks and verification-email resends are all
		// reported as registration errors, not under a category of their own.
		case DEVICE_STATUS_CHECK_FAIL:
		case REGISTER_UER_REQUEST_FAIL:
		case USER_ID_AVAILABLE_FAIL:
		case VERIFICATION_EMAIL_RESEND_FAIL:
			logEventType = LogEventType.USER_REGISTRATION_ERRORS;
			break;

		case USER_PROFILE_UPDATE_FAIL:
			logEventType = LogEventType.UPDATE_USER_PROFILE_INFO_ERRORS;
			break;

		case PASSWORD_UPDATE_FAIL:
			logEventType = LogEventType.UPDATE_PASSWORD_ERRORS;
			break;

		case PASSCODE_UPDATE_FAIL:
			logEventType = LogEventType.UPDATE_PASSCODE_ERRORS;
			break;

		case EXPIRED_PASSWORD_UPDATE_FAIL:
			logEventType = LogEventType.UPDATE_EXPIRED_PASSWORD_ERRORS;
			break;

		case FORGOT_PASSWORD_RESET_FAIL:
			logEventType = LogEventType.FORGOT_PASSWORD_SERVICE_ERRORS;
			break;

		case FORGOT_PASSCODE_RESET_FAIL:
			logEventType = LogEventType.FORGOT_PASSCODE_SERVICE_ERRORS;
			break;
		case FORGOT_USERNAME_REQUEST_FAIL:
			logEventType = LogEventType.FORGOT_USERNAME_ERRORS;
			break;

		case ACCOUNT_CONFIG_RETRIEVE_FAIL:
			logEventType = LogEventType.ACCOUNT_CONFIG_RETRIEVE_ERRORS;
			break;

		case ADD_ACCOUNT_FAIL:
			logEventType = LogEventType.ADD_PAYMENT_ACCOUNTS_ERRORS;
			break;

		case UPDATE_ACCOUNT_FAIL:
			logEventType = LogEventType.UPDATE_PAYMENT_ACCOUNTS_ERRORS;
			break;

		case VERIFY_ACCOUNT_FAIL:
			logEventType = LogEventType.VERIFY_ACCOUNT_ERRORS;
			break;

		case DELETE_ACCOUNT_FAIL:
			logEventType = LogEventType.DELETE_PAYMENT_ACCOUNT_ERRORS;
			break;

		// OFFER_RETRIEVAL_ERRORS is also the target of the four partner and summary cases near the
		// end of the switch. A change to offer categorisation has to touch both groups.
		case MY_OFFER_RETRIEVE_FAIL:
		case OFFER_RETRIEVE_FAIL:
			logEventType = LogEventType.OFFER_RETRIEVAL_ERRORS;
			break;

		case OFFER_ACTIVATE_FAIL:
			logEventType = LogEventType.OFFER_ACTIVATE_ERRORS;
			break;

		case MY_OFFER_REMOVE_FAIL:
			logEventType = LogEventType.MY_OFFER_REMOVE_ERRORS;
			break;

		case UNLINK_DEVICE_FAIL:
			logEventType = LogEventType.DEVICE_UNLINK_ERRORS;
			break;

		case WIFI_PROFILE_INSTALL_FAIL:
			logEventType = LogEventType.WIFI_PROFILE_INSTALL_ERRORS;
			break;

		case PASSWORD_POLICY_RETRIEVAL_FAIL:
			logEventType = LogEventType.PASSWORD_POLICY_RETRIEVAL_ERRORS;
			break;

		case PASSCODE_POLICY_RETRIEVAL_FAIL:
			logEventType = LogEventType.PASSCODE_POLICY_RETRIEVAL_ERRORS;
			break;

		// Both issuer lookups, the application URL and the issuer list, map to the secure cloud
		// manager category.
		case ISSUER_APPLICATION_URL_RETRIEVE_FAIL:
		case ISSUER_LIST_RETRIEVE_FAIL:
			logEventType = LogEventType.SECURE_CLOUD_MANAGER_ERRORS;
			break;

		case ALL_TENDER_TYPES_RETRIEVE_FAIL:
		case TENDER_TYPE_RETRIEVE_FAIL:
			logEventType = LogEventType.RETREIVE_TENDER_ERRORS;
			break;

		case ORDER_HISTORY_RETRIEVE_FAIL:
			logEventType = LogEventType.ORDER_HISTORY_RETRIEVE_ERRORS;
			break;

		// Retrieving a token and releasing one map to different categories,
		// OBTAIN_CHECKOUT_TOKEN_RETRIEVE_ERRORS and CHECKOUT_TOKEN_RELEASE_ERRORS, each with its
		// own key.
		case TOKEN_RETRIEVE_FAIL:
			logEventType = LogEventType.OBTAIN_CHECKOUT_TOKEN_RETRIEVE_ERRORS;
			break;

		case TOKEN_RELEASE_FAIL:
			logEventType = LogEventType.CHECKOUT_TOKEN_RELEASE_ERRORS;
			break;

		// SPLIT_PARTIAL_PAYMENT_SUCCESS shares this group, so a partial split payment is reported
		// under the transaction-metadata key exactly like the two failure cases beside it.
		case TX_FLOW_METADATA_RETRIEVE_FAIL:
		case SPLIT_PAYMENT_FAIL:
		case SPLIT_PARTIAL_PAYMENT_SUCCESS:
			logEventType = LogEventType.TRANSACTION_FLOW_METADATA_RETRIEVE_ERRORS;
			break;

		case TX_FLOW_UPDATE_FAIL:
			logEventType = LogEventType.UPDATE_TRANSACTION_ERRORS;
			break;

		// All ten loyalty operations collapse into one category, so the subclass can tell them
		// apart only through errorCode or the exception.
		case LOYALTY_POINT_BALANCE_REFRESH_FAIL:
		case LOYALTY_REGISTRATION_CHECK_FAIL:
		case LOYALTY_PROFILE_METADATA_RETRIEVE_FAIL:
		case LOYALTY_REGISTER_FAIL:
		case LOYALTY_AVAILABLE_PROGRAMS_RETRIEVE_FAIL:
		case LOYALTY_MY_PROGRAMS_RETRIEVE_FAIL:
		case LOYALTY_PROGRAM_RETRIEVE_FAIL:
		case LOYALTY_POINTS_RETRIEVE_FAIL:
		case LOYALTY_RECORD_EXT_ACTIVITY_FAIL:
		case LOYALTY_OPTOUT_FAIL:
			logEventType = LogEventType.LOYALTY_MANAGEMENT_ERRORS;
			break;

		case ADDITIONAL_DEVICE_INFO_ADD_FAIL:
		case ADDITIONAL_DEVICE_INFO_UPDATE_FAIL:
		case ADDITIONAL_DEVICE_INFO_DELETE_FAIL:
		case ADDITIONAL_DEVICE_INFO_RETRIEVE_FAIL:
			logEventType = LogEventType.DEVICE_INFO_MANAGER_ERRORS;
			break;

		case GIFT_ACCOUNT_CONFIG_RETRIEVE_FAIL:
		case GIFT_ACCOUNT_LOAD_FAIL:
			logEventType = LogEventType.GIFT_CARD_MANAGEMENT_ERRORS;
			break;

		case FAVORITE_STORE_SET_FAIL:
		case FAVORITE_STORE_REMOVE_FAIL:
		case FAVORITE_STORE_RETRIEVAL_FAIL:
		case FAVORITE_STORES_RETRIEVAL_FAIL:
			logEventType = LogEventType.MERCHANT_STORE_MANAGER_ERRORS;
			break;

		// BLE_SCAN_END is grouped with the three BLE failures and is reported under
		// "ble.service.errors" as well.
		case BLE_TOKEN_SCAN_FAIL:
		case BLE_SCAN_END:
		case BLE_SERVICE_DISCOVERY_FAIL:
		case BLE_DEVICE_DISCOVERY_FAIL:
			logEventType = LogEventType.BLE_SERVICE_ERRORS;
			break;

		case CUSTOMER_INFO_RETRIEVE_FAIL:
		case RETRIEVE_CUSTOMER_PROFILE_METADATA_FAIL:
			logEventType = LogEventType.CUSTOMER_RETRIEVE_ERRORS;
			break;
			
		case START_ACCOUNT_ENROLLMENT_FAIL:
		case CONTINUE_ACCOUNT_ENROLLMENT_FAIL:
		case PARTIAL_ACCOUNT_ENROLLMENT_RETRIEVAL_FAIL:
		case CANCEL_ACCOUNT_ENROLLMENT_FAIL:
			logEventType = LogEventType.ACCOUNT_ENROLLMENT_ERRORS;
			break;
			
		// Java lets several groups share a target, and only case labels must be unique. Listing
		// any of these labels again in the earlier offer group would not compile.
		case OFFER_ACCEPTANCE_PARTNERS_RETRIEVE_FAIL:
		case AVAILABLE_OFFER_ACCEPTANCE_PARTNERS_RETRIEVE_FAIL:
		case OFFERS_SUMMARY_RETRIEVE_FAIL:
		case AVAILABLE_OFFERS_SUMMARY_RETRIEVE_FAIL:
			logEventType = LogEventType.OFFER_RETRIEVAL_ERRORS;
			break;
		// Unlisted event types leave logEventType null, so the abstract overload must accept a
		// null LogEventType. New LorvolorLoggingEventType constants need a case here to get a
		// specific key.
		default:
			break;
		}

		// logEventType is declared as LogEventType, so overload resolution picks the abstract
		// method even when its value is null, and this call never re-enters the final method.
		// Whatever the subclass returns is passed back unchanged.
		String message = LogMessageProvider.this.getErrorMessage(logEventType,
				errorCode, lorvolorException);
		return message;
	}
}

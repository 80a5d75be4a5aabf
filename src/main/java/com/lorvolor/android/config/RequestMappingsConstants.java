/*
 * Collects the string constants used to build server requests: relative endpoint paths, request
 * parameter names, and the names of the {placeholder} segments inside templated paths. Nothing
 * here runs. Every member is a compile-time constant that Java inlines into the classes using it,
 * so changing a value takes effect only once those classes are recompiled.
 */
package com.lorvolor.android.config;

/**
 * Fields of an interface are implicitly public, static and final, so the explicit modifiers add
 * nothing, and implementing classes can use the names unqualified.
 */
public interface RequestMappingsConstants {
	public static final String TIMEOUT_UPPER_LIMIT_URL = "/preferenceprofile";
	public static final String DEVICE_INFO_URL = "/device/additionalinformation";
	public static final String UPDATE_DEVICE_INFO_URL = "/device/additionalinformation/update";
	public static final String MAKE_PAYMENT_URL = "/payment";
	public static final String RETRIEVE_PAYMENT_ACCOUNTS_URL = "/paymentaccounts/retrieve";
	/**
	 * Values ending in a slash act as prefixes: a value appended directly becomes the next path
	 * segment, so "/releasecheckouttoken/" plus a token gives a two-segment path.
	 */
	public static final String RELEASE_CHECKOUT_TOKEN_URL = "/releasecheckouttoken/";
	public static final String OBTAIN_CHECKOUT_TOKEN_URL = "/obtaincheckouttoken/";
	public static final String FETCH_REFUNDABLE_RECEIPTS_URL = "/refundabletransactionreceipt/";
	public static final String REFUND_URL = "/refund";
	// Transaction history related URLs
	public static final String FETCH_RECEIPTS_URL = "/transactionreceipt/";
	/**
	 * Each of these receipt paths extends the previous one, so "/transactionreceipt/" is a string
	 * prefix of the user path, and the user path is a prefix of the acceptance partner path.
	 */
	public static final String FETCH_RECEIPTS_BY_USER_URL = "/transactionreceipt/user/";
	public static final String FETCH_RECEIPTS_BY_MERCHANT_URL = "/transactionreceipt/user/acceptancepartner/";
	public static final String RETRIEVE_TRANSACTION_AMOUNT_URL = "/transactionamount/";
	public static final String RETRIEVE_TRANSACTION_INFORMATION_URL = "/transactioninformation/";
	public static final String CANCEL_TRANSACTION_URL = "/deletetransaction/";

	// Payment Account Related URLs
	public static final String RETRIEVE_PAYMENT_ACCOUNT_URL = "/paymentaccount/retrieve";
	/**
	 * Values with the j_ prefix and no leading slash are parameter names, not paths.
	 */
	public static final String DEVICE_FINGERPRINT_KEY = "j_devicefingerprint";
	public static final String DEVICE_FINGERPRINT_TEMPLATE_KEY = "j_devicefingerprint_template";
	public static final String RETRIEVE_PAYMENT_ACCOUNT_BILLING_ADDRESSES = "/billingaddresses/";
	public static final String RETRIEVE_PAYMENT_ACCOUNT_IMAGE = "/paymentaccountimages/";
	/**
	 * DELETE_PAYMENT_ACCOUNT_URL and ADD_PAYMENT_ACCOUNT_URL differ only by the trailing slash, so
	 * swapping them changes the request path.
	 */
	public static final String DELETE_PAYMENT_ACCOUNT_URL = "/paymentaccount";
	public static final String ADD_PAYMENT_ACCOUNT_URL = "/paymentaccount/";
	public static final String DEVICE_TYPE_ID_KEY = "j_device_type_identifier";
	public static final String RETRIEVE_PAYMENT_ACCOUNT_CONFIGURATION = "/paymentaccountconfigs/";
	public static final String RETRIEVE_PAYMENT_ACCOUNT_URL_VIA_URI = "/paymentaccount/retrieve/";
	public static final String RETRIEVE_PAYMENT_ACCOUNT_WITHOUT_BALANCE_REFRESH_URL = "/paymentaccount/retrieve/virgo";
	public static final String REFRESH_PAYMENT_ACCOUNT_URL = "/paymentaccount/refresh";
	public static final String VERIFY_PAYMENT_ACCOUNT_URL = "/paymentaccountverification/";
	public static final String UPDATE_PAYMENT_ACCOUNT_URL = "/paymentaccount/update/";
	public static final String PROVISION_ACCOUNT_URL = "/paymentaccount/provision";

	// Registration Related URLs
	public static final String REGISTER_CUSTOMER_REQUEST_URL = "/customer";
	public static final String VALIDATE_EMAIL_ADDRESS = "/isexistingemail";
	public static final String LOG_MESSAGE_SEND_URL = "/logentries";
	/**
	 * Camel-case values without a slash are names rather than paths.
	 */
	public static final String ACCEPTANCE_PARTNER_PARTNER_URI = "acceptancePartnerPartnerUri";
	public static final String ACCEPTANCE_PARTNER_URI = "acceptancePartnerUri";
	public static final String STORE_LOCATION_URI = "storeLocationUri";
	public static final String UDID_KEY = "j_udid";
	public static final String CHECK_DEVICE_STATUS = "/devicestate";

	// Configuration Related Manager Constants
	public static final String RETRIEVE_PRIVACY_POLICY = "/privacypolicy.html";
	public static final String RETRIEVE_TERMS_OF_USE = "/termsandconditions.html";
	public static final String PASSWORD_KEY = "j_password";
	public static final String USERNAME_KEY = "j_username";
	/**
	 * This is the default login processing path of older Spring Security, whose default form
	 * fields are j_username and j_password, the values of the two keys just above.
	 */
	public static final String LOGIN_URL = "/j_spring_security_check";
	public static final String LOGOUT_URL = "/device_logout";
	public static final String RETRIEVE_CUSTOMER_INFROMATION_URL = "/customerprofile/retrieve";
	public static final String UPDATE_USER = "/updatecustomerprofile";
	public static final String RETRIEVE_CUSTOMER_PROFILE_METADATA_URL = "/customer/metadata";
	public static final String UPDATE_DEVICE_DESCRIPTION = "/device/update";

	// Reward Manager Constants
	public static final String FETCH_AVAILABLE_OFFER = "/availableoffer/";
	public static final String FETCH_AVAILABLE_OFFERS = "/availableoffers";
	public static final String FETCH_OFFERS_URL = "/offers";
	public static final String RETRIEVE_ALL_TENDER_TYPES = "/supportedtendertypes/libra";
	/**
	 * The braces mark a template variable whose name is the value of PROVISIONING_SUPPORTED_ONLY.
	 * Replacing "{" + PROVISIONING_SUPPORTED_ONLY + "}" with true yields
	 * "/supportedtendertypes/scorpio/true".
	 */
	public static final String RETRIEVE_ALL_TENDER_TYPES_PROVISIONING_ONLY = "/supportedtendertypes/scorpio/{provisioningSupportedOnly}";
	public static final String PROVISIONING_SUPPORTED_ONLY = "provisioningSupportedOnly";
	public static final String RETRIEVE_LOAD_CONFIGURATION = "/tender/load/configuration";

	public static final String RETRIEVE_PASSWORD_POLICY = "/retrievepasswordconfiguration";
	public static final String RETRIEVE_MFA_QUESTIONS = "/retrievemfaquestions";
	public static final String RETRIEVE_FINGERPRINT_TEMPLATE_WITH_USERNAME_PASSWORD_URL = "/template/credential";
	public static final String RETRIEVE_FINGERPRINT_TEMPLATE_WITH_USERNAME_PASSWORD_SCORPIO_URL = "/template/credential/scorpio";
	public static final String RETRIEVE_FINGERPRINT_TEMPLATE_WITH_PIN_URL = "/template/pin";
	public static final String RETRIEVE_FINGERPRINT_TEMPLATE_WITH_PIN_SCORPIO_URL = "/template/pin/scorpio";
	public static final String GET_DEVICE_FINGERPRINT_TEMPLATE_BY_FEDERATED_IDENTITY_URL = "/template/federatedidentity";
	public static final String RETRIEVE_PASSCODE_CONFIGURATION_URL = "/passcode/configuration";
	public static final String RESEND_VERIFICATION_EMAIL_URL = "/resendverificationemail";
	public static final String RETRIEVE_INCOMPLETE_PAYMENT_ACCOUNT_ENROLLMENTS_URL = "/paymentaccount/enrollments";

	public static final String OFFER_URI = "offerUri";
	/**
	 * OFFER_URI holds the name of the {offerUri} variable in this path, while CHECKOUT_TOKEN is a
	 * separate plain name.
	 */
	public static final String RETRIEVE_OFFER_WITH_ACCEPTANCE_PARTNERS = "/offer/detail/{offerUri}";
	public static final String CHECKOUT_TOKEN = "checkoutToken";

	public static final String FETCH_OFFER_URL = "/offer/";
	public static final String RETRIEVE_OFFERS_SUMMARY = "/offers/summary";
	public static final String RETRIEVE_AVAILABLE_OFFERS_SUMMARY = "/availableoffers/summary";
	public static final String SUBMIT_MFA_ANSWERS = "/submitmfaanswers";
	public static final String LOGIN_TYPE_KEY = "j_login_method";
	public static final String LOGIN_CUSTOMER_URI_KEY = "j_customer_uri";
	public static final String LOGIN_BY_NONCE_KEY = "j_nonce";
	public static final String PIN_KEY = "j_device_pin";
	public static final String SECURITY_QUESTION = "j_security_question";
	public static final String SECURITY_ANSWER = "j_security_answer";
	public static final String REGISTER_USER = "/registeruser";
	public static final String FORGOT_PASSWORD = "/forgotpassword";
	public static final String FORGOT_PASSCODE = "/forgotpasscode";
	public static final String UPDATE_MFA_ANSWERS = "/updatemfaanswers";
	public static final String UPDATE_PASSWORD = "/updatepassword";
	public static final String UPDATE_EXPIRED_PASSWORD = "/changeexpiredpassword";
	public static final String UPDATE_PASSCODE = "/updatepasscode";
	public static final String DELETE_DEVICE_URL = "/deletedevice";
	public static final String DELETE_OFFER_URL = "/deleteoffer/";
	public static final String PICK_OFFER_URL = "/pickoffer";
	/**
	 * START_DATE, END_DATE and NO_OF_RECORDS are plain names with no slash, not paths.
	 */
	public static final String START_DATE = "startDate";
	public static final String END_DATE = "endDate";
	public static final String NO_OF_RECORDS = "noOfRecords";

	// Favorite Store Manager Constants
	public static final String LORVOLOR_TRANSACTION_REF_ID = "lorvolorTransactionRefId";
	public static final String RETRIEVE_FAVORITE_STORE_URL = "/favorites";
	public static final String SET_FAVORITE_STORE_URL = "/favorites/save";
	public static final String REMOVE_FAVORITE_STORE_URL = "/favorites/remove";

	// Order Manager Constants
	public static final String RETRIEVE_ORDER_HISTORY_URL = "/orderhistory";
	public static final String RETRIEVE_ORDER_HISTORY_SUMMARY_URL = "/orderhistorysummary";
	/**
	 * ORDER_ID holds the name of the {orderId} variable in this template, and START_INDEX is a
	 * plain name.
	 */
	public static final String RETRIEVE_ORDER_URL = "/orderdetails/{orderId}";
	public static final String START_INDEX = "startIndex";
	public static final String ORDER_ID = "orderId";

	// External party integration manager
	public static final String START_PAYMENT_ACCOUNT_ENROLL_URL = "/paymentaccount/enrollment/start";
	public static final String CONTINUE_PAYMENT_ACCOUNT_ENROLL_URL = "/paymentaccount/enrollment/continue";
	/**
	 * {lorvolorCorrelationId} here, {lorvolorReferenceId} in FETCH_RECEIPT_DETAILS and
	 * {loyaltyProgramUri} in the loyalty paths have no name constant in this interface.
	 */
	public static final String CANCEL_PAYMENT_ACCOUNT_ENROLLMENT_URL = "/paymentaccount/enrollment/cancel/{lorvolorCorrelationId}";
	public static final String RETRIEVE_ISSUER_LIST = "/securecloud/issuer";
	/**
	 * ISSUER_IISN holds the same text as the {issuerIISN} variable. A string match is case
	 * sensitive, so both must keep the capital IISN.
	 */
	public static final String RETRIEVE_ISSUER_APPLICATION_URL = "/securecloud/issuer/{issuerIISN}/enrollmenturl";
	public static final String INCLUDE_PROVISIONING = "includeProvisioning";
	public static final String ISSUER_IISN = "issuerIISN";
	public static final String RECEIPT_ID = "receiptId";
	public static final String RETRIEVE_SPLIT_PAYMENT_USER_RECEIPT_URL = "/transactionreceipt/scorpio";
	/**
	 * Appends "/scorpio" to FETCH_RECEIPTS_BY_MERCHANT_URL. Several paths here are "scorpio",
	 * "libra" or "virgo" suffixed variants of another constant.
	 */
	public static final String RETRIEVE_SPLIT_PAYMENT_MERCHANT_RECEIPTS_URL = "/transactionreceipt/user/acceptancepartner/scorpio";
	public static final String FETCH_RECEIPT_SUMMARY_URL = "/receipt/summary/";
	public static final String FETCH_RECEIPT_SUMMARY_ACCEPTANCE_PARTNER_URL = "/receipt/summary/acceptancepartner/";
	public static final String FETCH_RECEIPT_DETAILS = "/receipt/detail/{lorvolorReferenceId}";
	public static final String FETCH_TRANSACTION_HISTORY_BY_USER = "/transactiondata/";

	// Loyalty Carrier Manager constants
	public static final String VALIDATE_LOYALTY_REGISTRATION = "/loyalty/registration";
	public static final String REGISTER_CUSTOMER_WITH_LOYALTY = "/loyalty/registration";
	public static final String RETRIEVE_LOYALTY_PROGRAM_BY_URI = "/loyalty/program";
	public static final String RETRIEVE_LOYALTY_POINTS_FOR_TRANSACTION = "/loyalty/transaction";
	public static final String RETRIEVE_AVAILABLE_LOYALTY_PROGRAMS = "/loyalty/availableprogram";
	public static final String RETRIEVE_MY_LOYALTY_PROGRAMS = "/loyalty/enrolledprogram";
	/**
	 * {loyaltyProgramUri} appears in both REFRESH_POINT_BALANCE and OPTOUT_LOYALTY_PROGRAM_URL, in
	 * the segment after "/loyalty/program/".
	 */
	public static final String REFRESH_POINT_BALANCE = "/loyalty/program/{loyaltyProgramUri}/pointsbalance";
	public static final String RETRIEVE_LOYALTY_GLOBAL_PROFILE_METADATA = "/loyalty/registration/profile";
	public static final String OPTOUT_LOYALTY_PROGRAM_URL = "/loyalty/program/{loyaltyProgramUri}/enrollment";
	public static final String RECORD_LOYALTY_EXTERNAL_ACTIVITIES_URL = "/loyalty/externalactivity";

	// IISN specific user vault
	public static final String LOAD_PAYMENT_INSTRUMENT = "/paymentinstrument/load";
	/**
	 * LOAD_NEW_PAYMENT_INSTRUMENT is LOAD_PAYMENT_INSTRUMENT plus "/scorpio".
	 */
	public static final String LOAD_NEW_PAYMENT_INSTRUMENT = "/paymentinstrument/load/scorpio";
	public static final String RETRIEVE_SPECIFIC_PAYMENT_ACCOUNT = "/paymentaccount/retrieve/libra";
	public static final String RETRIEVE_ALL_PAYMENT_ACCOUNTS = "/paymentaccounts/retrieve/libra";
	public static final String ADD_PAYMENT_ACCOUNT_LIBRA_URL = "/paymentaccount/libra";
	public static final String OFFER_CAMPAIGN_URI = "offerCampaignUri";
	/**
	 * OFFER_CAMPAIGN_URI holds the name of the {offerCampaignUri} variable here, just as OFFER_URI
	 * does for RETRIEVE_OFFER_WITH_ACCEPTANCE_PARTNERS.
	 */
	public static final String RETRIEVE_AVAILABLE_OFFER_WITH_ACCEPTANCE_PARTNERS = "/availableoffer/detail/{offerCampaignUri}";
	public static final String SUBMIT_ATM_CASH_AMOUNT = "/atmcashaccessamount";

	// Split payment constants
	public static final String TX_FLOW_RETRIEVE_TRANSACTION_METADATA_URL = "/payment/transaction/metadata";
	/**
	 * TX_FLOW_UPDATE_TRANSACTION_URL is the parent path of the metadata path just above it.
	 */
	public static final String TX_FLOW_UPDATE_TRANSACTION_URL = "/payment/transaction";
	/**
	 * Uses the singular "supportedtendertype", while RETRIEVE_ALL_TENDER_TYPES uses the plural, so
	 * the two values differ by one letter before "/libra".
	 */
	public static final String RETRIEVE_SPECIFIC_TENDER_TYPES = "/supportedtendertype/libra";
	public static final String RETRIEVE_SPLIT_PAYMENT_TRANSACTION_INFO_URL = "/transactioninformation/scorpio";
	public static final String RETRIEVE_SPLIT_PAYMENT_USER_RECEIPTS_URL = "/transactionreceipt/user/scorpio";
	/**
	 * Unlike FETCH_REFUNDABLE_RECEIPTS_URL, this path uses "refundablereceipts" and has no
	 * trailing slash.
	 */
	public static final String RETRIEVE_SPLIT_PAYMENT_REFUNDABLE_RECEIPT_URL = "/refundablereceipts/scorpio";
	public static final String OFFER_ARTIFACT_TYPES = "offerArtifactTypes";
	public static final String MAKE_SPLIT_PAYMENT_URL = "/payment/libra";
	/**
	 * Adds "/libra" to UPDATE_PAYMENT_ACCOUNT_URL without its trailing slash;
	 * ADD_PAYMENT_ACCOUNT_LIBRA_URL does the same for the add path.
	 */
	public static final String UPDATE_PAYMENT_ACCOUNT_LIBRA_URL = "/paymentaccount/update/libra";

}

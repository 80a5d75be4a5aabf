/*
 * Holds the SDK's per-operation network timeouts in milliseconds and their retry counts, each
 * starting from a hard-coded default, and lets an encrypted asset named configs override them.
 * loadConfigs opens that asset and hands it to an anonymous Properties subclass. Its load checks a
 * 19-byte header, reads a triple-DES key and IV from offsets the header gives, and decrypts the
 * payload on a worker thread that streams plaintext through a pipe into the standard properties
 * parser. When parsing yields any entries, configProperties copies each recognised key into its
 * field. Callers share one instance from getInstance and read values through the getters, so
 * loadConfigs must run before those reads for overrides to show.
 */
package com.lorvolor.android.config;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Properties;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One mutable settings object shared through getInstance; its fields change only inside
 * configProperties, so any value a getter returns is either the default below or the last
 * successfully parsed override.
 */
public final class LorvolorSDKConfigHandler {

    /**
     * Stays null until the first getInstance call builds the object; from then on it holds that
     * one object for the life of the class.
     */
    private static LorvolorSDKConfigHandler instance = null;
    private final String TAG = LorvolorSDKConfigHandler.class.getSimpleName();

    /**
     * Fingerprint-template timeout, 20 * 1000 = 20000 ms; this field and the retry count below are
     * replaced by the lorvolor.sdk.security.deviceFingerPrintTemplate.timeout and .retrycount
     * keys.
     */
    private int deviceFingerPrintTimeOut = 20 * 1000;
    private int deviceFingerPrintRetryCount = 2;

    /**
     * Login pair, default 20000 ms and 2 retries, overridden by
     * lorvolor.sdk.security.login.timeout and lorvolor.sdk.security.login.retrycount.
     */
    private int loginTimeOut = 20 * 1000;
    private int loginRetryCount = 2;

    /**
     * Delete-device pair; unlike login it defaults to 0 retries, and the
     * lorvolor.sdk.security.deleteDevice keys override both values.
     */
    private int deleteDeviceTimeOut = 20 * 1000;
    private int deleteDeviceRetryCount = 0;

    /**
     * Logout pair, 20000 ms and 2 retries by default, driven by the
     * lorvolor.sdk.security.logout.timeout and .retrycount keys.
     */
    private int logoutTimeOut = 20 * 1000;
    private int logoutRetryCount = 2;

    /**
     * Refund uses the second-largest default here, 120 * 1000 = 120000 ms, that is two minutes,
     * with 0 retries; keys lorvolor.sdk.transaction.refund.timeout and .retrycount.
     */
    private int refundTransactionTimeOut = 120 * 1000;
    private int refundTransactionRetryCount = 0;

    /**
     * Transaction-information pair, 20000 ms and 2 retries, read from the
     * lorvolor.sdk.transaction.information keys.
     */
    private int transactionInformationRetrieveTimeOut = 20 * 1000;
    private int transactionInformationRetrieveRetryCount = 2;

    /**
     * Transaction-amount pair, 20000 ms with 0 retries by default; keys
     * lorvolor.sdk.transaction.amount.timeout and .retrycount.
     */
    private int transactionAmountRetrieveTimeOut = 20 * 1000;
    private int transactionAmountRetrieveRetryCount = 0;

    /**
     * Payment gets 30 * 1000 = 30000 ms, ten seconds above the common 20000 default, with 2
     * retries; keys lorvolor.sdk.transaction.payment.timeout and .retrycount.
     */
    private int makePaymentTimeOut = 30 * 1000;
    private int makePaymentRetryCount = 2;

    /**
     * Cancel-transaction pair, 20000 ms and 0 retries; keys
     * lorvolor.sdk.transaction.cancel.timeout and .retrycount.
     */
    private int cancelTransactionTimeOut = 20 * 1000;
    private int cancelTransactionRetryCount = 0;

    /**
     * Customer-information pair, 20000 ms and 2 retries, from the
     * lorvolor.sdk.customer.information keys.
     */
    private int customerInformationTimeOut = 20 * 1000;
    private int customerInformationRetryCount = 2;

    /**
     * Receipt-by-user pair, 20000 ms and 2 retries; the keys are all lower case,
     * lorvolor.sdk.receipts.receiptbyuser.timeout and .retrycount.
     */
    private int receiptByUserTimeOut = 20 * 1000;
    private int receiptByUserRetryCount = 2;

    /**
     * Receipt-by-merchant pair with the same defaults, overridden through
     * lorvolor.sdk.receipts.receiptbymerchant keys.
     */
    private int receiptByMerchantTimeOut = 20 * 1000;
    private int receiptByMerchantRetryCount = 2;

    /**
     * Single-receipt pair, 20000 ms and 2 retries, from lorvolor.sdk.receipts.receipt.timeout and
     * .retrycount.
     */
    private int receiptTimeOut = 20 * 1000;
    private int receiptRetryCount = 2;

    /**
     * Refundable pair defaults to 0 retries; both values come from the
     * lorvolor.sdk.receipts.refundable keys.
     */
    private int refundableTimeOut = 45 * 1000; //45 secs
    private int refundableRetryCount = 0;

    /**
     * Preference pair, 20000 ms and 2 retries; keys lorvolor.sdk.preference.timeout and
     * .retrycount.
     */
    private int preferenceTimeOut = 20 * 1000;
    private int preferenceRetryCount = 2;

    /**
     * Plural payment-accounts pair, set by lorvolor.sdk.paymentaccounts.retrieve.*; the singular
     * pair below uses lorvolor.sdk.paymentaccount.retrieve.*, so the keys differ by one letter.
     */
    private int retrievePaymentAccountsTimeOut = 20 * 1000;
    private int retrievePaymentAccountsRetryCount = 2;

    /**
     * Singular payment-account retrieve pair, 20000 ms and 2 retries by default.
     */
    private int retrievePaymentAccountTimeOut = 20 * 1000;
    private int retrievePaymentAccountRetryCount = 2;

    /**
     * Adding a payment account allows 30000 ms and 0 retries by default; keys
     * lorvolor.sdk.paymentaccount.add.timeout and .retrycount.
     */
    private int addPaymentAccountTimeOut = 30 * 1000;
    private int addPaymentAccountRetryCount = 0;

    /**
     * Delete, verify and update payment-account pairs below all default to 20000 ms and 0 retries,
     * each with its own lorvolor.sdk.paymentaccount.<action> keys.
     */
    private int deletePaymentAccountTimeOut = 20 * 1000;
    private int deletePaymentAccountRetryCount = 0;

    private int verifyPaymentAccountTimeOut = 20 * 1000;
    private int verifyPaymentAccountRetryCount = 0;

    private int updatePaymentAccountTimeOut = 20 * 1000;
    private int updatePaymentAccountRetryCount = 0;

    /**
     * Payment-account image pair, 20000 ms and 2 retries; keys
     * lorvolor.sdk.paymentaccount.image.retrieve.timeout and .retrycount.
     */
    private int retrievePaymentAccountImageTimeOut = 20 * 1000;
    private int retrievePaymentAccountImageRetryCount = 2;

    /**
     * Configuration pair: the timeout is read from
     * lorvolor.sdk.paymentaccount.configuration.retrieve.timeout and the retry count from
     * lorvolor.sdk.paymentaccountimage.configuration.retrieve.retrycount, exactly as spelled in
     * configProperties.
     */
    private int retrievePaymentAccountConfigurationTimeOut = 20 * 1000;
    private int retrievePaymentAccountConfigurationRetryCount = 2;

    /**
     * Billing-address pair: timeout key
     * lorvolor.sdk.paymentaccount.billingaddress.retrieve.timeout, retry key
     * lorvolor.sdk.paymentaccountimage.billingaddress.retrieve.retrycount, as spelled in
     * configProperties.
     */
    private int retrievePaymentAccountBillingAddressTimeOut = 20 * 1000;
    private int retrievePaymentAccountBillingAddressRetryCount = 2;

    /**
     * Refresh payment-account pair, 20000 ms and 2 retries, from
     * lorvolor.sdk.paymentaccount.refresh keys.
     */
    private int refreshPaymentAccountTimeOut = 20 * 1000;
    private int refreshPaymentAccountRetryCount = 2;

    /**
     * Available-offers list pair, 20000 ms and 2 retries; keys
     * lorvolor.sdk.offer.retrieve.availableoffers.timeout and .retrycount.
     */
    private int availableOffersTimeOut = 20 * 1000;
    private int availableOffersRetryCount = 2;

    /**
     * Checkout-token obtain and release pairs both default to 0 retries; keys
     * lorvolor.sdk.checkout.token.retrieve.* and lorvolor.sdk.checkout.token.release.*.
     */
    private int obtainCheckoutTokenTimeOut = 20 * 1000;
    private int obtainCheckoutTokenRetryCount = 0;

    private int releaseCheckoutTokenTimeOut = 20 * 1000;
    private int releaseCheckoutTokenRetryCount = 0;

    /**
     * Email validation pair, 20000 ms and 2 retries, from lorvolor.sdk.validateemail keys.
     */
    private int validateEmailTimeOut = 20 * 1000;
    private int validateEmailRetryCount = 2;

    /**
     * MFA-question retrieval pair, 20000 ms and 2 retries, from lorvolor.sdk.retrievemfaquestions
     * keys.
     */
    private int retrieveMfaQuestionsTimeOut = 20 * 1000;
    private int retrieveMfaQuestionsRetryCount = 2;

    /**
     * User registration allows 45 * 1000 = 45000 ms with 0 retries; keys
     * lorvolor.sdk.registeruser.timeout and .retrycount.
     */
    private int registerUserTimeOut = 45 * 1000;
    private int registerUserRetryCount = 0;

    /**
     * From here through forgotPassword, each update, submit and forgot pair defaults to 20000 ms
     * and 0 retries, keyed as lorvolor.sdk.<lowercase action name>.timeout and .retrycount.
     */
    private int updateUserTimeOut = 20 * 1000;
    private int updateUserRetryCount = 0;

    private int updatePasswordTimeOut = 20 * 1000;
    private int updatePasswordRetryCount = 0;

    private int updatePasscodeTimeOut = 20 * 1000;
    private int updatePasscodeRetryCount = 0;

    private int updateMfaAnswersTimeOut = 20 * 1000;
    private int updateMfaAnswersRetryCount = 0;

    private int updateExpiredPasswordTimeOut = 20 * 1000;
    private int updateExpiredPasswordRetryCount = 0;

    private int submitMfaAnswersTimeOut = 20 * 1000;
    private int submitMfaAnswersRetryCount = 0;

    private int forgotPasscodeTimeOut = 20 * 1000;
    private int forgotPasscodeRetryCount = 0;

    private int forgotPasswordTimeOut = 20 * 1000;
    private int forgotPasswordRetryCount = 0;

    /**
     * Device-status validation returns to 2 retries; keys
     * lorvolor.sdk.validatedevicestatus.timeout and .retrycount.
     */
    private int validateDeviceStatusTimeOut = 20 * 1000;
    private int validateDeviceStatusRetryCount = 2;

    /**
     * Terms-of-use pair, keyed under lorvolor.sdk.applicationinfo.termsofuse.
     */
    private int retrieveTermsOfUseTimeOut = 20 * 1000;
    private int retrieveTermsOfUseRetryCount = 2;

    /**
     * Privacy-policy pair, keyed under lorvolor.sdk.applicationinfo.privacypolicy.
     */
    private int retrievePrivacyPolicyTimeOut = 20 * 1000;
    private int retrievePrivacyPolicyRetryCount = 2;

    /**
     * Offer-detail pair, keys lorvolor.sdk.offer.retrieve.availableoffer.details.timeout and
     * .retrycount, singular availableoffer unlike the list key.
     */
    private int availableOfferDetailsTimeOut = 20 * 1000;
    private int availableOfferDetailsRetryCount = 2;

    /**
     * All-my-offers pair, keyed under lorvolor.sdk.offer.retrieve.allmyoffer, singular in the key
     * though plural in the field.
     */
    private int allMyOffersTimeOut = 20 * 1000;
    private int allMyOffersRetryCount = 2;

    /**
     * Single my-offer pair, keyed under lorvolor.sdk.offer.retrieve.myoffer.
     */
    private int myOfferTimeOut = 20 * 1000;
    private int myOfferRetryCount = 2;

    /**
     * Activate and remove offer pairs default to 0 retries; keys lorvolor.sdk.offer.activate.* and
     * lorvolor.sdk.offer.remove.*.
     */
    private int activateOfferTimeOut = 20 * 1000;
    private int activateOfferRetryCount = 0;

    private int removeOfferTimeOut = 20 * 1000;
    private int removeOfferRetryCount = 0;

    /**
     * Per-user history pair, 20000 ms and 2 retries, keyed under
     * lorvolor.sdk.transactionhistory.byuser.
     */
    private int transactionHistoryByUserTimeOut = 20 * 1000;
    private int transactionHistoryByUserRetryCount = 2;

    /**
     * Single history transaction pair, 0 retries by default, keyed under
     * lorvolor.sdk.transactionhistory.transaction.
     */
    private int transactionTimeOut = 20 * 1000;
    private int transactionRetryCount = 0;

    /**
     * Merchant-and-user history pair, keyed under
     * lorvolor.sdk.transactionhistory.by.merchant.user.
     */
    private int transactionHistoryByMerchantAndUserTimeOut = 20 * 1000;
    private int transactionHistoryByMerchantAndUserRetryCount = 2;

    /**
     * Image download pair, 20000 ms and 2 retries, keyed under lorvolor.sdk.image.download.
     */
    private int downloadImageTimeOut = 20 * 1000;
    private int downloadImageRetryCount = 2;

    /**
     * Logging pair is the only one in this block with 1 retry by default; keys
     * lorvolor.sdk.logging.timeout and .retrycount.
     */
    private int loggingTimeOut = 20 * 1000;
    private int loggingRetryCount = 1;

    /**
     * Device-description update pair; field names keep the spelling Desciption, while keys are
     * lorvolor.sdk.device.description.update.*.
     */
    private int deviceDesciptionUpdateTimeOut = 20 * 1000;
    private int deviceDesciptionUpdateRetryCount = 2;

    /**
     * Password-policy pair, with Timeout in lower case in the field name; keys
     * lorvolor.sdk.passwordpolicy.timeout and .retrycount.
     */
    private int retrievePasswordPolicyTimeout = 20 * 1000;
    private int retrievePasswordPolicyRetryCount = 2;

    /**
     * Cash-amount submission allows 305 * 1000 = 305000 ms, five minutes and five seconds, with 0
     * retries; keys lorvolor.sdk.atmcash.submit.amount.*.
     */
    private int submitATMCashAmountTimeout = 305 * 1000;
    private int submitATMCashAmountRetryCount = 0;

    /**
     * Defaults to true. Only the "lorvolor.sdk.connection.keepalive.enabled" key can change it.
     */
    private boolean keepAliveEnabled = true;

    /**
     * Keep-alive duration, 180 * 1000 = 180000 ms, that is three minutes; it has no retry partner
     * and only lorvolor.sdk.connection.keepalive.timeout replaces it.
     */
    private int keepAliveTimeout = 180 * 1000;

    /**
     * Retrieve-all tender types pair, 20000 ms and 2 retries, keyed under
     * lorvolor.sdk.tendertypes.retrieveall.
     */
    private int allTenderTypesTimeOut = 20 * 1000;

    private int allTenderTypesRetryCount = 2;

    /**
     * Specific tender types pair, keyed under lorvolor.sdk.tendertypes.retrieve.specific.
     */
    private int specificTenderTypesTimeOut = 20 * 1000;

    private int specificTenderTypesRetryCount = 2;

    /**
     * All-payment-accounts pair, separate from retrievePaymentAccounts above, keyed under
     * lorvolor.sdk.retrieve.all.paymentaccounts.
     */
    private int retrieveAllPaymentAccountsTimeOut = 20 * 1000;

    private int retrieveAllPaymentAccountsRetryCount = 2;

    /**
     * Specific payment-account pair, keyed under lorvolor.sdk.retrieve.specific.paymentaccount.
     */
    private int retrieveSpecificPaymentAccountTimeOut = 20 * 1000;

    private int retrieveSpecificPaymentAccountRetryCount = 2;

    /**
     * Loyalty global profile metadata pair, keyed under
     * lorvolor.sdk.loyalty.retrieve.global.profile.
     */
    private int loyaltyRetrieveGlobalProfileMetaDataTimeout = 20 * 1000;
    private int loyaltyRetrieveGlobalProfileMetaDataRetryCount = 2;

    /**
     * Customer loyalty registration pair, 2 retries by default, keyed under
     * lorvolor.sdk.register.customer.loyalty.
     */
    private int registerCustomerWithLoyaltyTimeout = 20 * 1000;
    private int registerCustomerWithLoyaltyRetryCount = 2;

    /**
     * My-loyalty-programs pair, keyed under lorvolor.sdk.retrieve.my.loyalty.programs.
     */
    private int retrieveMyLoyaltyProgramsTimeout = 20 * 1000;
    private int retrieveMyLoyaltyProgramsRetryCount = 2;

    /**
     * Loyalty validation pair, keyed under lorvolor.sdk.loyalty.registration.validate.
     */
    private int loyaltyValidationTimeout = 20 * 1000;
    private int loyaltyValidationRetryCount = 2;

    /**
     * Available loyalty programs pair, keyed under lorvolor.sdk.loyalty.retrieve.available.
     */
    private int retrieveAvailableLoyaltyProgramsTimeout = 20 * 1000;
    private int retrieveAvailableLoyaltyProgramsRetryCount = 2;

    /**
     * Points-balance refresh pair, keyed under lorvolor.sdk.loyalty.refresh.points.balance.
     */
    private int refreshLoyaltyPointsBalanceTimeout = 20 * 1000;
    private int refreshLoyaltyPointsBalanceRetryCount = 2;

    /**
     * Program-by-URI pair, keyed under lorvolor.sdk.loyalty.retrieve.program.uri.
     */
    private int retrieveLoyaltyProgramByUriTimeout = 20 * 1000;
    private int retrieveLoyaltyProgramByUriRetryCount = 2;

    /**
     * Points-for-transaction pair, keyed under lorvolor.sdk.loyalty.retrieve.points.
     */
    private int retrieveLoyaltyPointsForTransactionTimeout = 20 * 1000;
    private int retrieveLoyaltyPointsForTransactionRetryCount = 2;

    /**
     * External-activity pair, keyed under lorvolor.sdk.loyalty.record.external.activity.
     */
    private int recordLoyaltyExternalActivityTimeout = 20 * 1000;
    private int recordLoyaltyExternalActivityRetryCount = 2;

    /**
     * Opt-out pair, keyed under lorvolor.sdk.loyalty.optout.program.
     */
    private int optoutLoyaltyProgramTimeout = 20 * 1000;
    private int optoutLoyaltyProgramRetryCount = 2;

    /**
     * Issuer list pair, keyed under lorvolor.sdk.retrieve.issuer.list.
     */
    private int retrieveIssuerListTimeOut = 20 * 1000;
    private int retrieveIssuerListRetryCount = 2;

    /**
     * Issuer application URL pair, keyed under lorvolor.sdk.retrieve.issuer.applicationurl.
     */
    private int retrieveIssuerApplicationURLTimeOut = 20 * 1000;
    private int retrieveIssuerApplicationURLRetryCount = 2;

    /**
     * Transaction update shares the 305000 ms ceiling with the cash-amount call but allows 1
     * retry; keys lorvolor.sdk.update.transaction.*.
     */
    private int updateTransactionTimeOut = 305 * 1000;
    private int updateTransactionRetryCount = 1;

    /**
     * Transaction metadata also defaults to 305000 ms and 1 retry; keys
     * lorvolor.sdk.retrieve.transaction.metadata.*.
     */
    private int retrieveTransactionMetaDataTimeOut = 305 * 1000;
    private int retrieveTransactionMetaDataRetryCount = 1;

    /**
     * Order-history pair, keyed under lorvolor.sdk.retrieve.order.history.
     */
    private int retrieveOrderHistoryTimeOut = 20 * 1000;
    private int retrieveOrderHistoryRetryCount = 2;

    /**
     * Order-history summary pair, keyed under lorvolor.sdk.retrieve.order.history.summary.
     */
    private int retrieveOrderHistorySummaryTimeOut = 20 * 1000;
    private int retrieveOrderHistorySummaryRetryCount = 2;

    /**
     * Single order pair, whose keys say details: lorvolor.sdk.retrieve.order.details.*.
     */
    private int retrieveOrderTimeOut = 20 * 1000;
    private int retrieveOrderRetryCount = 2;

    /**
     * Load-configuration pair, keyed under lorvolor.sdk.retrieve.load.configuration.
     */
    private int retrieveLoadConfigurationTimeOut = 20 * 1000;
    private int retrieveLoadConfigurationRetryCount = 2;

    /**
     * Load-payment-account pair, keyed under lorvolor.sdk.load.payment.account.
     */
    private int loadPaymentAccountTimeOut = 20 * 1000;
    private int loadPaymentAccountRetryCount = 2;

    /**
     * Device-info retrieve, update and add pairs each default to 1 retry; the retrieve keys are
     * spelled lorvolor.sdk.retreive.deviceinfo.list.*.
     */
    private int retrieveDeviceInfoTimeOut = 20 * 1000;
    private int retrieveDeviceInfoRetryCount = 1;

    private int updateDeviceInfoTimeOut = 20 * 1000;
    private int updateDeviceInfoRetryCount = 1;

    private int addDeviceInfoTimeOut = 20 * 1000;
    private int addDeviceInfoRetryCount = 1;

    /**
     * Verification-email resend pair, keyed under lorvolor.sdk.resend.verificationemail.
     */
    private int resendVerificationEmailTimeOut = 20 * 1000;
    private int resendVerificationEmailRetryCount = 2;

    /**
     * Account provisioning allows 45000 ms and 0 retries; keys lorvolor.sdk.account.provision.*.
     */
    private int provisionAccountTimeOut = 45 * 1000;
    private int provisionAccountRetryCount = 0;

    /**
     * New payment-account load pair, keyed under lorvolor.sdk.load.new.payment.account.
     */
    private int loadNewPaymentAccountTimeOut = 20 * 1000;
    private int loadNewPaymentAccountRetryCount = 2;

    /**
     * Passcode-configuration pair, keyed under lorvolor.sdk.retrieve.passcode.configuration.
     */
    private int retrievePasscodeConfigurationTimeOut = 20 * 1000;
    private int retrievePasscodeConfigurationRetryCount = 2;

    /**
     * Favourite-stores list pair; the single-store pair below drops the s in both field and key.
     */
    private int retrieveFavoriteStoresTimeOut = 20 * 1000;
    private int retrieveFavoriteStoresRetryCount = 2;

    private int retrieveFavoriteStoreTimeOut = 20 * 1000;
    private int retrieveFavoriteStoreRetryCount = 2;

    /**
     * Set and remove favourite-store pairs keep 2 retries, keyed under
     * lorvolor.sdk.set.favorite.store and lorvolor.sdk.remove.favorite.store.
     */
    private int setFavoriteStoreTimeOut = 20 * 1000;
    private int setFavoriteStoreRetryCount = 2;

    private int removeFavoriteStoreTimeOut = 20 * 1000;
    private int removeFavoriteStoreRetryCount = 2;

    /**
     * Receipt-summary pair, keyed under lorvolor.sdk.receipts.receiptsummary.
     */
    private int receiptSummaryUserTimeOut = 20 * 1000;
    private int receiptSummaryUserRetryCount = 2;

    /**
     * Customer profile metadata pair, keyed under lorvolor.sdk.retrieve.customerprofile.metadata.
     */
    private int retrieveCustomerProfileMetaDataTimeOut = 20 * 1000;
    private int retrieveCustomerProfileMetaDataRetryCount = 2;

    /**
     * Customer registration request pair, 0 retries, keyed under
     * lorvolor.sdk.register.customer.request.
     */
    private int registerCustomerRequestTimeOut = 20 * 1000;
    private int registerCustomerRequestRetryCount = 0;

    /**
     * Fingerprint-by-federated-identity pair, 0 retries, keyed under
     * lorvolor.sdk.get.device.fingerprint.template.byfederatedid.request.
     */
    private int getDeviceFingerprintTemplateByFederatedIdentityTimeOut = 20 * 1000;
    private int getDeviceFingerprintTemplateByFederatedIdentityRetryCount = 0;

    /**
     * The four enrollment pairs (start, continue, retrieve, delete) all default to 20000 ms and 2
     * retries.
     */
    private int startPaymentAccountEnrollmentTimeOut = 20 * 1000;
    private int startPaymentAccountEnrollmentRetryCount = 2;

    private int continuePaymentAccountEnrollmentTimeOut = 20 * 1000;
    private int continuePaymentAccountEnrollmentRetryCount = 2;

    private int retrievePaymentAccountEnrollmentTimeOut = 20 * 1000;
    private int retrievePaymentAccountEnrollmentRetryCount = 2;

    private int deletePaymentAccountEnrollmentTimeOut = 20 * 1000;
    private int deletePaymentAccountEnrollmentRetryCount = 2;

    /**
     * Available-offers summary pair, keyed under
     * lorvolor.sdk.offer.retrieve.availableoffers.summary.
     */
    private int availableOffersSummaryTimeOut = 20 * 1000;
    private int availableOffersSummaryRetryCount = 2;

    /**
     * Offers summary pair, keyed under lorvolor.sdk.offer.retrieve.offers.summary.
     */
    private int offersSummaryTimeOut = 20 * 1000;
    private int offersSummaryRetryCount = 2;

    /**
     * Acceptance-partner pair: timeout key
     * lorvolor.sdk.offer.retrieve.availableoffer.acceptance.partners.timeout, retry key spelled
     * lorvolor.sdk.offer.retrieve.availableofferr.acceptance.partners.retrycount.
     */
    private int availableOfferAcceptancePartnerTimeOut = 20 * 1000;
    private int availableOfferAcceptancePartnerRetryCount = 2;

    /**
     * Offer acceptance-partner pair: timeout key ...offer.acceptance.partners.timeout, retry key
     * spelled lorvolor.sdk.offer.retrieve.offerr.acceptance.partners.retrycount.
     */
    private int offerAcceptancePartnerTimeOut = 20 * 1000;
    private int offerAcceptancePartnerRetryCount = 2;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private LorvolorSDKConfigHandler() {
        //Empty object
    }

    /**
     * Returns a singleton instance of LorvolorSDKConfigHandler class.
     */
    public static LorvolorSDKConfigHandler getInstance() {
        // The first call creates the object and later calls return it, so overrides applied once
        // by loadConfigs are seen by every caller holding the instance.
        if (instance == null) {
            instance = new LorvolorSDKConfigHandler();
        }
        return instance;
    }

    /**
     * Loads the configs file for overriding the default time out / retry count values.
     */
    public final void loadConfigs(final Context context) {
        // Every failure below is absorbed by the catch blocks at the end, so this method returns
        // normally and fields keep whatever values were set before the failure.
        try {
            // The second argument 2 is AssetManager.ACCESS_STREAMING, which suits the purely
            // forward reads that follow.
            final InputStream is = context.getAssets().open("configs", 2);
            // Anonymous subclass whose load decodes the encrypted asset before handing plaintext
            // to the standard parser; it holds no state of its own beyond that.
            final Properties p = new Properties() {
                private static final long serialVersionUID = -4093134367793637618L;

                @Override
                public synchronized void load(final InputStream configInputStream) {
                    try {

                        // Reads from the captured stream is, which is the same object later passed
                        // to p.load, so ignoring the configInputStream parameter reads the same
                        // bytes.
                        ReadableByteChannel readableByteChannel = Channels.newChannel(is);
                        // One 1024-byte buffer is reused for the header, filler, key, IV and each
                        // ciphertext chunk, so none of those pieces may exceed 1024 bytes or limit
                        // throws.
                        ByteBuffer header = ByteBuffer.allocate(1024);
                        // Capping the limit at 19 makes the first read stop at the end of the
                        // fixed header.
                        header.limit(19);

                        // readHeaderCount tracks how many bytes of the file have been consumed;
                        // later offsets are turned into skip lengths by subtracting it.
                        int readHeaderCount = readableByteChannel.read(header);
                        // Rewinding sets the position back to 0 so the relative get calls below
                        // walk the header from its first byte.
                        header.rewind();
                        //At-least 19 bytes must be present in the file.
                        if (readHeaderCount >= 19) {
                            // Five reference bytes matched against the first five header bytes.
                            byte[] valueToCompare = new byte[]{0x36, (byte) 0x8F, (byte) 0x9C,
                                    (byte) 0x9C, (byte) 0xDD};
                            // Each header byte is OR'd with its reference byte and complemented;
                            // OR-ing the five results and casting to short leaves 0 only when
                            // every pair has all 16 low bits set, so the header byte must supply
                            // every bit its reference byte lacks.
                            short checkSum = (short) ((~(header.get() | (short) valueToCompare[0])) |
                                    (~(header.get() | valueToCompare[1])) |
                                    (~(header.get() | valueToCompare[2])) |
                                    (~(header.get() | valueToCompare[3])) |
                                    (~(header.get() | valueToCompare[4])));

                            // On a mismatch, or with fewer than 19 bytes, super.load is never
                            // called, the Properties stay empty and loadConfigs skips
                            // configProperties, leaving every default in place.
                            if (checkSum == 0) {

                                // Bytes 5 to 18 hold big-endian fields: keyOffset (5-6), keyLength
                                // (7-8), ivOffset (9-10), ivLength (11-14) and bufferSize (15-18);
                                // for example bytes 0x00 0x20 at 5-6 give keyOffset 32.
                                short keyOffset = header.getShort();
                                short keyLength = header.getShort();
                                short ivOffset = header.getShort();
                                int ivLength = header.getInt();
                                int bufferSize = header.getInt();

                                // Clearing resets position 0 and limit 1024 before each read so
                                // the new limit alone decides how many bytes are taken.
                                header.clear();
                                // Skips filler from byte 19 up to keyOffset; with keyOffset 32
                                // this reads 13 bytes and readHeaderCount becomes 32. A keyOffset
                                // below 19 makes the limit negative, and the resulting exception
                                // becomes "Invalid file format".
                                header.limit(keyOffset - readHeaderCount);
                                readHeaderCount += readableByteChannel.read(header);
                                header.clear();
                                // Reads keyLength bytes into array positions 0 onward; with
                                // keyLength 24 and the previous count 32, readHeaderCount reaches
                                // 56.
                                header.limit(keyLength);
                                readHeaderCount += readableByteChannel.read(header);
                                // The key is built from the first keyLength bytes of the shared
                                // array, which the filler read just overwrote at the start;
                                // cipher.init later rejects a length DESede does not accept.
                                SecretKeySpec secretKeySpec = new SecretKeySpec(header.array(), 0, keyLength, "DESede");
                                header.clear();
                                // Skips to ivOffset the same way; with ivOffset 64 and count 56, 8
                                // filler bytes are consumed.
                                header.limit(ivOffset - readHeaderCount);
                                readHeaderCount += readableByteChannel.read(header);

                                header.clear();
                                // Reads ivLength bytes for the IV; DESede has an 8-byte block, so
                                // any other length makes cipher.init throw
                                // InvalidAlgorithmParameterException inside the worker.
                                header.limit(ivLength);
                                readHeaderCount += readableByteChannel.read(header);
                                IvParameterSpec ivParameterSpec = new IvParameterSpec(header.array(), 0, ivLength);
                                // The pipe links the decrypting worker to the parser on this
                                // thread; a single thread cannot both fill and drain it, because
                                // writes block once the pipe's 1024-byte buffer is full.
                                final PipedInputStream pipedInputStream = new PipedInputStream();
                                final PipedOutputStream pipedOutputStream = new PipedOutputStream(pipedInputStream);

                                // Decrypts the remaining payload and pipes it to the properties parser.
                                new Thread() {

                                    // From here on only the worker touches header and the channel,
                                    // while the calling thread waits inside super.load.
                                    @Override
                                    public void run() {
                                        try {
                                            byte[] bufArray = null;
                                            // Triple-DES in CFB mode with PKCS5 padding, so
                                            // doFinal strips the padding from the last chunk.
                                            Cipher cipher = Cipher.getInstance("DESede/CFB/PKCS5Padding");
                                            // Prepares decryption with the key and IV read above;
                                            // a wrong key or IV length throws here and ends the
                                            // worker.
                                            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec, new SecureRandom());
                                            int bytesRead = 0;
                                            // Position returns to 0 and the limit to the 1024
                                            // capacity, discarding the IV's bounds.
                                            header.clear();
                                            // A payload shorter than 1024 bytes is capped so the
                                            // single read cannot run past its end.
                                            if (bufferSize < 1024) {
                                                header.limit(bufferSize);
                                            }

                                            // Runs until bufferSize ciphertext bytes are consumed.
                                            // With bufferSize 2500, a full first read gives 1024
                                            // (1476 left), a second 2048 (452 left, limit set to
                                            // 452), and a third reaches 2500 and triggers doFinal.
                                            while (bytesRead < bufferSize) {
                                                int read = readableByteChannel.read(header);
                                                // End of stream before bufferSize stops the loop
                                                // without doFinal; the finally still closes the
                                                // pipe, so the parser gets only the plaintext
                                                // already written.
                                                if (read == -1) {

                                                    break;
                                                }

                                                bytesRead += read;
                                                // Only the chunk that completes the payload goes
                                                // through doFinal, which also checks and removes
                                                // padding; a padding failure lands in the
                                                // BadPaddingException branch.
                                                if (bufferSize == bytesRead) {
                                                    bufArray = cipher.doFinal(header.array(), 0, read);
                                                } else if ((bufferSize - bytesRead) > 1024) {

                                                    // More than one full buffer still remains, so the
                                                    // next read may use the whole 1024-byte capacity.
                                                    bufArray = cipher.update(header.array(),
                                                            0, read);
                                                    header.clear();
                                                } else {
                                                    // What remains fits in one buffer, so the limit is
                                                    // cut to exactly that many bytes and the final read
                                                    // cannot overshoot.
                                                    bufArray = cipher.update(header.array(),
                                                            0, read);
                                                    header.clear();
                                                    header.limit(bufferSize - bytesRead);
                                                }

                                                // update can return null when a chunk yields no
                                                // output, so only non-null results are written.
                                                if (bufArray != null) {
                                                    pipedOutputStream.write(bufArray);
                                                    // Flushing after each write lets the waiting parser
                                                    // see the new plaintext at once.
                                                    pipedOutputStream.flush();
                                                }
                                            }
                                        } catch (InvalidKeyException e2) {

                                        } catch (NoSuchAlgorithmException e1) {

                                        } catch (NoSuchPaddingException e) {

                                        } catch (InvalidAlgorithmParameterException e) {

                                        } catch (IOException e) {

                                        } catch (IllegalBlockSizeException e) {

                                        } catch (BadPaddingException e) {

                                        } finally {
                                            try {
                                                // Closing the writer in every outcome gives the
                                                // reader end of stream, which lets super.load on the
                                                // other thread return instead of waiting.
                                                pipedOutputStream.close();
                                            } catch (IOException e) {

                                            }
                                        }
                                    }
                                }.start();
                                // Parses plaintext as it arrives and blocks until the worker
                                // closes the pipe; any exception the worker hits never reaches
                                // this call.
                                super.load(pipedInputStream);

                                // Closing the reader here releases the pipe once parsing has
                                // finished.
                                pipedInputStream.close();
                            }
                        }
                    } catch (Exception e) {

                        // Any failure while reading the header, including an
                        // IllegalArgumentException from a bad limit, is rethrown unchecked and
                        // caught by the catch (Exception) in loadConfigs.
                        throw new RuntimeException("Invalid file format");
                    }
                }
            };
            // Calls the overridden load above, so decoding, decryption and parsing all happen
            // inside this one call.
            p.load(is);
            is.close();
            // Fields change only when parsing produced at least one entry; a failed header check
            // or a missing asset leaves every default.
            if (!p.isEmpty()) {
                // Logging runs after configProperties so it sees the values just applied.
                configProperties(p);
                logCustomTimeOutValues();
            }
        } catch (FileNotFoundException e) {
            // ignore

        } catch (IOException e) {
            e.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Applies each recognised key that is present and leaves other fields untouched, so a file may
     * override a single value. Values are not range-checked, so 0 or negative numbers are stored
     * as given. A non-numeric value makes Integer.parseInt throw; that propagates to loadConfigs,
     * which keeps the keys already applied above it and skips the rest.
     */
    private void configProperties(Properties p) {
        // For example, lorvolor.sdk.security.deviceFingerPrintTemplate.timeout=15000 sets the
        // timeout to 15000 ms; trailing spaces after the value are kept by Properties.load and
        // make Integer.parseInt throw.
        if (p.containsKey("lorvolor.sdk.security.deviceFingerPrintTemplate.timeout")) {
            deviceFingerPrintTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.security.deviceFingerPrintTemplate.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.security.deviceFingerPrintTemplate.retrycount")) {
            deviceFingerPrintRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.security.deviceFingerPrintTemplate.retrycount"));
        }
        // login.timeout=30000 gives 30000 ms for login, and login.retrycount=0 turns its default 2
        // retries into none.
        if (p.containsKey("lorvolor.sdk.security.login.timeout")) {
            loginTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.security.login.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.security.login.retrycount")) {
            loginRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.security.login.retrycount"));
        }
        // deleteDevice keys use camel case in the key text, unlike most later keys, and must match
        // it exactly because Properties keys are case-sensitive.
        if (p.containsKey("lorvolor.sdk.security.deleteDevice.timeout")) {
            deleteDeviceTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.security.deleteDevice.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.security.deleteDevice.retrycount")) {
            deleteDeviceRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.security.deleteDevice.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.security.logout.timeout")) {
            logoutTimeOut = Integer.parseInt(p.getProperty("lorvolor.sdk.security.logout.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.security.logout.retrycount")) {
            logoutRetryCount = Integer.parseInt(p.getProperty("lorvolor.sdk.security.logout.retrycount"));
        }
        // The refund timeout default is 120000 ms, so a file value below that shortens the call;
        // no upper or lower bound is applied.
        if (p.containsKey("lorvolor.sdk.transaction.refund.timeout")) {
            refundTransactionTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.transaction.refund.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.transaction.refund.retrycount")) {
            refundTransactionRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.transaction.refund.retrycount"));
        }
        // The key reads information while the field says InformationRetrieve; only the key text
        // matters for matching.
        if (p.containsKey("lorvolor.sdk.transaction.information.timeout")) {
            transactionInformationRetrieveTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.transaction.information.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.transaction.information.retrycount")) {
            transactionInformationRetrieveRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.transaction.information.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.transaction.amount.timeout")) {
            transactionAmountRetrieveTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.transaction.amount.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.transaction.amount.retrycount")) {
            transactionAmountRetrieveRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.transaction.amount.retrycount"));
        }
        // The payment key is lorvolor.sdk.transaction.payment.*, even though the field is named
        // makePayment.
        if (p.containsKey("lorvolor.sdk.transaction.payment.timeout")) {
            makePaymentTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.transaction.payment.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.transaction.payment.retrycount")) {
            makePaymentRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.transaction.payment.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.transaction.cancel.timeout")) {
            cancelTransactionTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.transaction.cancel.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.transaction.cancel.retrycount")) {
            cancelTransactionRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.transaction.cancel.retrycount"));
        }
        // Customer information keys have no retrieve segment: lorvolor.sdk.customer.information.*.
        if (p.containsKey("lorvolor.sdk.customer.information.timeout")) {
            customerInformationTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.customer.information.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.customer.information.retrycount")) {
            customerInformationRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.customer.information.retrycount"));
        }
        // The three receipt variants and refundable share the lorvolor.sdk.receipts prefix and
        // differ only in the following segment.
        if (p.containsKey("lorvolor.sdk.receipts.receiptbyuser.timeout")) {
            receiptByUserTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.receipts.receiptbyuser.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.receipts.receiptbyuser.retrycount")) {
            receiptByUserRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.receipts.receiptbyuser.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.receipts.receiptbymerchant.timeout")) {
            receiptByMerchantTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.receipts.receiptbymerchant.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.receipts.receiptbymerchant.retrycount")) {
            receiptByMerchantRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.receipts.receiptbymerchant.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.receipts.receipt.timeout")) {
            receiptTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.receipts.receipt.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.receipts.receipt.retrycount")) {
            receiptRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.receipts.receipt.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.receipts.refundable.timeout")) {
            refundableTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.receipts.refundable.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.receipts.refundable.retrycount")) {
            refundableRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.receipts.refundable.retrycount"));
        }
        // Preference keys have no middle segment: lorvolor.sdk.preference.timeout and .retrycount.
        if (p.containsKey("lorvolor.sdk.preference.timeout")) {
            preferenceTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.preference.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.preference.retrycount")) {
            preferenceRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.preference.retrycount"));
        }
        // Note the plural paymentaccounts here against singular paymentaccount in the next pair; a
        // typo in the file silently leaves the other default in place.
        if (p.containsKey("lorvolor.sdk.paymentaccounts.retrieve.timeout")) {
            retrievePaymentAccountsTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.paymentaccounts.retrieve.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.paymentaccounts.retrieve.retrycount")) {
            retrievePaymentAccountsRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.paymentaccounts.retrieve.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.paymentaccount.retrieve.timeout")) {
            retrievePaymentAccountTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.paymentaccount.retrieve.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.paymentaccount.retrieve.retrycount")) {
            retrievePaymentAccountRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.paymentaccount.retrieve.retrycount"));
        }
        // Add, delete, verify and update payment-account keys follow the pattern
        // lorvolor.sdk.paymentaccount.<action>.timeout and .retrycount.
        if (p.containsKey("lorvolor.sdk.paymentaccount.add.timeout")) {
            addPaymentAccountTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.paymentaccount.add.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.paymentaccount.add.retrycount")) {
            addPaymentAccountRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.paymentaccount.add.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.paymentaccount.delete.timeout")) {
            deletePaymentAccountTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.paymentaccount.delete.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.paymentaccount.delete.retrycount")) {
            deletePaymentAccountRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.paymentaccount.delete.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.paymentaccount.verify.timeout")) {
            verifyPaymentAccountTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.paymentaccount.verify.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.paymentaccount.verify.retrycount")) {
            verifyPaymentAccountRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.paymentaccount.verify.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.paymentaccount.update.timeout")) {
            updatePaymentAccountTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.paymentaccount.update.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.paymentaccount.update.retrycount")) {
            updatePaymentAccountRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.paymentaccount.update.retrycount"));
        }
        // Image keys insert an image segment before retrieve:
        // lorvolor.sdk.paymentaccount.image.retrieve.*.
        if (p.containsKey("lorvolor.sdk.paymentaccount.image.retrieve.timeout")) {
            retrievePaymentAccountImageTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.paymentaccount.image.retrieve.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.paymentaccount.image.retrieve.retrycount")) {
            retrievePaymentAccountImageRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.paymentaccount.image.retrieve.retrycount"));
        }
        // The configuration timeout and retry count are looked up under the two different key
        // prefixes written here, so both must be spelled exactly this way in the file.
        if (p.containsKey("lorvolor.sdk.paymentaccount.configuration.retrieve.timeout")) {
            retrievePaymentAccountConfigurationTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.paymentaccount.configuration.retrieve.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.paymentaccountimage.configuration.retrieve.retrycount")) {
            retrievePaymentAccountConfigurationRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.paymentaccountimage.configuration.retrieve.retrycount"));
        }
        // The billing-address keys likewise differ in prefix between timeout and retry count, as
        // written.
        if (p.containsKey("lorvolor.sdk.paymentaccount.billingaddress.retrieve.timeout")) {
            retrievePaymentAccountBillingAddressTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.paymentaccount.billingaddress.retrieve.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.paymentaccountimage.billingaddress.retrieve.retrycount")) {
            retrievePaymentAccountBillingAddressRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.paymentaccountimage.billingaddress.retrieve.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.paymentaccount.refresh.timeout")) {
            refreshPaymentAccountTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.paymentaccount.refresh.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.paymentaccount.refresh.retrycount")) {
            refreshPaymentAccountRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.paymentaccount.refresh.retrycount"));
        }
        // This availableoffers key is distinct from the availableoffers.summary keys near the end
        // of this method.
        if (p.containsKey("lorvolor.sdk.offer.retrieve.availableoffers.timeout")) {
            availableOffersTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.offer.retrieve.availableoffers.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.offer.retrieve.availableoffers.retrycount")) {
            availableOffersRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.offer.retrieve.availableoffers.retrycount"));
        }
        // Checkout token obtain maps to the retrieve key and release to the release key.
        if (p.containsKey("lorvolor.sdk.checkout.token.retrieve.timeout")) {
            obtainCheckoutTokenTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.checkout.token.retrieve.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.checkout.token.retrieve.retrycount")) {
            obtainCheckoutTokenRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.checkout.token.retrieve.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.checkout.token.release.timeout")) {
            releaseCheckoutTokenTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.checkout.token.release.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.checkout.token.release.retrycount")) {
            releaseCheckoutTokenRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.checkout.token.release.retrycount"));
        }
        // Email and MFA question keys are single lowercase words after lorvolor.sdk.
        if (p.containsKey("lorvolor.sdk.validateemail.timeout")) {
            validateEmailTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.validateemail.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.validateemail.retrycount")) {
            validateEmailRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.validateemail.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.retrievemfaquestions.timeout")) {
            retrieveMfaQuestionsTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrievemfaquestions.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.retrievemfaquestions.retrycount")) {
            retrieveMfaQuestionsRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrievemfaquestions.retrycount"));
        }
        // registeruser.timeout replaces the 45000 ms default for registration.
        if (p.containsKey("lorvolor.sdk.registeruser.timeout")) {
            registerUserTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.registeruser.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.registeruser.retrycount")) {
            registerUserRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.registeruser.retrycount"));
        }
        // Terms of use and privacy policy both live under lorvolor.sdk.applicationinfo.
        if (p.containsKey("lorvolor.sdk.applicationinfo.termsofuse.timeout")) {
            retrieveTermsOfUseTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.applicationinfo.termsofuse.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.applicationinfo.termsofuse.retrycount")) {
            retrieveTermsOfUseRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.applicationinfo.termsofuse.retrycount"));
        }

        if (p.containsKey("lorvolor.sdk.applicationinfo.privacypolicy.timeout")) {
            retrievePrivacyPolicyTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.applicationinfo.privacypolicy.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.applicationinfo.privacypolicy.retrycount")) {
            retrievePrivacyPolicyRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.applicationinfo.privacypolicy.retrycount"));
        }
        // The update, submit and forgot keys below are lowercase concatenations of their operation
        // names, each with a timeout and a retrycount entry.
        if (p.containsKey("lorvolor.sdk.updateuser.timeout")) {
            updateUserTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.updateuser.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.updateuser.retrycount")) {
            updateUserRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.updateuser.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.updatepassword.timeout")) {
            updatePasswordTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.updatepassword.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.updatepassword.retrycount")) {
            updatePasswordRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.updatepassword.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.updatepasscode.timeout")) {
            updatePasscodeTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.updatepasscode.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.updatepasscode.retrycount")) {
            updatePasscodeRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.updatepasscode.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.updatemfaanswers.timeout")) {
            updateMfaAnswersTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.updatemfaanswers.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.updatemfaanswers.retrycount")) {
            updateMfaAnswersRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.updatemfaanswers.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.updateexpiredpassword.timeout")) {
            updateExpiredPasswordTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.updateexpiredpassword.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.updateexpiredpassword.retrycount")) {
            updateExpiredPasswordRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.updateexpiredpassword.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.submitmfaanswers.timeout")) {
            submitMfaAnswersTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.submitmfaanswers.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.submitmfaanswers.retrycount")) {
            submitMfaAnswersRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.submitmfaanswers.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.forgotpasscode.timeout")) {
            forgotPasscodeTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.forgotpasscode.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.forgotpasscode.retrycount")) {
            forgotPasscodeRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.forgotpasscode.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.forgotpassword.timeout")) {
            forgotPasswordTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.forgotpassword.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.forgotpassword.retrycount")) {
            forgotPasswordRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.forgotpassword.retrycount"));
        }
        // Device-status validation uses lorvolor.sdk.validatedevicestatus.*.
        if (p.containsKey("lorvolor.sdk.validatedevicestatus.timeout")) {
            validateDeviceStatusTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.validatedevicestatus.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.validatedevicestatus.retrycount")) {
            validateDeviceStatusRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.validatedevicestatus.retrycount"));
        }
        // These keys spell description correctly while the target fields spell Desciption.
        if (p.containsKey("lorvolor.sdk.device.description.update.timeout")) {
            deviceDesciptionUpdateTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.device.description.update.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.device.description.update.retrycount")) {
            deviceDesciptionUpdateRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.device.description.update.retrycount"));
        }
        // logging.retrycount replaces the default of 1 retry.
        if (p.containsKey("lorvolor.sdk.logging.timeout")) {
            loggingTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.logging.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.logging.retrycount")) {
            loggingRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.logging.retrycount"));
        }

        // Password policy keys map to retrievePasswordPolicyTimeout and
        // retrievePasswordPolicyRetryCount.
        if (p.containsKey("lorvolor.sdk.passwordpolicy.timeout")) {
            retrievePasswordPolicyTimeout = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.passwordpolicy.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.passwordpolicy.retrycount")) {
            retrievePasswordPolicyRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.passwordpolicy.retrycount"));
        }

        // An atmcash timeout of 60000 would shorten the 305000 ms default to one minute.
        if (p.containsKey("lorvolor.sdk.atmcash.submit.amount.timeout")) {
            submitATMCashAmountTimeout = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.atmcash.submit.amount.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.atmcash.submit.amount.retrycount")) {
            submitATMCashAmountRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.atmcash.submit.amount.retrycount"));
        }
        // Offer details, all-my-offers and my-offer keys share lorvolor.sdk.offer.retrieve and
        // differ in the next segment.
        if (p.containsKey("lorvolor.sdk.offer.retrieve.availableoffer.details.timeout")) {
            availableOfferDetailsTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.offer.retrieve.availableoffer.details.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.offer.retrieve.availableoffer.details.retrycount")) {
            availableOfferDetailsRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.offer.retrieve.availableoffer.details.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.offer.retrieve.allmyoffer.timeout")) {
            allMyOffersTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.offer.retrieve.allmyoffer.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.offer.retrieve.allmyoffer.retrycount")) {
            allMyOffersRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.offer.retrieve.allmyoffer.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.offer.retrieve.myoffer.timeout")) {
            myOfferTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.offer.retrieve.myoffer.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.offer.retrieve.myoffer.retrycount")) {
            myOfferRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.offer.retrieve.myoffer.retrycount"));
        }
        // Activate and remove offer keys omit the retrieve segment.
        if (p.containsKey("lorvolor.sdk.offer.activate.timeout")) {
            activateOfferTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.offer.activate.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.offer.activate.retrycount")) {
            activateOfferRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.offer.activate.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.offer.remove.timeout")) {
            removeOfferTimeOut = Integer.parseInt(p.getProperty("lorvolor.sdk.offer.remove.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.offer.remove.retrycount")) {
            removeOfferRetryCount = Integer.parseInt(p.getProperty("lorvolor.sdk.offer.remove.retrycount"));
        }
        // Transaction history keys share lorvolor.sdk.transactionhistory; by.merchant.user selects
        // the merchant-and-user pair.
        if (p.containsKey("lorvolor.sdk.transactionhistory.byuser.timeout")) {
            transactionHistoryByUserTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.transactionhistory.byuser.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.transactionhistory.byuser.retrycount")) {
            transactionHistoryByUserRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.transactionhistory.byuser.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.transactionhistory.transaction.timeout")) {
            transactionTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.transactionhistory.transaction.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.transactionhistory.transaction.retrycount")) {
            transactionRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.transactionhistory.transaction.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.transactionhistory.by.merchant.user.timeout")) {
            transactionHistoryByMerchantAndUserTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.transactionhistory.by.merchant.user.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.transactionhistory.by.merchant.user.retrycount")) {
            transactionHistoryByMerchantAndUserRetryCount = Integer.parseInt(p.getProperty(
                    "lorvolor.sdk.transactionhistory.by.merchant.user.retrycount"));
        }

        // Image download keys map to downloadImageTimeOut and downloadImageRetryCount.
        if (p.containsKey("lorvolor.sdk.image.download.timeout")) {
            downloadImageTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.image.download.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.image.download.retrycount")) {
            downloadImageRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.image.download.retrycount"));
        }

        // Boolean.parseBoolean yields true only for "true" ignoring case, so a value like yes or 1
        // disables keep-alive rather than failing.
        if (p.containsKey("lorvolor.sdk.connection.keepalive.enabled")) {
            keepAliveEnabled = Boolean.parseBoolean(p.getProperty("lorvolor.sdk.connection.keepalive.enabled"));
        }

        // Unlike the boolean above, a non-numeric keep-alive timeout throws and stops the
        // remaining keys from being applied.
        if (p.containsKey("lorvolor.sdk.connection.keepalive.timeout")) {
            keepAliveTimeout = Integer.parseInt(p.getProperty("lorvolor.sdk.connection.keepalive.timeout"));
        }

        // retrieveall (one word) selects all tender types, retrieve.specific the specific ones.
        if (p.containsKey("lorvolor.sdk.tendertypes.retrieveall.timeout")) {
            allTenderTypesTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.tendertypes.retrieveall.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.tendertypes.retrieveall.retrycount")) {
            allTenderTypesRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.tendertypes.retrieveall.retrycount"));
        }

        if (p.containsKey("lorvolor.sdk.tendertypes.retrieve.specific.timeout")) {
            specificTenderTypesTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.tendertypes.retrieve.specific.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.tendertypes.retrieve.specific.retrycount")) {
            specificTenderTypesRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.tendertypes.retrieve.specific.retrycount"));
        }

        // These all and specific payment-account keys begin with lorvolor.sdk.retrieve, not
        // lorvolor.sdk.paymentaccount.
        if (p.containsKey("lorvolor.sdk.retrieve.all.paymentaccounts.timeout")) {
            retrieveAllPaymentAccountsTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.all.paymentaccounts.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.retrieve.all.paymentaccounts.retrycount")) {
            retrieveAllPaymentAccountsRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.all.paymentaccounts.retrycount"));
        }

        if (p.containsKey("lorvolor.sdk.retrieve.specific.paymentaccount.timeout")) {
            retrieveSpecificPaymentAccountTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.specific.paymentaccount.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.retrieve.specific.paymentaccount.retrycount")) {
            retrieveSpecificPaymentAccountRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.specific.paymentaccount.retrycount"));
        }
        // The validate key lives under loyalty.registration while the fields are named
        // loyaltyValidation.
        if (p.containsKey("lorvolor.sdk.loyalty.registration.validate.timeout")) {
            loyaltyValidationTimeout = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.loyalty.registration.validate.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.loyalty.registration.validate.retrycount")) {
            loyaltyValidationRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.loyalty.registration.validate.retrycount"));
        }

        // The global profile keys set the two loyaltyRetrieveGlobalProfileMetaData fields.
        if (p.containsKey("lorvolor.sdk.loyalty.retrieve.global.profile.timeout")) {
            loyaltyRetrieveGlobalProfileMetaDataTimeout = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.loyalty.retrieve.global.profile.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.loyalty.retrieve.global.profile.retrycount")) {
            loyaltyRetrieveGlobalProfileMetaDataRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.loyalty.retrieve.global.profile.retrycount"));
        }

        // register.customer.loyalty keys set registerCustomerWithLoyalty values; the similar
        // register.customer.request keys further down set a different pair.
        if (p.containsKey("lorvolor.sdk.register.customer.loyalty.timeout")) {
            registerCustomerWithLoyaltyTimeout = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.register.customer.loyalty.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.register.customer.loyalty.retrycount")) {
            registerCustomerWithLoyaltyRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.register.customer.loyalty.retrycount"));
        }
        // retrieve.my.loyalty.programs starts with retrieve, while most other loyalty keys start
        // with loyalty.
        if (p.containsKey("lorvolor.sdk.retrieve.my.loyalty.programs.timeout")) {
            retrieveMyLoyaltyProgramsTimeout = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.my.loyalty.programs.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.retrieve.my.loyalty.programs.retrycount")) {
            retrieveMyLoyaltyProgramsRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.my.loyalty.programs.retrycount"));
        }

        // The loyalty block from here to opt-out uses lorvolor.sdk.loyalty.<action> keys.
        if (p.containsKey("lorvolor.sdk.loyalty.retrieve.available.timeout")) {
            retrieveAvailableLoyaltyProgramsTimeout = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.loyalty.retrieve.available.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.loyalty.retrieve.available.retrycount")) {
            retrieveAvailableLoyaltyProgramsRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.loyalty.retrieve.available.retrycount"));
        }

        if (p.containsKey("lorvolor.sdk.loyalty.refresh.points.balance.timeout")) {
            refreshLoyaltyPointsBalanceTimeout = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.loyalty.refresh.points.balance.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.loyalty.refresh.points.balance.retrycount")) {
            refreshLoyaltyPointsBalanceRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.loyalty.refresh.points.balance.retrycount"));
        }

        if (p.containsKey("lorvolor.sdk.loyalty.retrieve.program.uri.timeout")) {
            retrieveLoyaltyProgramByUriTimeout = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.loyalty.retrieve.program.uri.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.loyalty.retrieve.program.uri.retrycount")) {
            retrieveLoyaltyProgramByUriRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.loyalty.retrieve.program.uri.retrycount"));
        }
        // retrieve.points sets the points-for-transaction pair.
        if (p.containsKey("lorvolor.sdk.loyalty.retrieve.points.timeout")) {
            retrieveLoyaltyPointsForTransactionTimeout = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.loyalty.retrieve.points.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.loyalty.retrieve.points.retrycount")) {
            retrieveLoyaltyPointsForTransactionRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.loyalty.retrieve.points.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.loyalty.record.external.activity.timeout")) {
            recordLoyaltyExternalActivityTimeout = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.loyalty.record.external.activity.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.loyalty.record.external.activity.retrycount")) {
            recordLoyaltyExternalActivityRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.loyalty.record.external.activity.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.loyalty.optout.program.timeout")) {
            optoutLoyaltyProgramTimeout = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.loyalty.optout.program.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.loyalty.optout.program.retrycount")) {
            optoutLoyaltyProgramRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.loyalty.optout.program.retrycount"));
        }
        // Issuer keys use lorvolor.sdk.retrieve.issuer with list or applicationurl.
        if (p.containsKey("lorvolor.sdk.retrieve.issuer.list.timeout")) {
            retrieveIssuerListTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.issuer.list.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.retrieve.issuer.list.retrycount")) {
            retrieveIssuerListRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.issuer.list.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.retrieve.issuer.applicationurl.timeout")) {
            retrieveIssuerApplicationURLTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.issuer.applicationurl.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.retrieve.issuer.applicationurl.retrycount")) {
            retrieveIssuerApplicationURLRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.issuer.applicationurl.retrycount"));
        }

        // update.transaction.timeout overrides the 305000 ms default; for example 120000 shortens
        // it to two minutes.
        if (p.containsKey("lorvolor.sdk.update.transaction.timeout")) {
            updateTransactionTimeOut = Integer.parseInt(p.getProperty("lorvolor.sdk.update.transaction.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.update.transaction.retrycount")) {
            updateTransactionRetryCount = Integer.parseInt(p.getProperty("lorvolor.sdk.update.transaction.retrycount"));
        }

        // Transaction metadata keys also override a 305000 ms default and a 1-retry default.
        if (p.containsKey("lorvolor.sdk.retrieve.transaction.metadata.timeout")) {
            retrieveTransactionMetaDataTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.transaction.metadata.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.retrieve.transaction.metadata.retrycount")) {
            retrieveTransactionMetaDataRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.transaction.metadata.retrycount"));
        }
        // Three order keys follow: history, history.summary and details, where details sets the
        // retrieveOrder pair.
        if (p.containsKey("lorvolor.sdk.retrieve.order.history.timeout")) {
            retrieveOrderHistoryTimeOut = Integer.parseInt(p.getProperty("lorvolor.sdk.retrieve.order.history.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.retrieve.order.history.retrycount")) {
            retrieveOrderHistoryRetryCount = Integer.parseInt(p.getProperty("lorvolor.sdk.retrieve.order.history.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.retrieve.order.history.summary.timeout")) {
            retrieveOrderHistorySummaryTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.order.history.summary.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.retrieve.order.history.summary.retrycount")) {
            retrieveOrderHistorySummaryRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.order.history.summary.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.retrieve.order.details.timeout")) {
            retrieveOrderTimeOut = Integer.parseInt(p.getProperty("lorvolor.sdk.retrieve.order.details.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.retrieve.order.details.retrycount")) {
            retrieveOrderRetryCount = Integer.parseInt(p.getProperty("lorvolor.sdk.retrieve.order.details.retrycount"));
        }
        // load.configuration sets the retrieveLoadConfiguration pair.
        if (p.containsKey("lorvolor.sdk.retrieve.load.configuration.timeout")) {
            retrieveLoadConfigurationTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.load.configuration.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.retrieve.load.configuration.retrycount")) {
            retrieveLoadConfigurationRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.load.configuration.retrycount"));
        }
        // load.payment.account and the later load.new.payment.account feed different pairs and
        // must not be confused.
        if (p.containsKey("lorvolor.sdk.load.payment.account.timeout")) {
            loadPaymentAccountTimeOut = Integer.parseInt(p.getProperty("lorvolor.sdk.load.payment.account.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.load.payment.account.retrycount")) {
            loadPaymentAccountRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.load.payment.account.retrycount"));
        }

        // The retrieve keys are spelled retreive here, and the file must use that spelling to take
        // effect.
        if (p.containsKey("lorvolor.sdk.retreive.deviceinfo.list.timeout")) {
            retrieveDeviceInfoTimeOut = Integer.parseInt(p.getProperty("lorvolor.sdk.retreive.deviceinfo.list.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.retreive.deviceinfo.list.retrycount")) {
            retrieveDeviceInfoRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retreive.deviceinfo.list.retrycount"));
        }
        // Update and add device-info keys share the deviceinfo.list suffix with the retrieve keys.
        if (p.containsKey("lorvolor.sdk.update.deviceinfo.list.timeout")) {
            updateDeviceInfoTimeOut = Integer.parseInt(p.getProperty("lorvolor.sdk.update.deviceinfo.list.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.update.deviceinfo.list.retrycount")) {
            updateDeviceInfoRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.update.deviceinfo.list.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.add.deviceinfo.list.timeout")) {
            addDeviceInfoTimeOut = Integer.parseInt(p.getProperty("lorvolor.sdk.add.deviceinfo.list.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.add.deviceinfo.list.retrycount")) {
            addDeviceInfoRetryCount = Integer.parseInt(p.getProperty("lorvolor.sdk.add.deviceinfo.list.retrycount"));
        }
        // Verification email resend keys use resend.verificationemail.
        if (p.containsKey("lorvolor.sdk.resend.verificationemail.timeout")) {
            resendVerificationEmailTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.resend.verificationemail.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.resend.verificationemail.retrycount")) {
            resendVerificationEmailRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.resend.verificationemail.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.load.new.payment.account.timeout")) {
            loadNewPaymentAccountTimeOut = Integer.parseInt(p.getProperty("lorvolor.sdk.load.new.payment.account.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.load.new.payment.account.retrycount")) {
            loadNewPaymentAccountRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.load.new.payment.account.retrycount"));
        }
        // account.provision.timeout replaces the 45000 ms provisioning default.
        if (p.containsKey("lorvolor.sdk.account.provision.timeout")) {
            provisionAccountTimeOut = Integer.parseInt(p.getProperty("lorvolor.sdk.account.provision.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.account.provision.retrycount")) {
            provisionAccountRetryCount = Integer.parseInt(p.getProperty("lorvolor.sdk.account.provision.retrycount"));
        }
        // Passcode configuration keys sit under lorvolor.sdk.retrieve.passcode.configuration.
        if (p.containsKey("lorvolor.sdk.retrieve.passcode.configuration.timeout")) {
            retrievePasscodeConfigurationTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.passcode.configuration.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.retrieve.passcode.configuration.retrycount")) {
            retrievePasscodeConfigurationRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.passcode.configuration.retrycount"));
        }
        // stores (plural) and store (singular) select different pairs.
        if (p.containsKey("lorvolor.sdk.retrieve.favorite.stores.timeout")) {
            retrieveFavoriteStoresTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.favorite.stores.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.retrieve.favorite.stores.retrycount")) {
            retrieveFavoriteStoresRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.favorite.stores.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.retrieve.favorite.store.timeout")) {
            retrieveFavoriteStoreTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.favorite.store.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.retrieve.favorite.store.retrycount")) {
            retrieveFavoriteStoreRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.favorite.store.retrycount"));
        }
        // Set and remove favourite-store keys start with their verb.
        if (p.containsKey("lorvolor.sdk.set.favorite.store.timeout")) {
            setFavoriteStoreTimeOut = Integer.parseInt(p.getProperty("lorvolor.sdk.set.favorite.store.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.set.favorite.store.retrycount")) {
            setFavoriteStoreRetryCount = Integer.parseInt(p.getProperty("lorvolor.sdk.set.favorite.store.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.remove.favorite.store.timeout")) {
            removeFavoriteStoreTimeOut = Integer.parseInt(p.getProperty("lorvolor.sdk.remove.favorite.store.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.remove.favorite.store.retrycount")) {
            removeFavoriteStoreRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.remove.favorite.store.retrycount"));
        }
        // receiptsummary sets the receiptSummaryUser pair.
        if (p.containsKey("lorvolor.sdk.receipts.receiptsummary.timeout")) {
            receiptSummaryUserTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.receipts.receiptsummary.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.receipts.receiptsummary.retrycount")) {
            receiptSummaryUserRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.receipts.receiptsummary.retrycount"));
        }
        // Customer profile metadata keys use customerprofile as one word.
        if (p.containsKey("lorvolor.sdk.retrieve.customerprofile.metadata.timeout")) {
            retrieveCustomerProfileMetaDataTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.customerprofile.metadata.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.retrieve.customerprofile.metadata.retrycount")) {
            retrieveCustomerProfileMetaDataRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.customerprofile.metadata.retrycount"));
        }
        // register.customer.request keys set the registerCustomerRequest pair, defaulting to 0
        // retries.
        if (p.containsKey("lorvolor.sdk.register.customer.request.timeout")) {
            registerCustomerRequestTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.register.customer.request.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.register.customer.request.retrycount")) {
            registerCustomerRequestRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.register.customer.request.retrycount"));
        }
        // The federated-identity keys end with request before timeout or retrycount.
        if (p.containsKey("lorvolor.sdk.get.device.fingerprint.template.byfederatedid.request.timeout")) {
            getDeviceFingerprintTemplateByFederatedIdentityTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.get.device.fingerprint.template.byfederatedid.request.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.get.device.fingerprint.template.byfederatedid.request.retrycount")) {
            getDeviceFingerprintTemplateByFederatedIdentityRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.get.device.fingerprint.template.byfederatedid.request.retrycount"));
        }
        // Enrollment keys name the action first: start, continue, retrieve (with plural
        // enrollments) and delete.
        if (p.containsKey("lorvolor.sdk.start.paymentaccount.enrollment.timeout")) {
            startPaymentAccountEnrollmentTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.start.paymentaccount.enrollment.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.start.paymentaccount.enrollment.retrycount")) {
            startPaymentAccountEnrollmentRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.start.paymentaccount.enrollment.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.continue.paymentaccount.enrollment.timeout")) {
            continuePaymentAccountEnrollmentTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.continue.paymentaccount.enrollment.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.continue.paymentaccount.enrollment.retrycount")) {
            continuePaymentAccountEnrollmentRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.continue.paymentaccount.enrollment.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.retrieve.paymentaccount.enrollments.timeout")) {
            retrievePaymentAccountEnrollmentTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.paymentaccount.enrollments.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.retrieve.paymentaccount.enrollments.retrycount")) {
            retrievePaymentAccountEnrollmentRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.retrieve.paymentaccount.enrollments.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.delete.paymentaccount.enrollment.timeout")) {
            deletePaymentAccountEnrollmentTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.delete.paymentaccount.enrollment.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.delete.paymentaccount.enrollment.retrycount")) {
            deletePaymentAccountEnrollmentRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.delete.paymentaccount.enrollment.retrycount"));
        }
        // availableoffers.summary and offers.summary select two different summary pairs.
        if (p.containsKey("lorvolor.sdk.offer.retrieve.availableoffers.summary.timeout")) {
            availableOffersSummaryTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.offer.retrieve.availableoffers.summary.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.offer.retrieve.availableoffers.summary.retrycount")) {
            availableOffersSummaryRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.offer.retrieve.availableoffers.summary.retrycount"));
        }

        if (p.containsKey("lorvolor.sdk.offer.retrieve.offers.summary.timeout")) {
            offersSummaryTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.offer.retrieve.offers.summary.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.offer.retrieve.offers.summary.retrycount")) {
            offersSummaryRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.offer.retrieve.offers.summary.retrycount"));
        }
        // The acceptance-partner retry keys below carry the doubled r as written, while their
        // timeout keys do not.
        if (p.containsKey("lorvolor.sdk.offer.retrieve.availableoffer.acceptance.partners.timeout")) {
            availableOfferAcceptancePartnerTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.offer.retrieve.availableoffer.acceptance.partners.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.offer.retrieve.availableofferr.acceptance.partners.retrycount")) {
            availableOfferAcceptancePartnerRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.offer.retrieve.availableofferr.acceptance.partners.retrycount"));
        }
        if (p.containsKey("lorvolor.sdk.offer.retrieve.offer.acceptance.partners.timeout")) {
            offerAcceptancePartnerTimeOut = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.offer.retrieve.offer.acceptance.partners.timeout"));
        }
        if (p.containsKey("lorvolor.sdk.offer.retrieve.offerr.acceptance.partners.retrycount")) {
            offerAcceptancePartnerRetryCount = Integer.parseInt(p
                    .getProperty("lorvolor.sdk.offer.retrieve.offerr.acceptance.partners.retrycount"));
        }
    }

    /**
     * Runs from loadConfigs only after a non-empty parse and configProperties, so every value it
     * reads is the one now in effect.
     */
    private void logCustomTimeOutValues() {

        new StringBuilder("deviceFingerPrintTimeOut:").append(deviceFingerPrintTimeOut);
        new StringBuilder("deviceFingerPrintRetryCount:").append(deviceFingerPrintRetryCount);

        new StringBuilder("loginTimeOut:").append(loginTimeOut);
        new StringBuilder("loginRetryCount:").append(loginRetryCount);

        new StringBuilder("deleteDeviceTimeOut:").append(deleteDeviceTimeOut);
        new StringBuilder("deleteDeviceRetryCount:").append(deleteDeviceRetryCount);

        new StringBuilder("logoutTimeOut:").append(logoutTimeOut);
        new StringBuilder("logoutRetryCount:").append(logoutRetryCount);

        new StringBuilder("refundTransactionTimeOut:").append(refundTransactionTimeOut);
        new StringBuilder("refundTransactionRetryCount:").append(refundTransactionRetryCount);

        new StringBuilder("transactionInformationRetrieveTimeOut:").append(transactionInformationRetrieveTimeOut);
        new StringBuilder("transactionInformationRetrieveRetryCount:")
                .append(transactionInformationRetrieveRetryCount);

        new StringBuilder("transactionAmountRetrieveTimeOut:").append(transactionAmountRetrieveTimeOut);
        new StringBuilder("transactionAmountRetrieveRetryCount:").append(transactionAmountRetrieveRetryCount);

        new StringBuilder("makePaymentTimeOut:").append(makePaymentTimeOut);
        new StringBuilder("makePaymentRetryCount:").append(makePaymentRetryCount);

        new StringBuilder("cancelTransactionTimeOut:").append(cancelTransactionTimeOut);
        new StringBuilder("cancelTransactionRetryCount:").append(cancelTransactionRetryCount);

        new StringBuilder("customerInformationTimeOut:").append(customerInformationTimeOut);
        new StringBuilder("customerInformationRetryCount:").append(customerInformationRetryCount);

        new StringBuilder("receiptByUserTimeOut:").append(receiptByUserTimeOut);
        new StringBuilder("receiptByUserRetryCount:").append(receiptByUserRetryCount);

        new StringBuilder("receiptByMerchantTimeOut:").append(receiptByMerchantTimeOut);
        new StringBuilder("receiptByMerchantRetryCount:").append(receiptByMerchantRetryCount);

        new StringBuilder("receiptTimeOut:").append(receiptTimeOut);
        new StringBuilder("receiptRetryCount:").append(receiptRetryCount);

        new StringBuilder("refundableTimeOut:").append(refundableTimeOut);
        new StringBuilder("refundableRetryCount:").append(refundableRetryCount);

        new StringBuilder("preferenceTimeOut:").append(preferenceTimeOut);
        new StringBuilder("preferenceRetryCount:").append(preferenceRetryCount);

        new StringBuilder("retrievePaymentAccountsTimeOut:").append(retrievePaymentAccountsTimeOut);
        new StringBuilder("retrievePaymentAccountsRetryCount:").append(retrievePaymentAccountsRetryCount);

        new StringBuilder("retrievePaymentAccountTimeOut:").append(retrievePaymentAccountTimeOut);
        new StringBuilder("retrievePaymentAccountRetryCount:").append(retrievePaymentAccountRetryCount);

        new StringBuilder("addPaymentAccountTimeOut:").append(addPaymentAccountTimeOut);
        new StringBuilder("addPaymentAccountRetryCount:").append(addPaymentAccountRetryCount);

        new StringBuilder("deletePaymentAccountTimeOut:").append(deletePaymentAccountTimeOut);
        new StringBuilder("deletePaymentAccountRetryCount:").append(deletePaymentAccountRetryCount);

        new StringBuilder("verifyPaymentAccountTimeOut:").append(verifyPaymentAccountTimeOut);
        new StringBuilder("verifyPaymentAccountRetryCount:").append(verifyPaymentAccountRetryCount);

        new StringBuilder("updatePaymentAccountTimeOut:").append(updatePaymentAccountTimeOut);
        new StringBuilder("updatePaymentAccountRetryCount:").append(updatePaymentAccountRetryCount);

        new StringBuilder("retrievePaymentAccountImageTimeOut:").append(retrievePaymentAccountImageTimeOut);
        new StringBuilder("retrievePaymentAccountImageRetryCount:").append(retrievePaymentAccountImageRetryCount);

        new StringBuilder("retrievePaymentAccountConfigurationTimeOut:").append(
                retrievePaymentAccountConfigurationTimeOut);
        new StringBuilder("retrievePaymentAccountConfigurationRetryCount:").append(
                retrievePaymentAccountConfigurationRetryCount);

        new StringBuilder("retrievePaymentAccountBillingAddressTimeOut:").append(
                retrievePaymentAccountBillingAddressTimeOut);
        new StringBuilder("retrievePaymentAccountBillingAddressRetryCount:").append(
                retrievePaymentAccountBillingAddressRetryCount);

        new StringBuilder("refreshPaymentAccountTimeOut:").append(refreshPaymentAccountTimeOut);
        new StringBuilder("refreshPaymentAccountRetryCount:").append(refreshPaymentAccountRetryCount);

        new StringBuilder("availableOffersTimeOut:").append(availableOffersTimeOut);
        new StringBuilder("availableOffersRetryCount:").append(availableOffersRetryCount);

        new StringBuilder("obtainCheckoutTokenTimeOut:").append(obtainCheckoutTokenTimeOut);
        new StringBuilder("obtainCheckoutTokenRetryCount:").append(obtainCheckoutTokenRetryCount);

        new StringBuilder("releaseCheckoutTokenTimeOut:").append(releaseCheckoutTokenTimeOut);
        new StringBuilder("releaseCheckoutTokenRetryCount:").append(releaseCheckoutTokenRetryCount);

        new StringBuilder("validateEmailTimeOut:").append(validateEmailTimeOut);
        new StringBuilder("validateEmailRetryCount:").append(validateEmailRetryCount);

        new StringBuilder("retrieveMfaQuestionsTimeOut:").append(retrieveMfaQuestionsTimeOut);
        new StringBuilder("retrieveMfaQuestionsRetryCount:").append(retrieveMfaQuestionsRetryCount);

        new StringBuilder("registerUserTimeOut:").append(registerUserTimeOut);
        new StringBuilder("registerUserRetryCount:").append(registerUserRetryCount);

        new StringBuilder("updateUserTimeOut:").append(updateUserTimeOut);
        new StringBuilder("updateUserRetryCount:").append(updateUserRetryCount);

        new StringBuilder("updatePasswordTimeOut:").append(updatePasswordTimeOut);
        new StringBuilder("updatePasswordRetryCount:").append(updatePasswordRetryCount);

        new StringBuilder("updatePasscodeTimeOut:").append(updatePasscodeTimeOut);
        new StringBuilder("updatePasscodeRetryCount:").append(updatePasscodeRetryCount);

        new StringBuilder("updateMfaAnswersTimeOut:").append(updateMfaAnswersTimeOut);
        new StringBuilder("updateMfaAnswersRetryCount:").append(updateMfaAnswersRetryCount);

        new StringBuilder("updateExpiredPasswordTimeOut:").append(updateExpiredPasswordTimeOut);
        new StringBuilder("updateExpiredPasswordRetryCount:").append(updateExpiredPasswordRetryCount);

        new StringBuilder("submitMfaAnswersTimeOut:").append(submitMfaAnswersTimeOut);
        new StringBuilder("submitMfaAnswersRetryCount:").append(submitMfaAnswersRetryCount);

        new StringBuilder("forgotPasscodeTimeOut:").append(forgotPasscodeTimeOut);
        new StringBuilder("forgotPasscodeRetryCount:").append(forgotPasscodeRetryCount);

        new StringBuilder("forgotPasswordTimeOut:").append(forgotPasswordTimeOut);
        new StringBuilder("forgotPasswordRetryCount:").append(forgotPasswordRetryCount);

        new StringBuilder("validateDeviceStatusTimeOut:").append(validateDeviceStatusTimeOut);
        new StringBuilder("validateDeviceStatusRetryCount:").append(validateDeviceStatusRetryCount);

        new StringBuilder("retrieveTermsOfUseTimeOut:").append(retrieveTermsOfUseTimeOut);
        new StringBuilder("retrieveTermsOfUseRetryCount:").append(retrieveTermsOfUseRetryCount);

        new StringBuilder("retrievePrivacyPolicyTimeOut:").append(retrievePrivacyPolicyTimeOut);
        new StringBuilder("retrievePrivacyPolicyRetryCount:").append(retrievePrivacyPolicyRetryCount);

        new StringBuilder("availableOfferDetailsTimeOut:").append(availableOfferDetailsTimeOut);
        new StringBuilder("availableOfferDetailsRetryCount:").append(availableOfferDetailsRetryCount);

        new StringBuilder("allMyOffersTimeOut:").append(allMyOffersTimeOut);
        new StringBuilder("allMyOffersRetryCount:").append(allMyOffersRetryCount);

        new StringBuilder("myOfferTimeOut:").append(myOfferTimeOut);
        new StringBuilder("myOfferRetryCount:").append(myOfferRetryCount);

        new StringBuilder("activateOfferTimeOut:").append(activateOfferTimeOut);
        new StringBuilder("activateOfferRetryCount:").append(activateOfferRetryCount);

        new StringBuilder("removeOfferTimeOut:").append(removeOfferTimeOut);
        new StringBuilder("removeOfferRetryCount:").append(removeOfferRetryCount);

        new StringBuilder("transactionHistoryByUserTimeOut:").append(transactionHistoryByUserTimeOut);
        new StringBuilder("transactionHistoryByUserRetryCount:").append(transactionHistoryByUserRetryCount);

        new StringBuilder("transactionTimeOut:").append(transactionTimeOut);
        new StringBuilder("transactionRetryCount:").append(transactionRetryCount);

        new StringBuilder("transactionHistoryByMerchantAndUserTimeOut:").append(
                transactionHistoryByMerchantAndUserTimeOut);
        new StringBuilder("transactionHistoryByMerchantAndUserRetryCount:").append(
                transactionHistoryByMerchantAndUserRetryCount);

        new StringBuilder("downloadImageTimeOut:").append(downloadImageTimeOut);
        new StringBuilder("downloadImageRetryCount:").append(downloadImageRetryCount);

        new StringBuilder("loggingTimeOut:").append(loggingTimeOut);
        new StringBuilder("loggingRetryCount:").append(loggingRetryCount);

        new StringBuilder("deviceDesciptionUpdateTimeOut:").append(deviceDesciptionUpdateTimeOut);
        new StringBuilder("deviceDesciptionUpdateRetryCount:").append(deviceDesciptionUpdateRetryCount);

        new StringBuilder("retrievePasswordPolicyTimeout:").append(retrievePasswordPolicyTimeout);
        new StringBuilder("retrievePasswordPolicyRetryCount:").append(retrievePasswordPolicyRetryCount);

        new StringBuilder("submitATMCashAmountTimeout:").append(submitATMCashAmountTimeout);
        new StringBuilder("submitATMCashAmountRetryCount:").append(submitATMCashAmountRetryCount);

        new StringBuilder("keepAliveEnabled:").append(keepAliveEnabled);
        new StringBuilder("keepAliveTimeout:").append(keepAliveTimeout);

        new StringBuilder("allTenderTypesTimeOut:").append(allTenderTypesTimeOut);
        new StringBuilder("allTenderTypesRetryCount:").append(allTenderTypesRetryCount);

        new StringBuilder("specificTenderTypesTimeOut:").append(specificTenderTypesTimeOut);
        new StringBuilder("specificTenderTypesRetryCount:").append(specificTenderTypesRetryCount);

        new StringBuilder("retrieveAllPaymentAccountsTimeOut:").append(retrieveAllPaymentAccountsTimeOut);
        new StringBuilder("retrieveAllPaymentAccountsRetryCount:").append(retrieveAllPaymentAccountsRetryCount);

        new StringBuilder("retrieveSpecificPaymentAccountTimeOut:").append(retrieveSpecificPaymentAccountTimeOut);
        new StringBuilder("retrieveSpecificPaymentAccountRetryCount:").append(retrieveSpecificPaymentAccountRetryCount);

        new StringBuilder("validateLoyaltyRegistrationTimeout:").append(loyaltyValidationTimeout);
        new StringBuilder("validateLoyaltyRegistrationRetryCount:").append(loyaltyValidationRetryCount);

        new StringBuilder("validateRetrieveGlobalProfileMetaDataTimeout:").append(
                loyaltyRetrieveGlobalProfileMetaDataTimeout);
        new StringBuilder("validateRetrieveGlobalProfileMetaDataRetryCount:").append(
                loyaltyRetrieveGlobalProfileMetaDataRetryCount);

        new StringBuilder("registerCustomerWithLoyatyTimeout:").append(registerCustomerWithLoyaltyTimeout);
        new StringBuilder("registerCustomerWithLoyatyRetryCount:").append(registerCustomerWithLoyaltyRetryCount);

        new StringBuilder("retrieveMyLoyaltyProgramsTimeout:").append(retrieveMyLoyaltyProgramsTimeout);
        new StringBuilder("retrieveMyLoyaltyProgramsRetryCount:").append(retrieveMyLoyaltyProgramsRetryCount);

        new StringBuilder("retrieveAvailableLoyaltyProgramsTimeout:").append(retrieveAvailableLoyaltyProgramsTimeout);
        new StringBuilder("retrieveAvailableLoyaltyProgramsRetryCount:").append(
                retrieveAvailableLoyaltyProgramsRetryCount);

        new StringBuilder("refreshLoyaltyPointsBalanceTimeout:").append(refreshLoyaltyPointsBalanceTimeout);
        new StringBuilder("refreshLoyaltyPointsBalanceRetryCount:").append(refreshLoyaltyPointsBalanceRetryCount);

        new StringBuilder("retrieveLoyaltyProgramByUriTimeout:").append(retrieveLoyaltyProgramByUriTimeout);
        new StringBuilder("retrieveLoyaltyProgramByUriRetryCount:").append(retrieveLoyaltyProgramByUriRetryCount);

        new StringBuilder("retrieveLoyaltyPointsForTransactionTimeout:").append(
                retrieveLoyaltyPointsForTransactionTimeout);
        new StringBuilder("retrieveLoyaltyPointsForTransactionRetryCount:").append(
                retrieveLoyaltyPointsForTransactionRetryCount);
        new StringBuilder("recordLoyaltyExternalActivityTimeout:").append(recordLoyaltyExternalActivityTimeout);
        new StringBuilder("recordLoyaltyExternalActivityRetryCount:").append(recordLoyaltyExternalActivityRetryCount);

        new StringBuilder("optoutLoyaltyProgramTimeout:").append(optoutLoyaltyProgramTimeout);
        new StringBuilder("optoutLoyaltyProgramRetryCount:").append(optoutLoyaltyProgramRetryCount);

        new StringBuilder("retrieveIssuerListTimeOut:").append(retrieveIssuerListTimeOut);
        new StringBuilder("retrieveIssuerListRetryCount:").append(retrieveIssuerListRetryCount);

        new StringBuilder("retrieveIssuerApplicationURLTimeOut:").append(retrieveIssuerApplicationURLTimeOut);
        new StringBuilder("retrieveIssuerApplicationURLRetryCount:").append(retrieveIssuerApplicationURLRetryCount);

        new StringBuilder("updateTransactionTimeOut:").append(updateTransactionTimeOut);
        new StringBuilder("updateTransactionRetryCount:").append(updateTransactionRetryCount);
        new StringBuilder("retrieveTransactionMetaDataTimeOut:").append(retrieveTransactionMetaDataTimeOut);
        new StringBuilder("retrieveTransactionMetaDataRetryCount:").append(retrieveTransactionMetaDataRetryCount);
        new StringBuilder("retrieveOrderHistoryTimeOut:").append(retrieveOrderHistoryTimeOut);
        new StringBuilder("retrieveOrderHistoryRetryCount:").append(retrieveOrderHistoryRetryCount);

        new StringBuilder("retrieveOrderHistorySummaryTimeOut:").append(retrieveOrderHistorySummaryTimeOut);
        new StringBuilder("retrieveOrderHistorySummaryRetryCount:").append(retrieveOrderHistorySummaryRetryCount);

        new StringBuilder("retrieveOrderTimeOut:").append(retrieveOrderTimeOut);
        new StringBuilder("retrieveOrderRetryCount:").append(retrieveOrderRetryCount);

        new StringBuilder("retrieveLoadConfigurationTimeOut:").append(retrieveLoadConfigurationTimeOut);
        new StringBuilder("retrieveLoadConfigurationRetryCount:").append(retrieveLoadConfigurationRetryCount);

        new StringBuilder("loadPaymentAccountTimeOut:").append(loadPaymentAccountTimeOut);
        new StringBuilder("loadPaymentAccountRetryCount:").append(loadPaymentAccountRetryCount);

        new StringBuilder("retrieveDeviceInfoTimeOut:").append(retrieveDeviceInfoTimeOut);
        new StringBuilder("retrieveDeviceInfoRetryCount:").append(retrieveDeviceInfoRetryCount);

        new StringBuilder("updateDeviceInfoTimeOut:").append(updateDeviceInfoTimeOut);
        new StringBuilder("updateDeviceInfoRetryCount:").append(updateDeviceInfoRetryCount);

        new StringBuilder("addDeviceInfoTimeOut:").append(addDeviceInfoTimeOut);
        new StringBuilder("addDeviceInfoRetryCount:").append(addDeviceInfoRetryCount);

        new StringBuilder("resendVerificationEmailTimeOut:").append(resendVerificationEmailTimeOut);
        new StringBuilder("resendVerificationEmailRetryCount:").append(resendVerificationEmailRetryCount);

        new StringBuilder("loadNewPaymentAccountTimeOut:").append(loadNewPaymentAccountTimeOut);
        new StringBuilder("loadNewPaymentAccountRetryCount:").append(loadNewPaymentAccountRetryCount);

        new StringBuilder("provisionAccountTimeOut:").append(provisionAccountTimeOut);
        new StringBuilder("provisionAccountRetryCount:").append(provisionAccountRetryCount);

        new StringBuilder("retrievePasscodeConfigurationTimeOut:").append(retrievePasscodeConfigurationTimeOut);
        new StringBuilder("retrievePasscodeConfigurationRetryCount:").append(retrievePasscodeConfigurationRetryCount);

        new StringBuilder("retrieveFavoriteStoresTimeOut:").append(retrieveFavoriteStoresTimeOut);
        new StringBuilder("retrieveFavoriteStoresRetryCount:").append(retrieveFavoriteStoresRetryCount);

        new StringBuilder("retrieveFavoriteStoreTimeOut:").append(retrieveFavoriteStoreTimeOut);
        new StringBuilder("retrieveFavoriteStoreRetryCount:").append(retrieveFavoriteStoreRetryCount);

        new StringBuilder("setFavoriteStoreTimeOut:").append(setFavoriteStoreTimeOut);
        new StringBuilder("setFavoriteStoreRetryCount:").append(setFavoriteStoreRetryCount);

        new StringBuilder("removeFavoriteStoreTimeOut:").append(removeFavoriteStoreTimeOut);
        new StringBuilder("removeFavoriteStoreRetryCount:").append(removeFavoriteStoreRetryCount);

        new StringBuilder("receiptSummaryUserTimeOut:").append(receiptSummaryUserTimeOut);
        new StringBuilder("receiptSummaryUserRetryCount:").append(receiptSummaryUserRetryCount);

        new StringBuilder("retrieveCustomerProfileMetaDataTimeOut:").append(retrieveCustomerProfileMetaDataTimeOut);
        new StringBuilder("retrieveCustomerProfileMetaDataRetryCount:").append(
                retrieveCustomerProfileMetaDataRetryCount);

        new StringBuilder("registerCustomerRequestTimeOut:").append(registerCustomerRequestTimeOut);
        new StringBuilder("registerCustomerRequestRetryCount:").append(registerCustomerRequestRetryCount);

        new StringBuilder("getDeviceFingerprintTemplateByFederatedIdentityTimeOut:").append(
                getDeviceFingerprintTemplateByFederatedIdentityTimeOut);
        new StringBuilder("getDeviceFingerprintTemplateByFederatedIdentityRetryCount:").append(
                getDeviceFingerprintTemplateByFederatedIdentityRetryCount);

        new StringBuilder("startPaymentAccountEnrollmentTimeOut:").append(startPaymentAccountEnrollmentTimeOut);
        new StringBuilder("startPaymentAccountEnrollmentRetryCount:").append(startPaymentAccountEnrollmentRetryCount);

        new StringBuilder("continuePaymentAccountEnrollmentTimeOut:").append(continuePaymentAccountEnrollmentTimeOut);
        new StringBuilder("continuePaymentAccountEnrollmentRetryCount:").append(
                continuePaymentAccountEnrollmentRetryCount);
        new StringBuilder("retrievePaymentAccountEnrollmentTimeOut:").append(retrievePaymentAccountEnrollmentTimeOut);
        new StringBuilder("retrievePaymentAccountEnrollmentRetryCount:").append(
                retrievePaymentAccountEnrollmentRetryCount);
        new StringBuilder("deletePaymentAccountEnrollmentTimeOut:").append(deletePaymentAccountEnrollmentTimeOut);
        new StringBuilder("deletePaymentAccountEnrollmentRetryCount:").append(deletePaymentAccountEnrollmentRetryCount);

        new StringBuilder("availableOffersSummaryTimeOut:").append(availableOffersSummaryTimeOut);
        new StringBuilder("availableOffersSummaryRetryCount:").append(availableOffersSummaryRetryCount);

        new StringBuilder("offersSummaryTimeOut:").append(offersSummaryTimeOut);
        new StringBuilder("offersSummaryRetryCount:").append(offersSummaryRetryCount);

        new StringBuilder("availableOfferAcceptancePartnerTimeOut:").append(availableOfferAcceptancePartnerTimeOut);
        new StringBuilder("availableOfferAcceptancePartnerRetryCount:")
                .append(availableOfferAcceptancePartnerRetryCount);
        new StringBuilder("offerAcceptancePartnerTimeOut:").append(offerAcceptancePartnerTimeOut);
        new StringBuilder("offerAcceptancePartnerRetryCount:").append(offerAcceptancePartnerRetryCount);
    }

    /**
     * Returns 20000 unless the fingerprint timeout key was applied by an earlier loadConfigs.
     */
    public final int getDeviceFingerPrintTimeOut() {
        return deviceFingerPrintTimeOut;
    }

    public final int getDeviceFingerPrintRetryCount() {
        return deviceFingerPrintRetryCount;
    }

    /**
     * The value is in milliseconds like every TimeOut getter here.
     */
    public final int getLoginTimeOut() {
        return loginTimeOut;
    }

    public final int getLoginRetryCount() {
        return loginRetryCount;
    }

    /**
     * Default 0 retries unless overridden.
     */
    public final int getDeleteDeviceTimeOut() {
        return deleteDeviceTimeOut;
    }

    public final int getDeleteDeviceRetryCount() {
        return deleteDeviceRetryCount;
    }

    public final int getLogoutTimeOut() {
        return logoutTimeOut;
    }

    public final int getLogoutRetryCount() {
        return logoutRetryCount;
    }

    /**
     * Two minutes by default, the longest default except the three 305000 ms values and the 180000
     * ms keep-alive.
     */
    public final int getRefundTransactionTimeOut() {
        return refundTransactionTimeOut;
    }

    public final int getRefundTransactionRetryCount() {
        return refundTransactionRetryCount;
    }

    public final int getTransactionInformationRetrieveTimeOut() {
        return transactionInformationRetrieveTimeOut;
    }

    public final int getTransactionInformationRetrieveRetryCount() {
        return transactionInformationRetrieveRetryCount;
    }

    public final int getTransactionAmountRetrieveTimeOut() {
        return transactionAmountRetrieveTimeOut;
    }

    public final int getTransactionAmountRetrieveRetryCount() {
        return transactionAmountRetrieveRetryCount;
    }

    /**
     * 30000 ms by default, one of the values above the common 20000.
     */
    public final int getMakePaymentTimeOut() {
        return makePaymentTimeOut;
    }

    public final int getMakePaymentRetryCount() {
        return makePaymentRetryCount;
    }

    public final int getCancelTransactionTimeOut() {
        return cancelTransactionTimeOut;
    }

    public final int getCancelTransactionRetryCount() {
        return cancelTransactionRetryCount;
    }

    public final int getCustomerInformationTimeOut() {
        return customerInformationTimeOut;
    }

    public final int getCustomerInformationRetryCount() {
        return customerInformationRetryCount;
    }

    public final int getReceiptByUserTimeOut() {
        return receiptByUserTimeOut;
    }

    public final int getReceiptByUserRetryCount() {
        return receiptByUserRetryCount;
    }

    public final int getReceiptByMerchantTimeOut() {
        return receiptByMerchantTimeOut;
    }

    public final int getReceiptByMerchantRetryCount() {
        return receiptByMerchantRetryCount;
    }

    public final int getReceiptTimeOut() {
        return receiptTimeOut;
    }

    public final int getReceiptRetryCount() {
        return receiptRetryCount;
    }

    /**
     * Returns 45000 by default.
     */
    public final int getRefundableTimeOut() {
        return refundableTimeOut;
    }

    public final int getRefundableRetryCount() {
        return refundableRetryCount;
    }

    public final int getPreferenceTimeOut() {
        return preferenceTimeOut;
    }

    public final int getPreferenceRetryCount() {
        return preferenceRetryCount;
    }

    /**
     * Plural retrieve timeout, distinct from the singular getter below.
     */
    public final int getRetrievePaymentAccountsTimeOut() {
        return retrievePaymentAccountsTimeOut;
    }

    public final int getRetrievePaymentAccountsRetryCount() {
        return retrievePaymentAccountsRetryCount;
    }

    public final int getRetrievePaymentAccountTimeOut() {
        return retrievePaymentAccountTimeOut;
    }

    public final int getRetrievePaymentAccountRetryCount() {
        return retrievePaymentAccountRetryCount;
    }

    /**
     * 30000 ms default for adding an account.
     */
    public final int getAddPaymentAccountTimeOut() {
        return addPaymentAccountTimeOut;
    }

    public final int getAddPaymentAccountRetryCount() {
        return addPaymentAccountRetryCount;
    }

    public final int getDeletePaymentAccountTimeOut() {
        return deletePaymentAccountTimeOut;
    }

    public final int getDeletePaymentAccountRetryCount() {
        return deletePaymentAccountRetryCount;
    }

    public final int getVerifyPaymentAccountTimeOut() {
        return verifyPaymentAccountTimeOut;
    }

    public final int getVerifyPaymentAccountRetryCount() {
        return verifyPaymentAccountRetryCount;
    }

    public final int getUpdatePaymentAccountTimeOut() {
        return updatePaymentAccountTimeOut;
    }

    public final int getUpdatePaymentAccountRetryCount() {
        return updatePaymentAccountRetryCount;
    }

    public final int getRetrievePaymentAccountImageTimeOut() {
        return retrievePaymentAccountImageTimeOut;
    }

    public final int getRetrievePaymentAccountImageRetryCount() {
        return retrievePaymentAccountImageRetryCount;
    }

    /**
     * Fed by lorvolor.sdk.paymentaccount.configuration.retrieve.timeout.
     */
    public final int getRetrievePaymentAccountConfigurationTimeOut() {
        return retrievePaymentAccountConfigurationTimeOut;
    }

    /**
     * Fed by the key with the paymentaccountimage prefix.
     */
    public final int getRetrievePaymentAccountConfigurationRetryCount() {
        return retrievePaymentAccountConfigurationRetryCount;
    }

    public final int getRetrievePaymentAccountBillingAddressTimeOut() {
        return retrievePaymentAccountBillingAddressTimeOut;
    }

    public final int getRetrievePaymentAccountBillingAddressRetryCount() {
        return retrievePaymentAccountBillingAddressRetryCount;
    }

    public final int getRefreshPaymentAccountTimeOut() {
        return refreshPaymentAccountTimeOut;
    }

    public final int getRefreshPaymentAccountRetryCount() {
        return refreshPaymentAccountRetryCount;
    }

    public final int getAvailableOffersTimeOut() {
        return availableOffersTimeOut;
    }

    public final int getAvailableOffersRetryCount() {
        return availableOffersRetryCount;
    }

    public final int getObtainCheckoutTokenTimeOut() {
        return obtainCheckoutTokenTimeOut;
    }

    public final int getObtainCheckoutTokenRetryCount() {
        return obtainCheckoutTokenRetryCount;
    }

    public final int getReleaseCheckoutTokenTimeOut() {
        return releaseCheckoutTokenTimeOut;
    }

    public final int getReleaseCheckoutTokenRetryCount() {
        return releaseCheckoutTokenRetryCount;
    }

    public final int getValidateEmailTimeOut() {
        return validateEmailTimeOut;
    }

    public final int getValidateEmailRetryCount() {
        return validateEmailRetryCount;
    }

    public final int getRetrieveMfaQuestionsTimeOut() {
        return retrieveMfaQuestionsTimeOut;
    }

    public final int getRetrieveMfaQuestionsRetryCount() {
        return retrieveMfaQuestionsRetryCount;
    }

    /**
     * Registration uses a 45000 ms default.
     */
    public final int getRegisterUserTimeOut() {
        return registerUserTimeOut;
    }

    public final int getRegisterUserRetryCount() {
        return registerUserRetryCount;
    }

    public final int getUpdateUserTimeOut() {
        return updateUserTimeOut;
    }

    public final int getUpdateUserRetryCount() {
        return updateUserRetryCount;
    }

    public final int getUpdatePasswordTimeOut() {
        return updatePasswordTimeOut;
    }

    public final int getUpdatePasswordRetryCount() {
        return updatePasswordRetryCount;
    }

    public final int getUpdatePasscodeTimeOut() {
        return updatePasscodeTimeOut;
    }

    public final int getUpdatePasscodeRetryCount() {
        return updatePasscodeRetryCount;
    }

    public final int getUpdateMfaAnswersTimeOut() {
        return updateMfaAnswersTimeOut;
    }

    public final int getUpdateMfaAnswersRetryCount() {
        return updateMfaAnswersRetryCount;
    }

    public final int getUpdateExpiredPasswordTimeOut() {
        return updateExpiredPasswordTimeOut;
    }

    public final int getUpdateExpiredPasswordRetryCount() {
        return updateExpiredPasswordRetryCount;
    }

    public final int getSubmitMfaAnswersTimeOut() {
        return submitMfaAnswersTimeOut;
    }

    public final int getSubmitMfaAnswersRetryCount() {
        return submitMfaAnswersRetryCount;
    }

    public final int getForgotPasscodeTimeOut() {
        return forgotPasscodeTimeOut;
    }

    public final int getForgotPasscodeRetryCount() {
        return forgotPasscodeRetryCount;
    }

    public final int getForgotPasswordTimeOut() {
        return forgotPasswordTimeOut;
    }

    public final int getForgotPasswordRetryCount() {
        return forgotPasswordRetryCount;
    }

    /**
     * 2 retries by default, unlike the 0-retry update and forgot operations before it.
     */
    public final int getValidateDeviceStatusTimeOut() {
        return validateDeviceStatusTimeOut;
    }

    public final int getValidateDeviceStatusRetryCount() {
        return validateDeviceStatusRetryCount;
    }

    public final int getRetrieveTermsOfUseTimeOut() {
        return retrieveTermsOfUseTimeOut;
    }

    public final int getRetrieveTermsOfUseRetryCount() {
        return retrieveTermsOfUseRetryCount;
    }

    public final int getRetrievePrivacyPolicyTimeOut() {
        return retrievePrivacyPolicyTimeOut;
    }

    public final int getRetrievePrivacyPolicyRetryCount() {
        return retrievePrivacyPolicyRetryCount;
    }

    public final int getAvailableOfferDetailsTimeOut() {
        return availableOfferDetailsTimeOut;
    }

    public final int getAvailableOfferDetailsRetryCount() {
        return availableOfferDetailsRetryCount;
    }

    public final int getAllMyOffersTimeOut() {
        return allMyOffersTimeOut;
    }

    public final int getAllMyOffersRetryCount() {
        return allMyOffersRetryCount;
    }

    public final int getMyOfferTimeOut() {
        return myOfferTimeOut;
    }

    public final int getMyOfferRetryCount() {
        return myOfferRetryCount;
    }

    public final int getActivateOfferTimeOut() {
        return activateOfferTimeOut;
    }

    public final int getActivateOfferRetryCount() {
        return activateOfferRetryCount;
    }

    public final int getRemoveOfferTimeOut() {
        return removeOfferTimeOut;
    }

    public final int getRemoveOfferRetryCount() {
        return removeOfferRetryCount;
    }

    public final int getTransactionHistoryByUserTimeOut() {
        return transactionHistoryByUserTimeOut;
    }

    public final int getTransactionHistoryByUserRetryCount() {
        return transactionHistoryByUserRetryCount;
    }

    /**
     * Single history transaction timeout; the retry count below defaults to 0.
     */
    public final int getTransactionTimeOut() {
        return transactionTimeOut;
    }

    public final int getTransactionRetryCount() {
        return transactionRetryCount;
    }

    public final int getTransactionHistoryByMerchantAndUserTimeOut() {
        return transactionHistoryByMerchantAndUserTimeOut;
    }

    public final int getTransactionHistoryByMerchantAndUserRetryCount() {
        return transactionHistoryByMerchantAndUserRetryCount;
    }

    public final int getDownloadImageTimeOut() {
        return downloadImageTimeOut;
    }

    public final int getDownloadImageRetryCount() {
        return downloadImageRetryCount;
    }

    /**
     * Logging timeout; its retry count defaults to 1.
     */
    public final int getLoggingTimeOut() {
        return loggingTimeOut;
    }

    public final int getLoggingRetryCount() {
        return loggingRetryCount;
    }

    /**
     * Field and getter keep the spelling Desciption.
     */
    public final int getDeviceDesciptionUpdateTimeOut() {
        return deviceDesciptionUpdateTimeOut;
    }

    public final int getDeviceDesciptionUpdateRetryCount() {
        return deviceDesciptionUpdateRetryCount;
    }

    public final int getRetrievePasswordPolicyTimeout() {
        return retrievePasswordPolicyTimeout;
    }

    public final int getRetrievePasswordPolicyRetryCount() {
        return retrievePasswordPolicyRetryCount;
    }

    /**
     * 305000 ms by default.
     */
    public final int getSubmitATMCashAmountTimeout() {
        return submitATMCashAmountTimeout;
    }

    public final int getSubmitATMCashAmountRetryCount() {
        return submitATMCashAmountRetryCount;
    }

    /**
     * true unless the keep-alive flag key held a value other than "true" ignoring case.
     */
    public final boolean isKeepAliveEnabled() {
        return keepAliveEnabled;
    }

    /**
     * 180000 ms by default, without a retry partner.
     */
    public final int getKeepAliveTimeout() {
        return keepAliveTimeout;
    }

    public final int getAllTenderTypesTimeOut() {
        return allTenderTypesTimeOut;
    }

    public final int getAllTenderTypesRetryCount() {
        return allTenderTypesRetryCount;
    }

    public final int getSpecificTenderTypesTimeOut() {
        return specificTenderTypesTimeOut;
    }

    public final int getSpecificTenderTypesRetryCount() {
        return specificTenderTypesRetryCount;
    }

    public final int getRetrieveAllPaymentAccountsTimeOut() {
        return retrieveAllPaymentAccountsTimeOut;
    }

    public final int getRetrieveAllPaymentAccountsRetryCount() {
        return retrieveAllPaymentAccountsRetryCount;
    }

    public final int getRetrieveSpecificPaymentAccountTimeOut() {
        return retrieveSpecificPaymentAccountTimeOut;
    }

    public final int getRetrieveSpecificPaymentAccountRetryCount() {
        return retrieveSpecificPaymentAccountRetryCount;
    }

    /**
     * Set by lorvolor.sdk.loyalty.retrieve.global.profile.timeout.
     */
    public final int getLoyaltyRetrieveGlobalProfileMetaDataTimeout() {
        return loyaltyRetrieveGlobalProfileMetaDataTimeout;
    }

    public final int getLoyaltyRetrieveGlobalProfileMetaDataRetryCount() {
        return loyaltyRetrieveGlobalProfileMetaDataRetryCount;
    }

    public final int getRegisterCustomerWithLoyaltyTimeout() {
        return registerCustomerWithLoyaltyTimeout;
    }

    public final int getRegisterCustomerWithLoyaltyRetryCount() {
        return registerCustomerWithLoyaltyRetryCount;
    }

    public final int getRetrieveMyLoyaltyProgramsTimeout() {
        return retrieveMyLoyaltyProgramsTimeout;
    }

    public final int getRetrieveMyLoyaltyProgramsRetryCount() {
        return retrieveMyLoyaltyProgramsRetryCount;
    }

    /**
     * Set by lorvolor.sdk.loyalty.registration.validate.timeout.
     */
    public final int getLoyaltyValidationTimeout() {
        return loyaltyValidationTimeout;
    }

    public final int getLoyaltyValidationRetryCount() {
        return loyaltyValidationRetryCount;
    }

    public final int getRetrieveAvailableLoyaltyProgramsTimeout() {
        return retrieveAvailableLoyaltyProgramsTimeout;
    }

    public final int getRetrieveAvailableLoyaltyProgramsRetryCount() {
        return retrieveAvailableLoyaltyProgramsRetryCount;
    }

    public final int getRefreshLoyaltyPointsBalanceTimeout() {
        return refreshLoyaltyPointsBalanceTimeout;
    }

    public final int getRefreshLoyaltyPointsBalanceRetryCount() {
        return refreshLoyaltyPointsBalanceRetryCount;
    }

    public final int getRetrieveLoyaltyProgramByUriTimeout() {
        return retrieveLoyaltyProgramByUriTimeout;
    }

    public final int getRetrieveLoyaltyProgramByUriRetryCount() {
        return retrieveLoyaltyProgramByUriRetryCount;
    }

    public final int getRetrieveLoyaltyPointsForTransactionTimeout() {
        return retrieveLoyaltyPointsForTransactionTimeout;
    }

    public final int getRetrieveLoyaltyPointsForTransactionRetryCount() {
        return retrieveLoyaltyPointsForTransactionRetryCount;
    }

    public final int getRecordLoyaltyExternalActivityTimeout() {
        return recordLoyaltyExternalActivityTimeout;
    }

    public final int getRecordLoyaltyExternalActivityRetryCount() {
        return recordLoyaltyExternalActivityRetryCount;
    }

    public final int getOptoutLoyaltyProgramTimeout() {
        return optoutLoyaltyProgramTimeout;
    }

    public final int getOptoutLoyaltyProgramRetryCount() {
        return optoutLoyaltyProgramRetryCount;
    }

    public final int getRetrieveIssuerListTimeOut() {
        return retrieveIssuerListTimeOut;
    }

    public final int getRetrieveIssuerListRetryCount() {
        return retrieveIssuerListRetryCount;
    }

    public final int getRetrieveIssuerApplicationURLTimeOut() {
        return retrieveIssuerApplicationURLTimeOut;
    }

    public final int getRetrieveIssuerApplicationURLRetryCount() {
        return retrieveIssuerApplicationURLRetryCount;
    }

    /**
     * 305000 ms by default.
     */
    public final int getUpdateTransactionTimeOut() {
        return updateTransactionTimeOut;
    }

    public final int getUpdateTransactionRetryCount() {
        return updateTransactionRetryCount;
    }

    /**
     * 305000 ms by default, with 1 retry.
     */
    public final int getRetrieveTransactionMetaDataTimeOut() {
        return retrieveTransactionMetaDataTimeOut;
    }

    public final int getRetrieveTransactionMetaDataRetryCount() {
        return retrieveTransactionMetaDataRetryCount;
    }

    /**
     * Unlike most pairs here, this group lists the retry getter before the timeout getter.
     */
    public final int getRetrieveOrderHistoryRetryCount() {
        return retrieveOrderHistoryRetryCount;
    }

    public final int getRetrieveOrderHistoryTimeOut() {
        return retrieveOrderHistoryTimeOut;
    }

    public final int getRetrieveOrderHistorySummaryRetryCount() {
        return retrieveOrderHistorySummaryRetryCount;
    }

    public final int getRetrieveOrderHistorySummaryTimeOut() {
        return retrieveOrderHistorySummaryTimeOut;
    }

    public final int getRetrieveOrderRetryCount() {
        return retrieveOrderRetryCount;
    }

    public final int getRetrieveOrderTimeOut() {
        return retrieveOrderTimeOut;
    }

    public final int getRetrieveLoadConfigurationTimeOut() {
        return retrieveLoadConfigurationTimeOut;
    }

    public final int getRetrieveLoadConfigurationRetryCount() {
        return retrieveLoadConfigurationRetryCount;
    }

    public final int getLoadPaymentAccountTimeOut() {
        return loadPaymentAccountTimeOut;
    }

    public final int getLoadPaymentAccountRetryCount() {
        return loadPaymentAccountRetryCount;
    }

    /**
     * Defaults to 20000 ms with 1 retry, set through keys spelled retreive.
     */
    public final int getRetrieveDeviceInfoTimeOut() {
        return retrieveDeviceInfoTimeOut;
    }

    public final int getRetrieveDeviceInfoRetryCount() {
        return retrieveDeviceInfoRetryCount;
    }

    public final int getUpdateDeviceInfoTimeOut() {
        return updateDeviceInfoTimeOut;
    }

    public final int getUpdateDeviceInfoRetryCount() {
        return updateDeviceInfoRetryCount;
    }

    public final int getAddDeviceInfoTimeOut() {
        return addDeviceInfoTimeOut;
    }

    public final int getAddDeviceInfoRetryCount() {
        return addDeviceInfoRetryCount;
    }

    public final int getResendVerificationEmailTimeOut() {
        return resendVerificationEmailTimeOut;
    }

    public final int getResendVerificationEmailRetryCount() {
        return resendVerificationEmailRetryCount;
    }

    public final int getLoadNewPaymentAccountTimeOut() {
        return loadNewPaymentAccountTimeOut;
    }

    public final int getLoadNewPaymentAccountRetryCount() {
        return loadNewPaymentAccountRetryCount;
    }

    /**
     * Provisioning timeout, 45000 ms by default.
     */
    public final int getProvisionAccountTimeOut() {
        return provisionAccountTimeOut;
    }

    public final int getProvisionAccountRetryCount() {
        return provisionAccountRetryCount;
    }

    public final int getRetrievePasscodeConfigurationTimeOut() {
        return retrievePasscodeConfigurationTimeOut;
    }

    public final int getRetrievePasscodeConfigurationRetryCount() {
        return retrievePasscodeConfigurationRetryCount;
    }

    public final int getRetrieveFavoriteStoresTimeOut() {
        return retrieveFavoriteStoresTimeOut;
    }

    public final int getRetrieveFavoriteStoresRetryCount() {
        return retrieveFavoriteStoresRetryCount;
    }

    public final int getRetrieveFavoriteStoreTimeOut() {
        return retrieveFavoriteStoreTimeOut;
    }

    public final int getRetrieveFavoriteStoreRetryCount() {
        return retrieveFavoriteStoreRetryCount;
    }

    public final int getSetFavoriteStoreTimeOut() {
        return setFavoriteStoreTimeOut;
    }

    public final int getSetFavoriteStoreRetryCount() {
        return setFavoriteStoreRetryCount;
    }

    public final int getRemoveFavoriteStoreTimeOut() {
        return removeFavoriteStoreTimeOut;
    }

    public final int getRemoveFavoriteStoreRetryCount() {
        return removeFavoriteStoreRetryCount;
    }

    public final int getReceiptSummaryUserTimeOut() {
        return receiptSummaryUserTimeOut;
    }

    public final int getReceiptSummaryUserRetryCount() {
        return receiptSummaryUserRetryCount;
    }

    public final int getRetrieveCustomerProfileMetaDataTimeOut() {
        return retrieveCustomerProfileMetaDataTimeOut;
    }

    public final int getRetrieveCustomerProfileMetaDataRetryCount() {
        return retrieveCustomerProfileMetaDataRetryCount;
    }

    public final int getRegisterCustomerRequestTimeOut() {
        return registerCustomerRequestTimeOut;
    }

    public final int getRegisterCustomerRequestRetryCount() {
        return registerCustomerRequestRetryCount;
    }

    /**
     * The doubled Get comes from the field name
     * getDeviceFingerprintTemplateByFederatedIdentityTimeOut.
     */
    public final int getGetDeviceFingerprintTemplateByFederatedIdentityTimeOut() {
        return getDeviceFingerprintTemplateByFederatedIdentityTimeOut;
    }

    /**
     * Defaults to 0 retries.
     */
    public final int getGetDeviceFingerprintTemplateByFederatedIdentityRetryCount() {
        return getDeviceFingerprintTemplateByFederatedIdentityRetryCount;
    }

    public final int getStartPaymentAccountEnrollmentTimeOut() {
        return startPaymentAccountEnrollmentTimeOut;
    }

    public final int getStartPaymentAccountEnrollmentRetryCount() {
        return startPaymentAccountEnrollmentRetryCount;
    }

    public final int getContinuePaymentAccountEnrollmentTimeOut() {
        return continuePaymentAccountEnrollmentTimeOut;
    }

    public final int getContinuePaymentAccountEnrollmentRetryCount() {
        return continuePaymentAccountEnrollmentRetryCount;
    }

    public final int getRetrievePaymentAccountEnrollmentTimeOut() {
        return retrievePaymentAccountEnrollmentTimeOut;
    }

    public final int getRetrievePaymentAccountEnrollmentRetryCount() {
        return retrievePaymentAccountEnrollmentRetryCount;
    }

    public final int getDeletePaymentAccountEnrollmentTimeOut() {
        return deletePaymentAccountEnrollmentTimeOut;
    }

    public final int getDeletePaymentAccountEnrollmentRetryCount() {
        return deletePaymentAccountEnrollmentRetryCount;
    }

    public final int getAvailableOffersSummaryTimeOut() {
        return availableOffersSummaryTimeOut;
    }

    public final int getAvailableOffersSummaryRetryCount() {
        return availableOffersSummaryRetryCount;
    }

    public final int getOffersSummaryTimeOut() {
        return offersSummaryTimeOut;
    }

    public final int getOffersSummaryRetryCount() {
        return offersSummaryRetryCount;
    }

    /**
     * Fed by the availableoffer.acceptance.partners.timeout key.
     */
    public final int getAvailableOfferAcceptancePartnerTimeOut() {
        return availableOfferAcceptancePartnerTimeOut;
    }

    /**
     * Fed by the retry key spelled availableofferr.
     */
    public final int getAvailableOfferAcceptancePartnerRetryCount() {
        return availableOfferAcceptancePartnerRetryCount;
    }

    /**
     * Fed by the offer.acceptance.partners.timeout key.
     */
    public final int getOfferAcceptancePartnerTimeOut() {
        return offerAcceptancePartnerTimeOut;
    }

    /**
     * Fed by the retry key spelled offerr.
     */
    public final int getOfferAcceptancePartnerRetryCount() {
        return offerAcceptancePartnerRetryCount;
    }
}

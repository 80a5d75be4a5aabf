package com.lorvolor.android.core.service;

import com.lorvolor.android.core.domain.BillingAddressList;
import com.lorvolor.android.core.domain.PaymentAccountAdded;
import com.lorvolor.android.core.domain.PaymentAccountComplete;
import com.lorvolor.android.core.domain.PaymentAccountFilters;
import com.lorvolor.android.core.domain.PaymentAccountInfo;
import com.lorvolor.android.core.domain.PaymentAccountSuccess;
import com.lorvolor.android.core.domain.PaymentAccountVerification;
import com.lorvolor.android.core.domain.account.AccountBalance;
import com.lorvolor.android.core.domain.account.DetailedPaymentAccount;
import com.lorvolor.android.core.domain.account.PaymentAccountData;
import com.lorvolor.android.core.domain.account.TenderType;
import com.lorvolor.android.core.domain.account.TenderTypeList;
import com.lorvolor.android.core.domain.account.enrollment.ContinuePaymentAccountEnrollment;
import com.lorvolor.android.core.domain.account.enrollment.PaymentAccountEnrollment;
import com.lorvolor.android.core.domain.account.enrollment.StartPaymentAccountEnrollment;
import com.lorvolor.android.core.domain.provisioncard.ProvisionCard;
import com.lorvolor.android.core.domain.provisioncard.ProvisionCardResponse;

import java.util.List;

/**
 * This class defines the public operations provided by the lorvolor service to support management of payment
 * accounts.
 */
public interface IPaymentAccountManagerService {

    /**
     * Retrieve all the payment accounts defined for the consumer.
     *
     * @param refreshBalance if true, refresh the balance of each payment account
     * @return A list of all payment accounts.
     */
    List<PaymentAccountData> retrieveAllPaymentAccounts(boolean refreshBalance);

    /**
     * Retrieve the payment account defined by the paymentAccountId.
     *
     * @param paymentAccountId the payment account Id
     * @param refreshBalance   if true, refresh the balance of the gift card
     * @return The payment account.
     */
    PaymentAccountData retrievePaymentAccount(String paymentAccountId, boolean refreshBalance);

    /**
     * Retrieve all the payment accounts defined for the consumer.
     *
     * @return A list of all payment accounts.
     */
    @Deprecated
    List<PaymentAccountComplete> retrievePaymentAccountList();

    /**
     * Retrieve the payment account defined by the paymentAccountId.
     *
     * @param paymentAccountId The unique identifier of the payment account.
     * @return The payment account.
     * @deprecated Use {@link #refreshPaymentAccountBalance} to get the balance for a given card
     */
    @Deprecated
    com.lorvolor.android.core.domain.PaymentAccountComplete retrievePaymentAccount(String paymentAccountId);

    /**
     * Retrieve the payment account defined by the paymentAccountId and version id.
     *
     * @param paymentAccountId The unique identifier of the payment account.
     * @param version          The version number of the PaymentAccount.
     * @return The payment account.
     * @deprecated Use {@link #refreshPaymentAccountBalance} to get the balance for a given card
     */
    @Deprecated
    com.lorvolor.android.core.domain.PaymentAccountComplete retrievePaymentAccount(String paymentAccountId, Integer version);

    /**
     * Retrieve the payment account defined by the paymentAccountId.
     *
     * @param paymentAccountId  the payment acocunt id
     * @return the payment account
     */
    com.lorvolor.android.core.domain.PaymentAccountComplete retrievePaymentAccountWithoutBalanceRefresh(String paymentAccountId);

    /**
     * Delete a payment account.
     *
     * @param paymentAccountId the unique identifier of the payment account.
     * @return true if payment account is successfully deleted, otherwise false.
     */
    Boolean deletePaymentAccount(String paymentAccountId);

    /**
     * Retrieve all the payment account configurations.
     *
     * @return All the payment account configurations.
     */
    PaymentAccountFilters retrievePaymentAccountConfigurations();

    /**
     * Retrieve the billing addresses of the payment accounts.
     *
     * @return A list of billing addresses.
     */
    BillingAddressList retrievePaymentAccountBillingAddresses();

    /**
     * Add a payment account
     *
     * @param paymentAccountAdded the add payment model
     * @return the added payment account
     */
    PaymentAccountAdded addPaymentAccount(PaymentAccountInfo paymentAccountAdded);

    /**
     * Complete the Add of a payment account instrument.
     *
     * @param paymentAccountData the payment account object
     * @return the updated account
     */
    DetailedPaymentAccount addPaymentAccount(PaymentAccountData paymentAccountData);

    /**
     * Update a payment account instrument.
     * <p/>
     * Note that you must supply the full PaymentAccountData object.
     *
     * @param paymentAccountData payment account data
     * @return detailed payment account
     */
    DetailedPaymentAccount updatePaymentAccount(PaymentAccountData paymentAccountData);

    /**
     * Update a payment account defined by the paymentAccountId.
     *
     * @param paymentAccountAdded the add payment account model
     * @return the status of the update
     */
    Boolean updatePaymentAccount(PaymentAccountInfo paymentAccountAdded);

    /**
     * Refresh the balance for a payment account.
     *
     * @deprecated Use {@link #refreshPaymentAccountBalance} to get the balance for a given card
     */
    @Deprecated
    PaymentAccountComplete refreshPaymentAccount(PaymentAccountComplete paymentAccount);

    /**
     * Refresh the balance for a specific payment account.
     * <p/>
     *
     * @param paymentAccountId The payment account ID.
     * @deprecated Use {@link #refreshPaymentAccountBalance} to get the balance for a given card
     */
    @Deprecated
    PaymentAccountComplete refreshPaymentAccount(String paymentAccountId);

    /**
     * Refresh the balance for a specific payment account.
     * <p/>
     *
     * @param paymentAccountId The payment account ID.
     */
    AccountBalance refreshPaymentAccountBalance(String paymentAccountId);

    /**
     * Retrieve all supported tender type.
     *
     * @return All the supported Tender Types.
     */
    TenderTypeList retrieveAllTenderTypes();

    /**
     * @param refreshTenderTypes indicate if the cached tender types should be refreshed
     * @return the tender type list
     */
    TenderTypeList retrieveAllTenderTypes(boolean refreshTenderTypes);

    /**
     * @param issuerId      the issuer id
     * @param tenderTypeKey the tender type key
     * @return the specific tendere type
     */
    TenderType retrieveSpecificSupportedTenderType(String issuerId, String tenderTypeKey);

    /**
     * Initiate the addition of a new payment account instrument.  This is step 1 of a 2-part enrollment, followed
     * by {@link #continuePaymentAccountEnrollment}.
     *
     * @param startPaymentAccountEnrollment The start payment account enrollment.
     * @return PaymentAccountEnrollment - payment account enrollment may have to be continued if additional PIAs are required to be submitted or otherwise.
     */
    PaymentAccountEnrollment startPaymentAccountEnrollment(StartPaymentAccountEnrollment startPaymentAccountEnrollment);

    /**
     * This is step 2 of a 2-part enrollment, following {@link #startPaymentAccountEnrollment}.
     *
     * @param continuePaymentAccountEnrollment Payment Account Enrollment Continuation (PIAs/ Billing Address etc)
     * @return the payment account enrollment, which may have to be continued with user input.
     */
    PaymentAccountEnrollment continuePaymentAccountEnrollment(ContinuePaymentAccountEnrollment continuePaymentAccountEnrollment);

    /**
     * If the enrollment process was terminated abruptly or otherwise the cancel method may be invoked on the client and passed an enrollmentId
     *
     * @param enrollmentId the id of the enrollment process that needs to be canceled.
     * @return boolean true or false.
     */
    boolean cancelPaymentAccountEnrollment(String enrollmentId);

    /**
     * Re-enable the ability for a user to re-start or re-try a provisioning attempt
     * after the backend has failed with a PAYMENT_ACCOUNT_VERIFICATION code.
     *
     * @param paymentAccountVerification the original pav contains enough info for the service to recreate
     *                                   and re-enable the account
     * @return the payment account referred
     */
    PaymentAccountSuccess verifyPaymentAccount(PaymentAccountVerification paymentAccountVerification);

    /**
     * @param startProvisionCard the information required to start provisioning a card
     * @return the payment account state after invoking provision card
     */
    ProvisionCardResponse provisionAccount(ProvisionCard startProvisionCard);

    /**
     * retrieve In-Complete PaymentAccount Enrollments
     *
     * @return the list of payment enrollments
     */
    List<PaymentAccountEnrollment> retrieveIncompletePaymentAccountEnrollments();

}

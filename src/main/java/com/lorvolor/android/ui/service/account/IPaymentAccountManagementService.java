package com.lorvolor.android.ui.service.account;

import com.lorvolor.android.core.domain.PaymentAccountComplete;
import com.lorvolor.android.core.domain.PaymentAccountInfo;
import com.lorvolor.android.core.domain.PaymentAccountVerification;
import com.lorvolor.android.core.domain.account.PaymentAccountData;
import com.lorvolor.android.core.domain.account.enrollment.ContinuePaymentAccountEnrollment;
import com.lorvolor.android.core.domain.account.enrollment.StartPaymentAccountEnrollment;
import com.lorvolor.android.core.domain.provisioncard.ProvisionCard;
import com.lorvolor.android.core.enums.PaymentAccountSortField;

import java.util.List;

/**
 * Interface providing methods to retrieve, add, delete, etc payment accounts
 */
public interface IPaymentAccountManagementService {
	/**
	 * Set {@link IPaymentAccountManagementListener}. This is an Event listener.
	 *
	 * @param listener {@link IPaymentAccountManagementListener}
	 */
	public void setPaymentAccountRetrieveListener(IPaymentAccountManagementListener listener);

	/**
	 * Retrieve a customer payment account by the specified nickname.
	 *
	 * @param nickname Payment account nickName
	 */
	@Deprecated
	public void retrieveCustomerPaymentAccount(String nickname);

	/**
	 * Start an asynchronous request for a new payment account enrollment to be created. The results will be sent to the
	 * callback specified in {@link #setPaymentAccountRetrieveListener(IPaymentAccountManagementListener)}.
	 *
	 * @param startPaymentAccountEnrollment Payment account information needed to start a new payment account
	 *                                      enrollment.
	 */
	public void startPaymentAccountEnrollment(StartPaymentAccountEnrollment startPaymentAccountEnrollment);

	/**
	 * Continue an asynchronous request for payment account information to be completed (validated).
	 *
	 * @param continuePaymentAccountEnrollment Payment account information needed to continue an existing enrollment.
	 */
	public void continuePaymentAccountEnrollment(ContinuePaymentAccountEnrollment continuePaymentAccountEnrollment);

	/**
	 * Retrieve all in progress payment account enrollments for the customer.
	 */
	public void retrieveIncompletePaymentAccountEnrollments();

	/**
	 * Cancel an in progress payment account enrollment for the customer.
	 *
	 * @param enrollmentId - In progress enrollment id.
	 */
	public void cancelPaymentAccountEnrollment(String enrollmentId);


	/**
	 * Retrieve all customer payment accounts
	 */
	@Deprecated
	public void retrieveCustomerPaymentAccountList(PaymentAccountSortField sortField, boolean asc);

	/**
	 * Retrieve all customer payment available configurations
	 */
	public void retrievePaymentAccountConfigurations();

	/**
	 * Remove {@link IPaymentAccountManagementListener}. This is an Event listener.
	 */
	public void removeListener();

	/**
	 * Retrieve customer payment account by the specific index. The index is an integer that value is included between
	 * 0..N-1 N is the payment account available length
	 *
	 * @param nickname {@link String} Payment account nickName
	 * @param index    {@link Integer}  Payment index
	 */
	@Deprecated
	public void retrieveCustomerPaymentAccount(String nickname, Integer index);

	/**
	 * Load the default customer payment account billing address
	 */
	public void retrievePaymentAccountBillingAddresses();

	/***
	 * Add a new payment account for consumer
	 *
	 * @param paymentAccountInfo {@link PaymentAccountInfo} Payment account information that refer to the new payment
	 *                           account
	 */
	public void addPaymentAccount(PaymentAccountInfo paymentAccountInfo);

	/**
	 * Verify a payment account.
	 *
	 * @param paymentAccountVerification {@link PaymentAccountVerification} Payment account verification object.
	 */
	public void verifyPaymentAccount(PaymentAccountVerification paymentAccountVerification);

	/***
	 * Delete the payment account based on payment account id
	 *
	 * @param paymentAccountId {@link String}
	 */
	public void deletePaymentAccount(String paymentAccountId);

	/**
	 * Update a payment account.
	 *
	 * @param pai {@link PaymentAccountInfo} Payment account information
	 */
	public void updatePaymentAccount(PaymentAccountInfo pai);

	/**
	 * Refresh a payment account. Deprecated, see {@link #refreshPaymentAccountBalance}.
	 *
	 * @param paymentAccountId {@link String}
	 */
	@Deprecated
	public void refreshPaymentAccount(String paymentAccountId);

	/**
	 * Refresh the given payment accounts.
	 *
	 * @param paIds {@link java.util.List}
	 */
	@Deprecated
	public void refreshPaymentAccounts(List<PaymentAccountComplete> paIds);


	/**
	 * Provision a card.
	 *
	 * @param provisionCard the provision card information
	 */
	public void provisionAccount(ProvisionCard provisionCard);

	/**
	 * Retrieve all tender types.
	 */
	public void retrieveAllTenderTypes();

	/**
	 * Retrieve all tender types.
	 *
	 * @param isPublicData true if retrieving public tender types, false to retrieve details.
	 */
	public void retrieveAllTenderTypes(boolean isPublicData);


	/**
	 * Retrieve a specific tender type.
	 *
	 * @param isPublicData  public data selector
	 * @param tenderTypeIds tender type ids
	 */
	public void retrieveSpecificTenderType(String isPublicData, String tenderTypeIds);

	/**
	 * Add a payment account with its detailed data.
	 *
	 * @param paymentAccountInfo The Detailed Payment Account information including the Payment Account
	 */
	public void addPaymentAccount(PaymentAccountData paymentAccountInfo);

	/**
	 * Update a payment account with its detailed data.
	 *
	 * @param paymentAccountInfo The detailed payment account information to be updated with
	 */
	public void updatePaymentAccount(PaymentAccountData paymentAccountInfo);

	/**
	 * Retrieve all payment accounts.
	 */
	public void retrieveAllPaymentAccounts(boolean publicData);


	/**
	 * Retrieve a payment account by its id.
	 */
	public void retrievePaymentAccount(String paymentAccountId, boolean publicData);


	/**
	 * Get customer payment account balance information
	 *
	 * @param id {@link String}
	 */
	public void refreshPaymentAccountBalance(String id);

	/**
	 * Retrieve the payment account of the given id without refreshing its balance
	 *
	 * @param id {@link String}
	 */
	public void retrievePaymentAccountWithoutBalanceRefresh(String id);

}

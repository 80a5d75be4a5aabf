package com.lorvolor.android.ui.service.account;

import com.lorvolor.android.core.domain.BillingAddressList;
import com.lorvolor.android.core.domain.PaymentAccountAdded;
import com.lorvolor.android.core.domain.PaymentAccountComplete;
import com.lorvolor.android.core.domain.PaymentAccountFilters;
import com.lorvolor.android.core.domain.account.enrollment.PaymentAccountEnrollment;
import com.lorvolor.android.core.exception.LorvolorException;

import java.util.List;

/**
 * Listener responsible for handling events after invoking the methods in the {@link IPaymentAccountManagementService}.
 */
public interface IPaymentAccountManagementListener {
	/**
	 * Event ids are plain ints shared across the listener hierarchy. Several values are reused, so
	 * an id alone does not always identify one event.
	 */
	@Deprecated
	public static final int PAYMENT_ACCOUNT_RETRIEVAL_BY_ACCOUNT_URI_AND_PAYMENT_TYPE_EVENT = 1;
	/**
	 * Ids 2 to 8 map one to one onto the retrieval, add, delete, verify and update callbacks
	 * below.
	 */
	public static final int PAYMENT_ACCOUNT_IMAGE_RETRIEVAL_EVENT = 2;
	public static final int PAYMENT_ACCOUNT_CONFIGURATION_RETRIEVAL_EVENT = 3;
	public static final int PAYMENT_ACCOUNT_BILLINGADDRESS_RETRIEVAL_EVENT = 4;
	public static final int ADD_PAYMENT_ACCOUNT_EVENT = 5;
	public static final int DELETE_PAYMENT_ACCOUNT_EVENT = 6;
	public static final int VERIFY_PAYMENT_ACCOUNT_EVENT = 7;
	public static final int UPDATE_PAYMENT_ACCOUNT_EVENT = 8;
	/**
	 * Shares the value 9 with the deprecated PAYMENT_ACCOUNT_RETRIEVAL_BY_ACCOUNT_URI_EVENT, so a
	 * switch on 9 cannot tell them apart.
	 */
	public static final int START_PAYMENT_ACCOUNT_ENROLLMENT_EVENT = 9;

	/**
	 * Notice it is at the same constant value as START_PAYMENT_ACCOUNT_ENROLLMENT_EVENT.
	 */
	@Deprecated
	public static final int PAYMENT_ACCOUNT_RETRIEVAL_BY_ACCOUNT_URI_EVENT = 9;

	/**
	 * Shares the value 10 with the deprecated PAYMENT_ACCOUNTS_RETRIEVAL_EVENT, so a switch cannot
	 * list both as separate cases.
	 */
	public static final int CONTINUE_PAYMENT_ACCOUNT_ENROLLMENT_EVENT = 10;

	/**
	 * Notice it is at the same constant value as CONTINUE_PAYMENT_ACCOUNT_ENROLLMENT_EVENT.
	 */
	@Deprecated
	public static final int PAYMENT_ACCOUNTS_RETRIEVAL_EVENT = 10;
	/**
	 * The value 11 is also ADD_PAYMENT_ACCOUNT_METADATA_EVENT in the metadata sub-interface, so a
	 * listener that implements both sees one id for two events.
	 */
	public static final int INCOMPLETE_PAYMENT_ACCOUNT_ENROLLMENT_RETRIEVAL_EVENT = 11;
	/**
	 * The value 12 is also UPDATE_PAYMENT_ACCOUNT_METADATA_EVENT in the metadata sub-interface;
	 * the same overlap applies.
	 */
	public static final int CANCEL_PAYMENT_ACCOUNT_ENROLLMENT_EVENT = 12;

	/**
	 * Handle event after retrieving payment account list
	 *
	 * @param paymentAccounts List of {@link PaymentAccountComplete}
	 */
	public void onPaymentAccountsRetrievalSuccess(List<PaymentAccountComplete> paymentAccounts);

	/**
	 * Handle event after retrieving payment account. This event is invoked when retrieving a payment account by for
	 * example its nickname,
	 * {@link IPaymentAccountManagementService#retrieveCustomerPaymentAccount(String)} or by its index
	 * {@link IPaymentAccountManagementService#retrieveCustomerPaymentAccount(String, Integer)}.
	 *
	 * @param paymentAccount {@link PaymentAccountComplete}
	 */
	public void onPaymentAccountRetrievalSuccess(PaymentAccountComplete paymentAccount);

	/**
	 * Handle event after retrieving payment account configurations
	 *
	 * @param paymentAccountFilters {@link PaymentAccountFilters}
	 */
	public void onPaymentAccountConfigurationRetrievalSuccess(PaymentAccountFilters paymentAccountFilters);

	/**
	 * Handle event after retrieving billing address list
	 *
	 * @param billingAccountAddresses {@link BillingAddressList}
	 */
	public void onPaymentAccountBillingAddressRetrievalSuccess(BillingAddressList billingAccountAddresses);

	/**
	 * Handle event after adding a new payment account
	 *
	 * @param paymentAccountAdded {@link PaymentAccountAdded}
	 */
	public void onAddPaymentAccountSuccess(PaymentAccountAdded paymentAccountAdded);

	/**
	 * Handle event after deleting a payment account
	 */
	public void onDeletePaymentAccountSuccess();

	/**
	 * Handle event after verifying a payment account
	 */
	public void onVerifyPaymentAccountSuccess();

	/**
	 * Handle event after updating a payment account
	 */
	public void onUpdatePaymentAccountSuccess();

	/**
	 * Handle payment account management errors
	 *
	 * @param e Error occurred
	 */
	public void onPaymentAccountManagerError(LorvolorException e);

	/**
	 * Handle event after a new payment account enrollment was initiated.
	 *
	 * @param paymentAccountEnrollment
	 */
	public void onStartPaymentAccountEnrollmentSuccess(PaymentAccountEnrollment paymentAccountEnrollment);

	/**
	 * Handle event after a payment account enrollment was continued/completed.
	 *
	 * @param paymentAccountEnrollment
	 */
	public void onContinuePaymentAccountEnrollmentSuccess(PaymentAccountEnrollment paymentAccountEnrollment);

	/**
	 * Handle event after retrieving a list of in progress payment account enrollments for the currently authenticated
	 * consumer.
	 *
	 * @param paymentAccountEnrollmentList List of {@link PaymentAccountEnrollment} objects that are in progress.
	 */
	public void onRetrieveIncompletePaymentAccountEnrollmentsSuccess(List<PaymentAccountEnrollment> paymentAccountEnrollmentList);

	/**
	 * Handle event after canceling a payment account enrollment.
	 *
	 * @param cancelled
	 */
	public void onCancelPaymentAccountEnrollmentSuccess(boolean cancelled);
}

package com.lorvolor.android.ui.service.account;

import com.lorvolor.android.core.domain.BillingAddressList;
import com.lorvolor.android.core.domain.PaymentAccountAdded;
import com.lorvolor.android.core.domain.PaymentAccountComplete;
import com.lorvolor.android.core.domain.PaymentAccountFilters;
import com.lorvolor.android.core.domain.account.AccountBalance;
import com.lorvolor.android.core.domain.account.DetailedPaymentAccount;
import com.lorvolor.android.core.domain.account.PaymentAccountData;
import com.lorvolor.android.core.domain.account.TenderType;
import com.lorvolor.android.core.domain.account.TenderTypeList;
import com.lorvolor.android.core.domain.account.enrollment.PaymentAccountEnrollment;
import com.lorvolor.android.core.domain.provisioncard.ProvisionCardResponse;
import com.lorvolor.android.core.exception.LorvolorException;

import java.util.List;

/**
 * Empty implementation of {@link IProvisionAccountListener}; subclasses override only the events they need.
 */

public class PaymentAccountManagementListenerAdapter implements IProvisionAccountListener {
	//---------------------------------------------------------------------------
	// IPaymentAccountManagementListener
	//---------------------------------------------------------------------------


	/**
	 * Handle event after retrieving payment account list
	 *
	 * @param paymentAccountComplete List of {@link PaymentAccountComplete}
	 */
	@Override
	public void onPaymentAccountsRetrievalSuccess(List<PaymentAccountComplete> paymentAccountComplete) {
	}

	/**
	 * Handle event after retrieving payment account. This event is invoked when retrieving a payment account by for
	 * example its nickname, {@link com.lorvolor.android.ui.service.account.IPaymentAccountManagementService#retrieveCustomerPaymentAccount(String)}
	 * or by its index
	 * {@link com.lorvolor.android.ui.service.account.IPaymentAccountManagementService#retrieveCustomerPaymentAccount(String, Integer)}.
	 *
	 * @param paymentAccountComplete {@link PaymentAccountComplete}
	 */
	@Override
	public void onPaymentAccountRetrievalSuccess(PaymentAccountComplete paymentAccountComplete) {
	}

	/**
	 * Handle event after retrieving payment account configurations
	 *
	 * @param paymentAccountFilters {@link PaymentAccountFilters}
	 */
	@Override
	public void onPaymentAccountConfigurationRetrievalSuccess(PaymentAccountFilters paymentAccountFilters) {
	}

	/**
	 * Handle event after retrieving billing address list
	 *
	 * @param billingAccountAddress {@link BillingAddressList}
	 */
	@Override
	public void onPaymentAccountBillingAddressRetrievalSuccess(BillingAddressList billingAccountAddress) {
	}

	/**
	 * Handle event after adding a new payment account
	 *
	 * @param addPaymentAccount {@link PaymentAccountAdded}
	 */
	@Override
	public void onAddPaymentAccountSuccess(PaymentAccountAdded addPaymentAccount) {
	}

	/**
	 * Handle event after deleting a payment account
	 */
	@Override
	public void onDeletePaymentAccountSuccess() {
	}

	/**
	 * Handle event after verifying a payment account
	 */
	@Override
	public void onVerifyPaymentAccountSuccess() {
	}

	/**
	 * Handle event after updating a payment account
	 */
	@Override
	public void onUpdatePaymentAccountSuccess() {

	}

	/**
	 * Handle payment account management errors
	 *
	 * @param lorvolorException Error occurred
	 */
	@Override
	public void onPaymentAccountManagerError(LorvolorException lorvolorException) {
	}

	//-----------------------------------------------------------------
	//   IPaymentAccountManagementMetaDataListener
	//-----------------------------------------------------------------

	@Override
	public void onAddPaymentAccountSuccess(DetailedPaymentAccount detailedPaymentAccount) {

	}

	/**
	 * Overloads the no-argument onUpdatePaymentAccountSuccess. Which one fires depends on whether
	 * the update used PaymentAccountInfo or PaymentAccountData.
	 */
	@Override
	public void onUpdatePaymentAccountSuccess(DetailedPaymentAccount detailedPaymentAccount) {

	}

	/**
	 * Empty by default; override to receive the result of either retrieveAllTenderTypes overload.
	 */
	@Override
	public void onRetrieveAllTenderTypesSuccess(TenderTypeList tenderTypeList) {

	}

	/**
	 * Empty by default; override to receive the result of retrieveSpecificTenderType.
	 */
	@Override
	public void onRetrieveSpecificTenderTypeSuccess(TenderType tenderType) {

	}

	/**
	 * Receives PaymentAccountData. This differs from onPaymentAccountsRetrievalSuccess, which
	 * receives PaymentAccountComplete.
	 */
	@Override
	public void onRetrieveAllPaymentAccountsSuccess(List<PaymentAccountData> allPaymentAccounts) {

	}

	/**
	 * Receives the result of retrievePaymentAccount(id, publicData). This differs from
	 * onPaymentAccountRetrievalSuccess.
	 */
	@Override
	public void onRetrievePaymentAccountSuccess(PaymentAccountData paymentAccount) {

	}

	/**
	 * Callback for the deprecated refreshPaymentAccount path; new code should use
	 * onRefreshPaymentAccountBalanceSuccess.
	 */
	@Override
	public void onRefreshPaymentAccountSuccess(PaymentAccountComplete account) {

	}

	/**
	 * Handle event after retrieving a payment account without refreshing its balance.
	 *
	 * @param account Payment Account
	 */
	@Override
	public void onRetrievePaymentAccountWithoutBalanceRefreshSuccess(PaymentAccountComplete account) {
	}

	/**
	 * Receives only the AccountBalance, not the full account.
	 */
	@Override
	public void onRefreshPaymentAccountBalanceSuccess(AccountBalance paymentAccountBalance) {

	}

	/**
	 * Empty by default; override to receive the result of provisionAccount.
	 */
	@Override
	public void onProvisionAccountSuccess(ProvisionCardResponse provisionCardResponse) {
	}


	/**
	 * Handle event after a new payment account enrollment was initiated.
	 *
	 * @param paymentAccountEnrollment
	 */
	@Override
	public void onStartPaymentAccountEnrollmentSuccess(PaymentAccountEnrollment paymentAccountEnrollment){}

	/**
	 * Handle event after a payment account enrollment was continued/completed.
	 *
	 * @param paymentAccountEnrollment
	 */
	@Override
	public void onContinuePaymentAccountEnrollmentSuccess(PaymentAccountEnrollment paymentAccountEnrollment){}

	/**
	 * Handle event after retrieving a list of in progress payment account enrollments for the currently authenticated
	 * consumer.
	 *
	 * @param paymentAccountEnrollmentList List of {@link PaymentAccountEnrollment} objects that are in progress.
	 */
	@Override
	public void onRetrieveIncompletePaymentAccountEnrollmentsSuccess(List<PaymentAccountEnrollment> paymentAccountEnrollmentList){}

	/**
	 * Handle event after canceling a payment account enrollment.
	 *
	 * @param cancelled
	 */
	@Override
	public void onCancelPaymentAccountEnrollmentSuccess(boolean cancelled){}
}

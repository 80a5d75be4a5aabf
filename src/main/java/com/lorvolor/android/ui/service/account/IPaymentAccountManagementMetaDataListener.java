package com.lorvolor.android.ui.service.account;

import com.lorvolor.android.core.domain.account.DetailedPaymentAccount;
import com.lorvolor.android.core.domain.account.PaymentAccountData;
import com.lorvolor.android.core.domain.account.TenderType;
import com.lorvolor.android.core.domain.account.TenderTypeList;

import java.util.List;

/**
 * Extension of {@link IPaymentAccountManagementListener} with events for payment account metadata and tender types.
 */
public interface IPaymentAccountManagementMetaDataListener extends IPaymentAccountManagementListener {
	/**
	 * All are 11 or greater
	 */
	public static final int ADD_PAYMENT_ACCOUNT_METADATA_EVENT = 11;
	/**
	 * Ids 11 and 12 overlap the incomplete-enrollment and cancel-enrollment ids inherited from the
	 * parent interface.
	 */
	public static final int UPDATE_PAYMENT_ACCOUNT_METADATA_EVENT = 12;
	/**
	 * Ids 13 to 16 are unique in the hierarchy. The balance-refresh listener continues from 17.
	 */
	public static final int RETRIEVE_ALL_TENDER_TYPES_EVENT = 13;
	/**
	 * Pairs with onRetrieveSpecificTenderTypeSuccess.
	 */
	public static final int RETRIEVE_SPECIFIC_TENDER_TYPES_EVENT = 14;
	/**
	 * Pairs with onRetrieveAllPaymentAccountsSuccess, which delivers PaymentAccountData rather
	 * than PaymentAccountComplete.
	 */
	public static final int RETRIEVE_ALL_PAYMENT_ACCOUNTS_EVENT = 15;
	/**
	 * Pairs with onRetrievePaymentAccountSuccess, which is separate from the parent's
	 * onPaymentAccountRetrievalSuccess.
	 */
	public static final int RETRIEVE_PAYMENT_ACCOUNT_EVENT = 16;

	/**
	 * Handle event after a request to add a payment account with metadata successfully completes.
	 *
	 * @param detailedPaymentAccount the detailed payment information {@link DetailedPaymentAccount}
	 */
	public void onAddPaymentAccountSuccess(DetailedPaymentAccount detailedPaymentAccount);

	/**
	 * Handle event after a request to update a payment account with metadata successfully completes.
	 *
	 * @param detailedPaymentAccount the detailed payment information {@link DetailedPaymentAccount}
	 */
	public void onUpdatePaymentAccountSuccess(DetailedPaymentAccount detailedPaymentAccount);

	/**
	 * Handle event after retrieving all tender types
	 *
	 * @param tenderTypeList tender type list {@link TenderTypeList}
	 */
	public void onRetrieveAllTenderTypesSuccess(TenderTypeList tenderTypeList);


	/**
	 * Handle event after retrieving a specific tender type
	 *
	 * @param tenderType {@link TenderType}
	 */
	public void onRetrieveSpecificTenderTypeSuccess(TenderType tenderType);


	/**
	 * Handle event when all payment accounts are retrieved
	 *
	 * @param allPaymentAccounts List of {@link PaymentAccountData}
	 */
	public void onRetrieveAllPaymentAccountsSuccess(List<PaymentAccountData> allPaymentAccounts);


	/**
	 * Handle event when a payment account is retrieved
	 *
	 * @param paymentAccount {@link PaymentAccountData}
	 */
	public void onRetrievePaymentAccountSuccess(PaymentAccountData paymentAccount);
}

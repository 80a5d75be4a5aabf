package com.lorvolor.android.ui.service.account;

import com.lorvolor.android.core.domain.PaymentAccountComplete;
import com.lorvolor.android.core.domain.account.AccountBalance;

/**
 * Listener for events about refreshing payment accounts and their balances.
 */
public interface IPaymentAccountBalanceRefreshListener extends IPaymentAccountManagementMetaDataListener {
	/**
	 * Event ids continue from the metadata listener, whose ids stop at 16, so 17 to 19 do not
	 * collide with them.
	 */
	@Deprecated
	public static final int REFRESH_PAYMENT_ACCOUNT_EVENT = 17;
	/**
	 * Pairs with onRetrievePaymentAccountWithoutBalanceRefreshSuccess.
	 */
	public static final int RETRIEVE_PAYMENT_ACCOUNT_WITHOUT_BALANCE_REFRESH_EVENT = 18;
	/**
	 * Pairs with onRefreshPaymentAccountBalanceSuccess, the replacement for the deprecated refresh
	 * event.
	 */
	public static final int REFRESH_PAYMENT_ACCOUNT_BALANCE_EVENT = 19;

	/**
	 * Handle event after a request to refresh a payment account successfully completes.
	 *
	 * @param account the refreshed payment account information {@link PaymentAccountComplete}
	 */
	public void onRefreshPaymentAccountSuccess(PaymentAccountComplete account);

	/**
	 * Handle event after retrieving a payment account without refreshing its balance.
	 *
	 * @param account Payment Account
	 */
	public void onRetrievePaymentAccountWithoutBalanceRefreshSuccess(PaymentAccountComplete account);


	/**
	 * Handle event after a request to refresh a payment account balance successfully completes.
	 *
	 * @param paymentAccountBalance the refreshed balance {@link AccountBalance}
	 */
	public void onRefreshPaymentAccountBalanceSuccess(AccountBalance paymentAccountBalance);
}

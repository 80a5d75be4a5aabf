/*
 * Adds a callback for card-provisioning results on top of the inherited payment-account and
 * balance-refresh listener callbacks.
 */
package com.lorvolor.android.ui.service.account;

import com.lorvolor.android.core.domain.provisioncard.ProvisionCardResponse;

public interface IProvisionAccountListener extends IPaymentAccountBalanceRefreshListener {
	/**
	 * Code 20 differs from every event code declared by the inherited listener interfaces.
	 */
	public static final int PROVISION_ACCOUNT_EVENT = 20;


	/**
	 * Handle the response after calling provisionAccount.
	 */
	public void onProvisionAccountSuccess(ProvisionCardResponse provisionCardResponse);

}

package com.garroto.payment;

import com.garroto.accounts.models.AccountInfo;

/**
 * Implemented by activities that offer the AccountInfo used for payment in
 * PaymentActivity.PaymentLauncher.startPayment.
 */
public interface AccountProvider {

	AccountInfo getAccount();
}

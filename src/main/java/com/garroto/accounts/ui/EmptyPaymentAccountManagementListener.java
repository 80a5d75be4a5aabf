package com.garroto.accounts.ui;

import com.lorvolor.android.ui.service.account.PaymentAccountManagementListenerAdapter;

/**
 * Ignores every payment account callback; subclasses override the ones they wait for.
 */
public class EmptyPaymentAccountManagementListener extends PaymentAccountManagementListenerAdapter {
}

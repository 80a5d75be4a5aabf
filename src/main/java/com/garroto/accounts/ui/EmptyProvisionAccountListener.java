package com.garroto.accounts.ui;

import com.lorvolor.android.ui.service.account.PaymentAccountManagementListenerAdapter;

/**
 * Ignores every provisioning callback; subclasses override the ones they wait for.
 */
public class EmptyProvisionAccountListener extends PaymentAccountManagementListenerAdapter {
}

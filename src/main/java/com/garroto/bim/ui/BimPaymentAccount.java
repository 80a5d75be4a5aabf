/*
 * Wraps a payment account enrollment and its redirect links in the AccountInfo shape, always
 * reporting a pending status and the bim account type. The display name comes from the links'
 * bankId, and both masked-number getters return the links' deviceId. Every other getter returns an
 * empty string, zero, false or the current time, and setBalance ignores its argument.
 */
package com.garroto.bim.ui;

import com.garroto.accounts.models.AccountInfo;
import com.garroto.accounts.models.AccountType;
import com.garroto.bim.core.forms.RedirectLinks;
import com.google.common.base.Preconditions;
import com.lorvolor.android.core.domain.account.AccountBalance;
import com.lorvolor.android.core.domain.account.enrollment.PaymentAccountEnrollment;

import java.util.Date;

/**
 * A pending bim payment account; apart from its name and masked number,
 * all values are empty placeholders.
 */
public final class BimPaymentAccount implements AccountInfo {

	private PaymentAccountEnrollment enrollment;
	private RedirectLinks details;

	/**
	 * Both arguments are null-checked here, so a null throws NullPointerException at construction
	 * rather than later in a getter.
	 */
	public BimPaymentAccount(PaymentAccountEnrollment enrollment, RedirectLinks details) {
		this.enrollment = Preconditions.checkNotNull(enrollment);
		this.details = Preconditions.checkNotNull(details);
	}

	@Override
	public String getDisplayName() {
		return details.bankId;
	}

	@Override
	public AccountStatus getStatus() {
		return AccountStatus.PENDING;
	}

	@Override
	public String getNetworkTypeDescription() {
		return "";
	}

	@Override
	public double getAvailableBalance() {
		return 0;
	}

	@Override
	public String getAccountTypeDescription() {
		return "";
	}

	@Override
	public String getPaymentAccountUri() {
		return "";
	}

	@Override
	public String getFirstName() {
		return "";
	}

	@Override
	public String getHolderName() {
		return "";
	}

	@Override
	public String getImagePath() {
		return "";
	}

	@Override
	public String getMaskedCardNumber() {
		return details.deviceId;
	}

	@Override
	public String getPaymentAccountTypeUri2() {
		return "";
	}

	@Override
	public int getSortOrder() {
		return 0;
	}

	@Override
	public String getNetworkTypeUri() {
		return "";
	}

	@Override
	public boolean isLoyalty() {
		return false;
	}

	@Override
	public String getMaskedNumber() {
		return details.deviceId;
	}

	@Override
	public Date getBalanceDate() {
		// No balance is kept, so each call returns a new Date holding the moment of the call.
		return new Date();
	}

	/**
	 * The balance is discarded, so hasBalance keeps returning false after this call.
	 */
	@Override
	public void setBalance(AccountBalance balance) {
	}

	@Override
	public boolean hasBalance() {
		return false;
	}

	@Override
	public AccountType getAccountType() {
		return AccountType.BIM_ACCOUNT;
	}
}

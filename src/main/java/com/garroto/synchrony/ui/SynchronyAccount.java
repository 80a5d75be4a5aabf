/*
 * Presents a pending credit enrollment through AccountInfo. The nickname, masked number and
 * account type come from a JSON entry in the additional-data list, and every other getter returns
 * a fixed value. findWalletData parses that entry again on each call. findNextStepIdentifier reads
 * a different key from the same list.
 */
package com.garroto.synchrony.ui;

import com.garroto.accounts.models.AccountInfo;
import com.garroto.accounts.models.AccountType;
import com.garroto.accounts.models.Tender;
import com.garroto.synchrony.core.models.PaymentAccount2;
import com.google.common.base.Strings;
import com.lorvolor.android.core.domain.account.AccountBalance;
import com.lorvolor.android.core.domain.account.enrollment.PaymentAccountEnrollment;
import com.lorvolor.android.core.domain.transactionflow.AdditionalData;

import java.util.Date;
import java.util.List;

/**
 * Implements the AccountInfo interface for a pending Synchrony account
 * enrollment.
 */
public final class SynchronyAccount implements AccountInfo {
	
	/**
	 * Read only by getImagePath. The constructor never sets it, so the image path stays empty
	 * until it is assigned.
	 */
	public Tender account;
	public List<AdditionalData> additionalData;
	public PaymentAccountEnrollment enrollment;

	public SynchronyAccount(List<AdditionalData> additionalData,
			PaymentAccountEnrollment enrollment) {
		super();
		this.additionalData = additionalData;
		this.enrollment = enrollment;
	}

	@Override
	public final String getDisplayName() {
		final PaymentAccount2 pd = findWalletData();
		// Needs a wallet-data entry to be present, because findWalletData returns null when none
		// matches.
		return pd.nickname == null ? "" : pd.nickname;
	}
	
	@Override
	public final String getMaskedNumber() {
		return maskedAccountNumber();
	}
	
	@Override
	public final String getMaskedCardNumber() {
		return maskedAccountNumber();
	}
	/**
	 * Pads the masked digits on the left with x up to the full account length. For example, length
	 * 16 and masked "1234" give twelve x characters followed by 1234. Each call parses the wallet
	 * JSON twice.
	 */
	private String maskedAccountNumber() {
		int length = findWalletData().getAccountLength();
		String maskedNumber = findWalletData().getMaskedNumber();
		return Strings.repeat("x", length - maskedNumber.length()) + maskedNumber;
	}
	
	@Override
	public final AccountStatus getStatus() {
		return AccountStatus.PENDING;
	}
	
	@Override
	public final String getPaymentAccountUri() {
		return "";
	}
	
	@Override
	public final int getSortOrder() {
		return 0;
	}
	
	@Override
	public final String getAccountTypeDescription() {
		return "";
	}
	
	@Override
	public final String getNetworkTypeDescription() {
		return "Network Desc";
	}
	
	@Override
	public final String getFirstName() {
		return "";
	}
	
	@Override
	public final String getHolderName() {
		return "";
	}
	
	@Override
	public final String getImagePath() {
		return account == null ? "" : account.getImagePath();
	}
	
	@Override
	public final String getPaymentAccountTypeUri2() {
		return findWalletData().getAccountType();
	}
	
	@Override
	public final String getNetworkTypeUri() {
		return "";
	}
	
	@Override
	public final boolean isLoyalty() {
		return false;
	}
	
	/**
	 * Goes through every entry and keeps the last one whose key matches, parsing its value as
	 * JSON. It returns null when no key matches. findNextStepIdentifier, by contrast, stops at the
	 * first match.
	 */
	public final PaymentAccount2 findWalletData() {
		PaymentAccount2 pad = null;
		for (AdditionalData ad : this.additionalData) {
			if (ad.getKey().equals("WALLET_CUSTOM_DATA")) {
				pad = PaymentAccount2.fromJson(ad.getValue());
			}
		}
		return pad;
	}
	/**
	 * Returns the value of the first "LORVOLOR_NEXT_STEP_IDENTIFIER" entry, or null when there is
	 * none.
	 */
	public final String findNextStepIdentifier() {
		String nextstepid = null;
		for (AdditionalData ad : additionalData) {
			if (ad.getKey().equals( "LORVOLOR_NEXT_STEP_IDENTIFIER")) {
				nextstepid = ad.getValue();
				break;
			}
		}
		return nextstepid;
	}

	@Override
	public final double getAvailableBalance() {
		return 0.0;
	}

	@Override
	public final Date getBalanceDate() {
		// Returns the current time on every call.
		return new Date();
	}

	@Override
	public final boolean hasBalance() {
		return false;
	}

	@Override
	public final void setBalance(AccountBalance balance) {
	}

	@Override
	public final AccountType getAccountType() {
		return AccountType.CREDIT;
	}
}

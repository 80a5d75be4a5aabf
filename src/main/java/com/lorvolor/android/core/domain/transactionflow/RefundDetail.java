package com.lorvolor.android.core.domain.transactionflow;

import c.a.a.a.i;
import c.a.a.a.m;

@i(ignoreUnknown = true)
public class RefundDetail {

	@m("a")
	private String merchantTransactionRefId;

	@m("b")
	private String acceptancePartnerUri;

	@m("c")
	private String lorvolorReferenceId;

	@m("d")
	private String receiptId;

	public String getMerchantTransactionRefId() {
		return merchantTransactionRefId;
	}

	public void setMerchantTransactionRefId(final String merchantTransactionRefId) {
		this.merchantTransactionRefId = merchantTransactionRefId;
	}

	public String getAcceptancePartnerUri() {
		return acceptancePartnerUri;
	}

	public void setAcceptancePartnerUri(final String acceptancePartnerUri) {
		this.acceptancePartnerUri = acceptancePartnerUri;
	}

	public String getLorvolorReferenceId() {
		return lorvolorReferenceId;
	}

	public void setLorvolorReferenceId(final String lorvolorReferenceId) {
		this.lorvolorReferenceId = lorvolorReferenceId;
	}

	public String getReceiptId() {
		return receiptId;
	}

	public void setReceiptId(final String receiptId) {
		this.receiptId = receiptId;
	}
}

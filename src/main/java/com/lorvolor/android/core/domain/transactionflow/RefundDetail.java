/*
 * Names a receipt for refund by four strings: the merchant transaction reference, the acceptance
 * partner URI, the reference ID and the receipt ID. Each is mapped to a one-letter JSON key, and
 * unknown keys are ignored. Nothing here checks that the four agree or that any is set.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RefundDetail {

	/**
	 * The field is named merchantTransactionRefId, while Receipt uses
	 * merchantTransactionReferenceId, so code that matches the two by name will not pair them.
	 */
	@JsonProperty("a")
	private String merchantTransactionRefId;

	@JsonProperty("b")
	private String acceptancePartnerUri;

	@JsonProperty("c")
	private String lorvolorReferenceId;

	@JsonProperty("d")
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

/*
 * Collects the identifiers sent to ask for a refund: merchant transaction reference, merchant URI,
 * two distinct reference ids, receipt id and a checkout token value. It is a plain bean with no
 * logic, and any JSON property it lacks a field for is ignored.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RefundRequest {

    /**
     * The identifiers point to the original purchase. refundLorvolorRefId is held separately from
     * lorvolorRefId, so the two are distinct values and should not be merged.
     */
    private String merchantTransactionRefId;

    private String merchantURI;

    private String lorvolorRefId;

    private String receiptId;

    /**
     * Carried as an opaque string; nothing here checks or transforms it.
     */
    private String checkoutTokenValue;

    private String refundLorvolorRefId;

    public String getMerchantTransactionRefId() {
        return merchantTransactionRefId;
    }

    public void setMerchantTransactionRefId(String merchantTransactionRefId) {
        this.merchantTransactionRefId = merchantTransactionRefId;
    }

    public String getMerchantURI() {
        return merchantURI;
    }

    public void setMerchantURI(String merchantURI) {
        this.merchantURI = merchantURI;
    }

    public String getLorvolorRefId() {
        return lorvolorRefId;
    }

    public void setLorvolorRefId(String lorvolorRefId) {
        this.lorvolorRefId = lorvolorRefId;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

	public String getCheckoutTokenValue() {
		return checkoutTokenValue;
	}

	public void setCheckoutTokenValue(String checkoutTokenValue) {
		this.checkoutTokenValue = checkoutTokenValue;
	}

    public String getRefundLorvolorRefId() {
        return refundLorvolorRefId;
    }

    public void setRefundLorvolorRefId(String refundLorvolorRefId) {
        this.refundLorvolorRefId = refundLorvolorRefId;
    }
}

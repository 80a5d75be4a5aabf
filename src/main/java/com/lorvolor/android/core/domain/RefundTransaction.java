/*
 * Describes a refund: currency, amount, merchant and payment account URIs, several reference ids,
 * status text and code, receipt id and refund time. The amount is a boxed Double and so may be
 * null, while the status code is a primitive int that defaults to 0. The refund time is stored as
 * text and wrapped in a new PDDate on each read.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RefundTransaction {

    private String currencyCode;

    /**
     * Boxed Double, so it is null when not supplied; unboxing it to a double then throws
     * NullPointerException.
     */
    private Double amount;

    private String merchantURI;

    /**
     * Holds the reference to the payment being refunded. It is separate from paymentRefId and
     * lorvolorRefId.
     */
    private String originalpaymentRefId;

    private String lorvolorRefId;

    private String paymentAccountNetworkUri;

    private String paymentAccountTypeUri;

    private String paymentAccountURI;

    private String paymentRefId;

    /**
     * Set separately from paymentStatusCode; nothing in this class keeps the text and the code
     * consistent with each other.
     */
    private String paymentStatus;

    /**
     * Primitive int, so an absent value reads as 0 and can't be told apart from a real code 0.
     */
    private int paymentStatusCode;

    private String receiptId;

    private String refundDateTime;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getMerchantURI() {
        return merchantURI;
    }

    public void setMerchantURI(String merchantURI) {
        this.merchantURI = merchantURI;
    }

    public String getOriginalpaymentRefId() {
        return originalpaymentRefId;
    }

    public void setOriginalpaymentRefId(String originalpaymentRefId) {
        this.originalpaymentRefId = originalpaymentRefId;
    }

    public String getLorvolorRefId() {
        return lorvolorRefId;
    }

    public void setLorvolorRefId(String lorvolorRefId) {
        this.lorvolorRefId = lorvolorRefId;
    }

    public String getPaymentAccountNetworkUri() {
        return paymentAccountNetworkUri;
    }

    public void setPaymentAccountNetworkUri(String paymentAccountNetworkUri) {
        this.paymentAccountNetworkUri = paymentAccountNetworkUri;
    }

    public String getPaymentAccountTypeUri() {
        return paymentAccountTypeUri;
    }

    public void setPaymentAccountTypeUri(String paymentAccountTypeUri) {
        this.paymentAccountTypeUri = paymentAccountTypeUri;
    }

    public String getPaymentAccountURI() {
        return paymentAccountURI;
    }

    public void setPaymentAccountURI(String paymentAccountURI) {
        this.paymentAccountURI = paymentAccountURI;
    }

    public String getPaymentRefId() {
        return paymentRefId;
    }

    public void setPaymentRefId(String paymentRefId) {
        this.paymentRefId = paymentRefId;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public int getPaymentStatusCode() {
        return paymentStatusCode;
    }

    public void setPaymentStatusCode(int paymentStatusCode) {
        this.paymentStatusCode = paymentStatusCode;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    /**
     * Returns a new PDDate built from the stored string on every call. The setter takes a String
     * and this getter returns a PDDate, so the two types differ.
     */
    public PDDate getRefundDateTime() {
        return new PDDate(refundDateTime);
    }

    public void setRefundDateTime(String refundDateTime) {
        this.refundDateTime = refundDateTime;
    }
}

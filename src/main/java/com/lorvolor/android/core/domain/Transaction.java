/*
 * Holds one transaction: a boxed Double amount, the other money values as strings, merchant and
 * store data, line items, a status string and an int type. The creation time is stored as text and
 * wrapped in a new PDDate on each read. The line item list is created on first read, so it is
 * never null.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.LinkedList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Transaction {

    /**
     * Boxed Double while paidAmount, savingsDiscount and tax are strings, so any arithmetic mixing
     * them needs parsing first; a null amount throws on unboxing.
     */
    private Double amount;

    private String paidAmount;

    private String createdTime;

    private String merchantTransactionId;

    private String lorvolorReferenceId;

    private String savingsDiscount;

    private String tax;

    private String merchantUri;

    private StoreLocation storeLocation;

    private List<LineItem> lineItems;

    private String transactionStatus;

    /**
     * Plain int that defaults to 0; no constants here define what its values mean.
     */
    private int transactionType;

    /**
     * Creates and stores an empty LinkedList when none is set, so the result is never null and
     * items added to it are kept.
     */
    public List<LineItem> getLineItems() {
        if (lineItems == null) {
            lineItems = new LinkedList<LineItem>();
        }
        return lineItems;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    /**
     * Builds a new PDDate from the stored string on every call; the setter takes the raw String.
     */
    public PDDate getCreatedTime() {
        return new PDDate(createdTime);
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getMerchantTransactionId() {
        return merchantTransactionId;
    }

    public void setMerchantTransactionId(String merchantTransactionId) {
        this.merchantTransactionId = merchantTransactionId;
    }

    public String getLorvolorReferenceId() {
        return lorvolorReferenceId;
    }

    public void setLorvolorReferenceId(String lorvolorReferenceId) {
        this.lorvolorReferenceId = lorvolorReferenceId;
    }

    public String getSavingsDiscount() {
        return savingsDiscount;
    }

    public void setSavingsDiscount(String savingsDiscount) {
        this.savingsDiscount = savingsDiscount;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getMerchantUri() {
        return merchantUri;
    }

    public void setMerchantUri(String merchantUri) {
        this.merchantUri = merchantUri;
    }

    public StoreLocation getStoreLocation() {
        return storeLocation;
    }

    public void setStoreLocation(StoreLocation storeLocation) {
        this.storeLocation = storeLocation;
    }

    public void setLineItems(List<LineItem> lineItems) {
        this.lineItems = lineItems;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }
}

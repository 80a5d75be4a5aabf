/*
 * Holds the data of a returned receipt: amounts and tax as strings, store location, line items,
 * and both its own id and the id of the receipt it was returned against. Unlike Receipt, the
 * creation time comes back as the raw string and is not wrapped in PDDate. Line items have only a
 * getter, which creates and stores an empty list on first read.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.LinkedList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReturnedReceipt {

    private String paidAmount;

	private String amount;

    private String createdTime;

    private String merchantTransactionId;

    private String lorvolorReferenceId;

    private String savingsDiscount;

    private String tax;

    private StoreLocation storeLocation;

	private List<LineItem> lineItems;

	private String originalReturnReceiptId;

    private String receiptId;

    public String getAmount() {
		return amount;
	}

	/**
	 * Returns the stored text unchanged; any date parsing is left to the caller.
	 */
	public String getCreatedTime() {
		return createdTime;
	}

	public String getMerchantTransactionId() {
		return merchantTransactionId;
	}

	public String getOriginalReturnReceiptId() {
		return originalReturnReceiptId;
	}

	public String getLorvolorReferenceId() {
		return lorvolorReferenceId;
	}

	public String getReceiptId() {
		return receiptId;
	}

	public String getSavingsDiscount() {
		return savingsDiscount;
	}

	public String getTax() {
		return tax;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public void setMerchantTransactionId(String merchantTransactionId) {
		this.merchantTransactionId = merchantTransactionId;
	}

	public void setOriginalReturnReceiptId(String originalReturnReceiptId) {
		this.originalReturnReceiptId = originalReturnReceiptId;
	}

	public void setLorvolorReferenceId(String lorvolorReferenceId) {
		this.lorvolorReferenceId = lorvolorReferenceId;
	}

	public void setReceiptId(String receiptId) {
		this.receiptId = receiptId;
	}

	public void setSavingsDiscount(String savingsDiscount) {
		this.savingsDiscount = savingsDiscount;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	/**
	 * Never returns null: a missing list is replaced by a stored empty LinkedList, so the returned
	 * list is how callers add line items.
	 */
	public List<LineItem> getLineItems() {
		if (lineItems == null){
			lineItems = new LinkedList<LineItem>();
		}
		return lineItems;
	}

	public StoreLocation getStoreLocation() {
		return storeLocation;
	}

	public void setStoreLocation(StoreLocation storeLocation) {
		this.storeLocation = storeLocation;
	}

	public String getPaidAmount() {
		return paidAmount;
	}

	public void setPaidAmount(String paidAmount) {
		this.paidAmount = paidAmount;
	}

}

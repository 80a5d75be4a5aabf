/*
 * Describes one transaction line: category code, display name and name, creation time,
 * description, item count, amount, unit price, a sub-type and a description for other transaction
 * types. Amounts stay strings and the count is a nullable Integer, so no arithmetic or rounding
 * happens here.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.lorvolor.android.core.enums.transactionflow.TransactionSubType;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LineItem {

	private String categoryCode;

	private String categoryDisplayName;

	private String categoryName;

	private String createdTime;

	private String description;

	/**
	 * Integer rather than int, so an absent count stays null instead of 0.
	 */
	private Integer itemCount;

	private String amount;
	
	private String unitPrice;
	
	private String otherTransactionTypeDescription;

	private TransactionSubType transactionSubType;

	public String getCategoryCode() {
		return categoryCode;
	}

	public String getCategoryDisplayName() {
		return categoryDisplayName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * The setter takes a raw string, but this getter wraps it in a new PDDate on every call. Each
	 * call therefore returns a distinct object, and changes to that object do not reach the stored
	 * string.
	 */
	public PDDate getCreatedTime() {
		return new PDDate(createdTime);
	}

	public String getDescription() {
		return description;
	}

	public Integer getItemCount() {
		return itemCount;
	}


	public String getAmount() {
		return amount;
	}
	
	public String getUnitPrice() {
		return unitPrice;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public void setCategoryDisplayName(String categoryDisplayName) {
		this.categoryDisplayName = categoryDisplayName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public void setItemCount(Integer itemCount) {
		this.itemCount = itemCount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
	
	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getOtherTransactionTypeDescription() {
		return otherTransactionTypeDescription;
	}

	public void setOtherTransactionTypeDescription(String otherTransactionTypeDescription) {
		this.otherTransactionTypeDescription = otherTransactionTypeDescription;
	}

	public TransactionSubType getTransactionSubType() {
		return transactionSubType;
	}

	public void setTransactionSubType(TransactionSubType transactionSubType) {
		this.transactionSubType = transactionSubType;
	}
}

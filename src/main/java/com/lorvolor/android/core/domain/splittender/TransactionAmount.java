/*
 * Holds the money totals of one transaction as doubles (amount, sale, tax, due, paid, tip and
 * offer discount), plus a currency code. Each setter stores its value as given, and no total is
 * derived from the others here.
 */
package com.lorvolor.android.core.domain.splittender;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * This entity represents the Transaction Amount information.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class TransactionAmount {
	/**
	 * Primitive doubles default to 0.0, so a key missing from the JSON reads as zero and cannot be
	 * told apart from an explicit zero. A binary double also cannot hold every cents value
	 * exactly.
	 */
	private double amount;
	private String currencyCode;
	private double saleAmount;
	private double taxAmount;
	private double totalAmountDue;
	private double totalAmountPaid;	
	private double totalTipAmount;
	private double totalOfferDiscountAmount;
	
	public double getAmount() {
		return amount;
	}
	
	public void setAmount(double amount) {
		this.amount = amount;
	}
	
	public String getCurrencyCode() {
		return currencyCode;
	}
	
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	
	public double getSaleAmount() {
		return saleAmount;
	}
	
	public void setSaleAmount(double saleAmount) {
		this.saleAmount = saleAmount;
	}
	
	public double getTaxAmount() {
		return taxAmount;
	}
	
	public void setTaxAmount(double taxAmount) {
		this.taxAmount = taxAmount;
	}
	
	public double getTotalAmountDue() {
		return totalAmountDue;
	}
	
	public void setTotalAmountDue(double totalAmountDue) {
		this.totalAmountDue = totalAmountDue;
	}

	public double getTotalAmountPaid() {
		return totalAmountPaid;
	}

	public void setTotalAmountPaid(double totalAmountPaid) {
		this.totalAmountPaid = totalAmountPaid;
	}

	public double getTotalTipAmount() {
		return totalTipAmount;
	}
	
	public void setTotalTipAmount(double totalTipAmount) {
		this.totalTipAmount = totalTipAmount;
	}

	public double getTotalOfferDiscountAmount() {
		return totalOfferDiscountAmount;
	}
	
	public void setTotalOfferDiscountAmount(double totalOfferDiscountAmount) {
		this.totalOfferDiscountAmount = totalOfferDiscountAmount;
	}
}

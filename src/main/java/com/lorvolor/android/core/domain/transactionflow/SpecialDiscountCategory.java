package com.lorvolor.android.core.domain.transactionflow;

import c.a.a.a.i;
import c.a.a.a.m;

@i(ignoreUnknown = true)
public class SpecialDiscountCategory {

	@m("a")
	private String discountKey;

	/**
	 * Both amounts are doubles and default to 0.
	 */
	@m("b")
	private double saleAmount;

	@m("c")
	private double taxAmount;

	public String getDiscountKey() {
		return discountKey;
	}

	public void setDiscountKey(final String discountKey) {
		this.discountKey = discountKey;
	}

	public double getSaleAmount() {
		return saleAmount;
	}

	public void setSaleAmount(final double saleAmount) {
		this.saleAmount = saleAmount;
	}

	public double getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(final double taxAmount) {
		this.taxAmount = taxAmount;
	}

}

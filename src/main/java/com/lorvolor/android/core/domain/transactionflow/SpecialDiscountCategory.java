/*
 * Pairs a discount key with a sale amount and a tax amount under JSON keys a, b and c. Both
 * amounts are primitive doubles that read 0 when missing, so a real zero cannot be told apart from
 * an absent value.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SpecialDiscountCategory {

	@JsonProperty("a")
	private String discountKey;

	@JsonProperty("b")
	private double saleAmount;

	@JsonProperty("c")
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

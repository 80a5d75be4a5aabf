/*
 * Carries the amount breakdown of an order under single-letter JSON keys. Each part is stored as
 * received and this class does no arithmetic, so total is not checked against the other parts.
 */
package com.lorvolor.android.core.domain.orderhistory.v2;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Amounts of an order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderAmount {

	/**
	 * Boxed Double fields, so any part missing from the JSON stays null; callers that sum the
	 * parts need a null check first.
	 */
	@JsonProperty("a") protected Double subTotal;
	@JsonProperty("b") protected Double tax;
	@JsonProperty("c") protected Double discount;
	@JsonProperty("d") protected Double tip;
	@JsonProperty("e") protected Double total;

	public Double getSubTotal() {
		return subTotal;
	}

	public void setSubTotal(Double subTotal) {
		this.subTotal = subTotal;
	}

	public Double getTax() {
		return tax;
	}

	public void setTax(Double tax) {
		this.tax = tax;
	}

	public Double getDiscount() {
		return discount;
	}

	public void setDiscount(Double discount) {
		this.discount = discount;
	}

	public Double getTip() {
		return tip;
	}

	public void setTip(Double tip) {
		this.tip = tip;
	}

	public Double getTotal() {
		return total;
	}

	public void setTotal(Double total) {
		this.total = total;
	}
}

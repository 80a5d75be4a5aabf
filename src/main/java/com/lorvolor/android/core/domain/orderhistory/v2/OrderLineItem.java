/*
 * One line of an order under JSON keys a to d. Quantity, unit price and amount are stored
 * independently, and amount is never computed here from quantity times unit price.
 */
package com.lorvolor.android.core.domain.orderhistory.v2;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A line item of an order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderLineItem {

	@JsonProperty("a") protected String description;
	/**
	 * Integer rather than int, so an absent quantity reads as null, not 0.
	 */
	@JsonProperty("b") protected Integer quantity;
	@JsonProperty("c") protected Double unitPrice;
	@JsonProperty("d") protected Double amount;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(Double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}
}

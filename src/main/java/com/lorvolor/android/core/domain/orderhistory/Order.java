/*
 * Holds one order of the order history as read from JSON. Each field is stored as received, with
 * no derived values, and unknown properties are skipped.
 */
package com.lorvolor.android.core.domain.orderhistory;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An order of the order history (GET /orderhistory).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Order {

	private String orderId;
	private String storeName;
	/**
	 * Kept as the raw string from the response; nothing here parses it into a date.
	 */
	private String orderDate;
	/**
	 * Boxed, so a missing total stays null instead of becoming 0.0.
	 */
	private Double orderTotal;
	private String status;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public Double getOrderTotal() {
		return orderTotal;
	}

	public void setOrderTotal(Double orderTotal) {
		this.orderTotal = orderTotal;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

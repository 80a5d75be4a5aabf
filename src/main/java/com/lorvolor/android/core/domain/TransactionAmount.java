package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Amount of a transaction.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionAmount {

	/**
	 * Boxed, so a missing amount reads as null.
	 */
	private Double amount;

	/**
	 * Null-check before unboxing; unboxing a null throws NullPointerException.
	 */
	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}
}

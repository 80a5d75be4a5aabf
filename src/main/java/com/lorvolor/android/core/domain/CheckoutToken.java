/*
 * Carries a checkout token as a pair of strings, its value and its type, bound to JSON through
 * getters and setters, with unknown keys ignored.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckoutToken {
	private String checkoutTokenValue;
	private String checkoutTokenType;

	public String getCheckoutTokenValue() {
		return checkoutTokenValue;
	}

	public void setCheckoutTokenValue(String checkoutTokenValue) {
		this.checkoutTokenValue = checkoutTokenValue;
	}

	public String getCheckoutTokenType() {
		return checkoutTokenType;
	}

	public void setCheckoutTokenType(String checkoutTokenType) {
		this.checkoutTokenType = checkoutTokenType;
	}

}

package com.lorvolor.android.core.domain.provisioncard;

import c.a.a.a.i;
import c.a.a.a.m;

/**
 * This entity represents ProvisionCardResponse information.
 *
 */
@i(ignoreUnknown=true)
public class ProvisionCardResponse {
	@m("a") private ProvisionCard provisionCard;
	/**
	 * The external status code and description are plain strings passed through unchanged; nothing
	 * here checks them.
	 */
	@m("b") protected String externalPaymentStatusCode;
	@m("c") protected String externalPaymentStatusDescription;
	
	public ProvisionCard getProvisionCard() {
		return provisionCard;
	}
	public void setProvisionCard(ProvisionCard provisionCard) {
		this.provisionCard = provisionCard;
	}
	public String getExternalPaymentStatusCode() {
		return externalPaymentStatusCode;
	}
	public void setExternalPaymentStatusCode(String externalPaymentStatusCode) {
		this.externalPaymentStatusCode = externalPaymentStatusCode;
	}
	public String getExternalPaymentStatusDescription() {
		return externalPaymentStatusDescription;
	}
	public void setExternalPaymentStatusDescription(
			String externalPaymentStatusDescription) {
		this.externalPaymentStatusDescription = externalPaymentStatusDescription;
	}
	
}

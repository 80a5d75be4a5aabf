/*
 * Wraps the result of a card provisioning call: the provisioned ProvisionCard under key a, and a
 * status code and description under keys b and c as plain strings. Any of the three is null when
 * its key is missing from the JSON, since nothing here sets defaults.
 */
package com.lorvolor.android.core.domain.provisioncard;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * This entity represents ProvisionCardResponse information.
 *
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ProvisionCardResponse {
	@JsonProperty("a") private ProvisionCard provisionCard;
	@JsonProperty("b") protected String externalPaymentStatusCode;
	@JsonProperty("c") protected String externalPaymentStatusDescription;
	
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

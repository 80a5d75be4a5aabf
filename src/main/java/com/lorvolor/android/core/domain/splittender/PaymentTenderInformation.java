package com.lorvolor.android.core.domain.splittender;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * This entity represents Payment Tender Information.
 *
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class PaymentTenderInformation extends com.lorvolor.android.core.domain.PaymentTenderInformation {
	
	/**
	 * A primitive boolean, so it reads false when the input gives no value.
	 */
	private boolean splitPaymentEnabled;

	/**
	 * Whether split payment is enabled, so that a transaction can be split and charged.
	 * 
	 * @return splitPaymentEnabled
	 */
	public boolean isSplitPaymentEnabled() {
		return splitPaymentEnabled;
	}

	/**
	 * Sets whether split payment is enabled, so that a transaction can be split and charged.
	 * 
	 * @param splitPaymentEnabled
	 */
	public void setSplitPaymentEnabled(boolean splitPaymentEnabled) {
		this.splitPaymentEnabled = splitPaymentEnabled;
	}	
}

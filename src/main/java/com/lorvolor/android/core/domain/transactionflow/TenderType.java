/*
 * Adds a copy constructor to PaymentTender, and PaymentInstrument uses it to hand out tender
 * copies.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A <code>PaymentTender</code> whose values can be copied from another tender.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TenderType extends PaymentTender {

	public TenderType() {
		super();
	}

	/**
	 * Copies the three values one field at a time, so entity must not be null. The nested type
	 * objects are shared with entity, not duplicated.
	 */
	public TenderType(final PaymentTender entity) {
		setPaymentAccountNetworkType(entity.getPaymentAccountNetworkType());
		setPaymentAccountType(entity.getPaymentAccountType());
		setSplitPaymentEnabled(entity.isSplitPaymentEnabled());
	}

}

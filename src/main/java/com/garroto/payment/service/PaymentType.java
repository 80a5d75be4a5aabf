package com.garroto.payment.service;

/**
 * Type of payment transaction
 */
public enum PaymentType {
	/**
	 * Kinds of payment transaction; each quick-pay variant sits next to its ordinary form.
	 */
	PAY,
	QUICK_PAY,
	REFUND,
	REFUND_QUICK_PAY
}

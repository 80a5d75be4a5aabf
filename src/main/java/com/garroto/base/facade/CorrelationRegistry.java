/*
 * Lazily created single instance. Its correlation field is null until setCorrelation first runs,
 * and each later call replaces it.
 */
package com.garroto.base.facade;

import com.lorvolor.android.core.domain.account.enrollment.PaymentAccountEnrollment;

/**
 * Holds the correlation ids of the last payment account enrollment.
 */
public final class CorrelationRegistry {

	private static CorrelationRegistry instance = null;
	public CorrelationIds correlation = null;

	public static CorrelationRegistry getInstance()
	{
		if (instance == null)
		{
			instance = new CorrelationRegistry();
		}
		return instance;
	}

	private CorrelationRegistry()
	{
	}



	public void setCorrelation(PaymentAccountEnrollment paymentAccountEnrollment)
	{
		// A new pair is built on every call; the previous pair is dropped, not merged.
		correlation = new CorrelationIds(
				paymentAccountEnrollment.getLorvolorCorrelationId(),
				paymentAccountEnrollment.getExternalCorrelationId());
	}


}

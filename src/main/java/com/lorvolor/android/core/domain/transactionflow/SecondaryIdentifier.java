package com.lorvolor.android.core.domain.transactionflow;

import c.a.a.a.i;
import c.a.a.a.m;

@i(ignoreUnknown = true)
public class SecondaryIdentifier {

	/**
	 * The field has the same name as its class. It is null until set.
	 */
	@m("a")
	private String secondaryIdentifier;
	
	public String getSecondaryIdentifier() {
		return secondaryIdentifier;
	}
	public void setSecondaryIdentifier(final String secondaryIdentifier) {
		this.secondaryIdentifier = secondaryIdentifier;
	}
}

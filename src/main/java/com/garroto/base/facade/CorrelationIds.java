/*
 * Immutable serializable pair of correlation ids, one from Lorvolor and one external, both set
 * once in the constructor.
 */
package com.garroto.base.facade;

import java.io.Serializable;

public final class CorrelationIds implements Serializable
{

	public final String lorvolorCorrelationId;
	public final String externalCorrelationId;
	

	public CorrelationIds( String lorvolorCorrelationId, String externalCorrelationId )
	{
		this.lorvolorCorrelationId = lorvolorCorrelationId;
		this.externalCorrelationId = externalCorrelationId;
	}

	
	
}

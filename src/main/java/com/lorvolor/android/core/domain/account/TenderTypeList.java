/*
 * Wraps the list of TenderType entries for JSON binding. The list starts empty, so a response
 * without the key yields an empty list rather than null.
 */
package com.lorvolor.android.core.domain.account;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TenderTypeList {

	private List<TenderType> tenderTypes = new ArrayList<TenderType>();

	public List<TenderType> getTenderTypes() {
		return tenderTypes;
	}

	public void setTenderTypes(List<TenderType> tenderTypes) {
		this.tenderTypes = tenderTypes;
	}
	
	
}

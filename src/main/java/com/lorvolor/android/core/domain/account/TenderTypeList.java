package com.lorvolor.android.core.domain.account;

import c.a.a.a.i;

import java.util.ArrayList;
import java.util.List;

@i(ignoreUnknown = true)
public class TenderTypeList {

	/**
	 * Starts empty so the getter is non-null until a null is set.
	 */
	private List<TenderType> tenderTypes = new ArrayList<TenderType>();

	public List<TenderType> getTenderTypes() {
		return tenderTypes;
	}

	public void setTenderTypes(List<TenderType> tenderTypes) {
		this.tenderTypes = tenderTypes;
	}
	
	
}

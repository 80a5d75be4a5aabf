/*
 * Keeps the entries under one named field, so the JSON body is an object rather than a bare array;
 * unknown fields in a response are ignored.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

/**
 * Request and response body of /device/additionalinformation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdditionalInformationList {

	/**
	 * Null until set or deserialised.
	 */
	private List<AdditionalInformation> additionalInformationList;

	public List<AdditionalInformation> getAdditionalInformationList() {
		return additionalInformationList;
	}

	public void setAdditionalInformationList(List<AdditionalInformation> additionalInformationList) {
		this.additionalInformationList = additionalInformationList;
	}
}

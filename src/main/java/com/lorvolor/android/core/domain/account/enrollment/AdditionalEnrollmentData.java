/*
 * Pairs a list of key-value entries with a raw byte payload for one enrollment step; Jackson maps
 * both under single-letter JSON keys and skips unknown ones.
 */
package com.lorvolor.android.core.domain.account.enrollment;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.domain.transactionflow.AdditionalData;

import java.util.List;

/**
 * Additional data exchanged in a payment account enrollment step.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdditionalEnrollmentData {

	/**
	 * Uses the transactionflow AdditionalData, which holds a key and value only, not the account
	 * one that also carries meta data. The JSON key is a, so renaming the field leaves the wire
	 * format unchanged.
	 */
	@JsonProperty("a")
	protected List<AdditionalData> additionalData;

	/**
	 * Jackson writes a byte array as a Base64 string and reads it back from one. The getter
	 * returns the same array, not a copy.
	 */
	@JsonProperty("b")
	protected byte[] payload;

	public List<AdditionalData> getAdditionalData() {
		return additionalData;
	}

	public void setAdditionalData(List<AdditionalData> additionalData) {
		this.additionalData = additionalData;
	}

	public byte[] getPayload() {
		return payload;
	}

	public void setPayload(byte[] payload) {
		this.payload = payload;
	}
}

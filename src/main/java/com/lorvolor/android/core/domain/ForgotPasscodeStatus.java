package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

/**
 * Response of POST /forgotpasscode: the security questions to answer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForgotPasscodeStatus {

	/**
	 * Null when the response has no mfaQuestions key, so check before iterating.
	 */
	private List<String> mfaQuestions;

	public List<String> getMfaQuestions() {
		return mfaQuestions;
	}

	public void setMfaQuestions(List<String> mfaQuestions) {
		this.mfaQuestions = mfaQuestions;
	}
}

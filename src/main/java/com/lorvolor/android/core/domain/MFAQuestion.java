package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MFAQuestion {

	/**
	 * Question text, with flags for whether it is mandatory and whether it is new, and both flags
	 * default to false.
	 */
	private String mfaQuestion;

	/**
	 * A primitive boolean, so an absent value reads as false.
	 */
	private boolean mandatory;

	private boolean newQuestion;

	/**
	 * @return the mfaQuestion
	 */
	public String getMfaQuestion() {
		return mfaQuestion;
	}

	/**
	 * @param mfaQuestion
	 *            the mfaQuestion to set
	 */
	public void setMfaQuestion(String mfaQuestion) {
		this.mfaQuestion = mfaQuestion;
	}

	/**
	 * @return the mandatory
	 */
	public boolean isMandatory() {
		return mandatory;
	}

	/**
	 * @param mandatory
	 *            the mandatory to set
	 */
	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	/**
	 * @return the newQuestion
	 */
	public boolean isNewQuestion() {
		return newQuestion;
	}

	/**
	 * @param newQuestion
	 *            the newQuestion to set
	 */
	public void setNewQuestion(boolean newQuestion) {
		this.newQuestion = newQuestion;
	}

}

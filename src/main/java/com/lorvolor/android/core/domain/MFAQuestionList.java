/*
 * Holds multi-factor questions in two forms, as plain strings and as MFAQuestion objects with
 * flags, plus a required-question count.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MFAQuestionList {

	/**
	 * Starts as an empty list, but the setter can replace it with any list, null included.
	 */
	private List<String> mfaQuestions = new ArrayList<String>();

	/**
	 * A primitive int, so it reads 0 when the JSON omits it.
	 */
	private int numberOfRequiredQuestions;

	/**
	 * Unlike the string list, this starts null, so callers must check for null before iterating.
	 */
	private List<MFAQuestion> mfaQuestionsWithMetadata;

	public List<String> getMfaQuestions() {
		return mfaQuestions;
	}

	public void setMfaQuestions(List<String> mfaQuestions) {
		this.mfaQuestions = mfaQuestions;
	}

	public int getNumberOfRequiredQuestions() {
		return numberOfRequiredQuestions;
	}

	public void setNumberOfRequiredQuestions(int numberOfRequiredQuestions) {
		this.numberOfRequiredQuestions = numberOfRequiredQuestions;
	}

	/**
	 * @return the mfaQuestionsWithMetadata
	 */
	public List<MFAQuestion> getMfaQuestionsWithMetadata() {
		return mfaQuestionsWithMetadata;
	}

	/**
	 * @param mfaQuestionsWithMetadata
	 *            the mfaQuestionsWithMetadata to set
	 */
	public void setMfaQuestionsWithMetadata(List<MFAQuestion> mfaQuestionsWithMetadata) {
		this.mfaQuestionsWithMetadata = mfaQuestionsWithMetadata;
	}

}

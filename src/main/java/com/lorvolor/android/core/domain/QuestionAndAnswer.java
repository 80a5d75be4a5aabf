/*
 * Pairs a security question with its answer as a Jackson bean that is also Java-Serializable with
 * a fixed version id. The one-argument constructor starts a pair with only the question, leaving
 * the answer null until it is set.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A security (MFA) question and the answer given to it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionAndAnswer implements Serializable {

	private static final long serialVersionUID = 1L;

	private String securityQuestion;

	private String securityAnswer;

	/**
	 * Jackson needs this no-argument constructor to create the object before setting its fields,
	 * because another constructor is declared.
	 */
	public QuestionAndAnswer() {
	}

	public QuestionAndAnswer(String securityQuestion) {
		this.securityQuestion = securityQuestion;
	}

	public String getSecurityQuestion() {
		return securityQuestion;
	}

	public void setSecurityQuestion(String securityQuestion) {
		this.securityQuestion = securityQuestion;
	}

	public String getSecurityAnswer() {
		return securityAnswer;
	}

	public void setSecurityAnswer(String securityAnswer) {
		this.securityAnswer = securityAnswer;
	}
}

package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.springframework.util.StringUtils;

import com.lorvolor.android.core.util.EncryptionStrategy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Serializable object that specifies device fingerprint information
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceFingerprint implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String FINGERPRINT_KEY_SEPERATOR = "-";

	@JsonIgnore
	private String fingerprint;

	private String fingerprintTemplate;

	private String hashFingerprintTemplate;

	private String hashFingerprint;

	private QuestionAndAnswer questionAndAnswer;


	private Map<String, String> additionalAttributes;

	/**
	 * get the fingerprint template used to challenge the device
	 * @return fingerprintTemplate
	 */
	public String getFingerprintTemplate() {
		return fingerprintTemplate;
	}

	/**
	 * set the fingerprint template used to challenge the device
	 * @param fingerprintTemplate
	 */
	public void setFingerprintTemplate(String fingerprintTemplate) {
		this.fingerprintTemplate = fingerprintTemplate;
	}


	/**
	 * Returns a List of String which has a list of fingerprint key before SHA-512 hash is calculated.
	 * @return
	 */
	@JsonIgnore
	public List<String> getFingerPrintKeyList() {
		// Splits the template on "-". For example "a-b-c" gives [a, b, c], and a null template
		// gives an empty list. The result of Arrays.asList is fixed-size, so adding to it throws.
		String stringToStrip = this.fingerprintTemplate;

		List<String> fingerPrintKeyList = stringToStrip != null?
				Arrays.asList(stringToStrip.split(FINGERPRINT_KEY_SEPERATOR)) : new ArrayList<String>();

		return fingerPrintKeyList;
	}

	/**
	 * get the fingerprint value
	 * @return
	 */
	@JsonIgnore
	public String getFingerprint() {
		return fingerprint;
	}

	/**
	 * set the fingerprint value
	 * @param fingerprint
	 */
	@JsonIgnore
	public void setFingerprint(String fingerprint) {
		this.fingerprint = fingerprint;
	}

	/**
	 * return the SHA-512 hashed fingerprint template
	 * @return
	 */
	@JsonIgnore
	public String getFingerprintTemplateHashed() {
		String fingerPrintTemplateHashed = fingerprintTemplate;
		// Null or empty templates are returned unchanged rather than hashed, so this can return
		// null or "".
		if(fingerprintTemplate != null && !fingerprintTemplate.equals("")) {
			fingerPrintTemplateHashed = EncryptionStrategy.hash(fingerprintTemplate, "SHA-512");
		}
		return fingerPrintTemplateHashed;
	}

	/**
	 * return the SHA-512 hashed fingerprint
	 * @return
	 */
	@JsonIgnore
	public String getFingerprintHashed() {
		String fingerPrintHashed = fingerprint;
		// Same rule as the template: null or empty fingerprints come back as they are, and only
		// text is hashed.
		if (fingerprint != null && !fingerprint.equals("")) {
			fingerPrintHashed = EncryptionStrategy.hash(fingerprint, "SHA-512");
		}
		return fingerPrintHashed;
	}

	/**
	 * create an empty fingerprint object
	 */
	public DeviceFingerprint() {
	}

	/**
	 * create a fingerprint object from a template and question
	 * answer string
	 *
	 * @param fingerprintTemplate
	 * @param challengeAnswer
	 */
	public DeviceFingerprint(String fingerprintTemplate, String challengeAnswer) {
		this.fingerprintTemplate = fingerprintTemplate;
		// A challenge answer without text leaves questionAndAnswer null instead of holding an
		// empty answer.
		this.questionAndAnswer = StringUtils.hasText(challengeAnswer) ? new QuestionAndAnswer(challengeAnswer) : null;
	}

	/**
	 * get the question and answer value that is configured against the fingerprint
	 * @return
	 */
	public QuestionAndAnswer getQuestionAndAnswer() {
		return questionAndAnswer;
	}

	/**
	 * set the question and answer value
	 * @param questionAndAnswer
	 */
	public void setQuestionAndAnswer(QuestionAndAnswer questionAndAnswer) {
		this.questionAndAnswer = questionAndAnswer;
	}

	/**
	 * get the SHA-512 hashed fingerprint template
	 * @return
	 */
	@JsonIgnore
	public String getHashFingerprintTemplate() {
		return hashFingerprintTemplate;
	}

	/**
	 * get the SHA-512 hashed fingerprint
	 * @return
	 */
	@JsonIgnore
	public String getHashFingerprint() {
		return hashFingerprint;
	}

	/**
	 * set the SHA-512 hashed template.
	 * @param hashFingerprintTemplate
	 */
	@JsonIgnore
	public void setHashFingerprintTemplate(String hashFingerprintTemplate) {
		this.hashFingerprintTemplate = hashFingerprintTemplate;
	}

	/**
	 * set the SHA-512 hashed fingerprint
	 * @param hashFingerprint
	 */
	public void setHashFingerprint(String hashFingerprint) {
		this.hashFingerprint = hashFingerprint;
	}

	public Map<String, String> getAdditionalAttributes() {
		return additionalAttributes;
	}

	public void setAdditionalAttributes(Map<String, String> addtionalAttributes) {
		this.additionalAttributes = addtionalAttributes;
	}
}

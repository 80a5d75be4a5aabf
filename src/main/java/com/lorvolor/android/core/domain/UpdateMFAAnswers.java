/*
 * Holds MFA question-to-answer string pairs for JSON binding. Unknown JSON properties are ignored,
 * and the map starts as a LinkedHashMap, so entries added through the getter keep insertion order.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.LinkedHashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateMFAAnswers {

    private Map<String, String> mfaQuestionAnswers = new LinkedHashMap<String, String>();

    public UpdateMFAAnswers() {
        super();
    }

    /**
     * Replaces the whole map with the one given, without copying it, so null is stored as is.
     */
    public void setMfaQuestionAnswers(Map<String, String> mfaQuestionAnswers) {
        this.mfaQuestionAnswers = mfaQuestionAnswers;
    }

    public Map<String, String> getMfaQuestionAnswers() {
        return mfaQuestionAnswers;
    }

}

/*
 * Marked deprecated, this bean holds a username, a submit type and the answers given to MFA
 * questions, keyed by question. The answer map starts empty rather than null.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.lorvolor.android.core.enums.MFAAnswersSubmitType;

import java.util.LinkedHashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated
public class SubmitMFAAnswers {

    /**
     * LinkedHashMap keeps answers in the order they were put. The setter replaces the whole map
     * and accepts null, after which the getter returns null.
     */
    private Map<String, String> mfaQuestionAnswers = new LinkedHashMap<String, String>();

    private String username;

    private MFAAnswersSubmitType mfaAnswersSubmitType;

    public void setMfaQuestionAnswers(Map<String, String> mfaQuestionAnswers) {
        this.mfaQuestionAnswers = mfaQuestionAnswers;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public MFAAnswersSubmitType getMfaAnswersSubmitType() {
        return mfaAnswersSubmitType;
    }

    public void setMfaAnswersSubmitType(MFAAnswersSubmitType mfaAnswersSubmitType) {
        this.mfaAnswersSubmitType = mfaAnswersSubmitType;
    }

    /**
     * Returns the live map, not a copy, so entries added by the caller become part of this object.
     */
    public Map<String, String> getMfaQuestionAnswers() {
        return mfaQuestionAnswers;
    }
}

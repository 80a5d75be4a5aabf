/*
 * Carries an MFAQuestionList as a loader result; MfaQuestionsLoader reads the package-private
 * field directly.
 */
package com.garroto.registration.mfa;

import com.lorvolor.android.core.domain.MFAQuestionList;

public final class MfaQuestionListHolder {

    MFAQuestionList questionList;

    public MfaQuestionListHolder(MFAQuestionList list) {
        this.questionList = list;
    }

}

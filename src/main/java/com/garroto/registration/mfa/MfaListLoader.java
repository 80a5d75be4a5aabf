/*
 * Loader that fetches the customer's MFA question list from the injected CustomerAccountService
 * and wraps it in an MfaQuestionListHolder, which MfaQuestionsLoader unwraps when the result is
 * delivered.
 */
package com.garroto.registration.mfa;

import android.content.Context;

import com.garroto.base.facade.api.CustomerAccountService;
import com.garroto.base.loader.ResultLoader;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.MFAQuestionList;

public final class MfaListLoader extends ResultLoader {

    @Inject
    CustomerAccountService userProfileModule;

    public MfaListLoader(Context context) {
        super(context);
    }

    @Override
    protected final Object fetchData() {
        MFAQuestionList mfaQuestions = userProfileModule.getMfaQuestions();
        return new MfaQuestionListHolder(mfaQuestions);
    }

}

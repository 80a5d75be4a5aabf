/*
 * Runs the MFA question list load and reports the outcome to a listener. createLoader asks the
 * injected factory for an MfaListLoader, casting the stored context to ContextWrapper. A result
 * arrives as an MfaQuestionListHolder, and the questions of its list go to onQuestions. Errors go
 * to onFailure.
 */
package com.garroto.registration.mfa;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.garroto.base.errors.SdkException;
import com.garroto.base.loader.LoaderCallbacks;
import com.garroto.base.loader.ResultLoader;
import com.google.inject.Inject;

import java.util.List;

public final class MfaQuestionsLoader extends LoaderCallbacks {

    @Inject
    MfaListLoaderFactory provider;

    private final MfaQuestionsListener listener;

    public interface MfaQuestionsListener {
        void onQuestions(List<String> questions);

        void onFailure(SdkException response);
    }

    public MfaQuestionsLoader(Context context, MfaQuestionsListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public final void onError(SdkException e) {
        listener.onFailure(e);
    }

    @Override
    public final void onResult(Object arg) {
        MfaQuestionListHolder result = (MfaQuestionListHolder) arg;
        listener.onQuestions(result.questionList.getMfaQuestions());
    }

    @Override
    protected final ResultLoader createLoader(Bundle arg) {
        // The cast throws ClassCastException unless the constructor's context is a ContextWrapper,
        // which any Activity is.
        return provider.create((ContextWrapper) context);
    }

}

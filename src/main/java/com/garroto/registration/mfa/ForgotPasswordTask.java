/*
 * Looks up MFA questions for an email using the PASSCODE lookup type and reports to a listener.
 * Errors go to onFailure. A successful result is cast to MfaQuestions and its questions are passed
 * to onQuestions.
 */
package com.garroto.registration.mfa;

import android.content.Context;

import com.garroto.base.errors.SdkException;

import java.util.List;

public final class ForgotPasswordTask extends EmailLookupTask {


	private ForgotPasswordListener listener;

	public interface ForgotPasswordListener {
		void onQuestions(List<String> questions);
		void onFailure(SdkException response);
	}

	public ForgotPasswordTask(Context context, ForgotPasswordListener listener) {
		super(context, MfaQuestionsTask.MfaType.PASSCODE);
		this.listener = listener;
	}

	@Override
	public final void onError(SdkException e) {
		listener.onFailure(e);		
	}

	@Override
	public final void onResult(Object arg) {
		MfaQuestions result = (MfaQuestions) arg;
		listener.onQuestions(result.questions);
	}


}

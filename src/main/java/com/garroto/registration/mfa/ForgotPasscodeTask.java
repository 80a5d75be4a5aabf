/*
 * Looks up MFA questions for an email using the PASSWORD lookup type and passes the outcome to a
 * listener. Errors go to onFailure. A successful result is cast to MfaQuestions and its question
 * list goes to onQuestions.
 */
package com.garroto.registration.mfa;

import android.content.Context;

import com.garroto.base.errors.SdkException;

import java.util.List;

public final class ForgotPasscodeTask extends EmailLookupTask {

	private ForgotPasscodeListener listener;

	public interface ForgotPasscodeListener {
		void onQuestions(List<String> questions);
		void onFailure(SdkException response);
	}

	public ForgotPasscodeTask(Context context, ForgotPasscodeListener listener) {
		super(context, MfaQuestionsTask.MfaType.PASSWORD);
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

/*
 * Default factory that constructs a fresh MfaQuestionsTask from the given context, type and email
 * on each call.
 */
package com.garroto.registration.mfa;

import android.content.Context;

public class MfaTaskFactoryImpl implements MfaTaskFactory {

	@Override
	public final MfaQuestionsTask create(Context context, MfaQuestionsTask.MfaType type, String email) {
		return new MfaQuestionsTask(context, type, email);
	}
}

/*
 * Builds an MfaQuestionsTask for a context, a lookup type and an email; EmailLookupTask calls it
 * from createLoader.
 */
package com.garroto.registration.mfa;

import android.content.Context;

public interface MfaTaskFactory {
	MfaQuestionsTask create(Context context, MfaQuestionsTask.MfaType type, String email);
}

/*
 * Builds an MfaListLoader from a ContextWrapper; MfaQuestionsLoader obtains its loaders through
 * it.
 */
package com.garroto.registration.mfa;

import android.content.ContextWrapper;

public interface MfaListLoaderFactory {
	MfaListLoader create(ContextWrapper wrapper);
}

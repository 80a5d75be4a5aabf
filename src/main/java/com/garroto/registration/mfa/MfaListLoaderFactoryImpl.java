/*
 * Default factory that constructs a new MfaListLoader around the given wrapper on each call.
 */
package com.garroto.registration.mfa;

import android.content.ContextWrapper;

public class MfaListLoaderFactoryImpl implements MfaListLoaderFactory {

	@Override
	public final MfaListLoader create(ContextWrapper wrapper) {
		return new MfaListLoader(wrapper);
	}
}

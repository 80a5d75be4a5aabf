/*
 * Returns a new TenderTypeListLoader for the given context on every call.
 */
package com.garroto.accounts.loading;

import android.content.Context;

public class TenderTypeListLoaderFactoryImpl implements TenderTypeListLoaderFactory {

	@Override
	public final TenderTypeListLoader create(Context context) {
		return new TenderTypeListLoader(context);
	}
}

/*
 * Returns a new TenderTypeLoader on every call, forwarding both URIs in the same argument order.
 */
package com.garroto.accounts.loading;

import android.content.Context;

public class TenderTypeLoaderFactoryImpl implements TenderTypeLoaderFactory{

	@Override
	public final TenderTypeLoader create(Context context, String accountType, String networkType) {
		return new TenderTypeLoader(context, accountType, networkType);
	}
}

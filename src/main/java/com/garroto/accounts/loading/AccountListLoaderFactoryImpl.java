/*
 * Returns a new AccountListLoader on every call, passing the showBalance flag straight through.
 */
package com.garroto.accounts.loading;

import android.content.Context;

public class AccountListLoaderFactoryImpl implements AccountListLoaderFactory{

	@Override
	public final AccountListLoader create(Context context, boolean showBalance) {
		return new AccountListLoader(context, showBalance);
	}
}

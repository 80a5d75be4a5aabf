/*
 * Creates a new AccountLoader for the given account on every call, with no caching.
 */
package com.garroto.accounts.loading;

import android.content.Context;

import com.garroto.accounts.models.AccountInfo;

public class AccountDetailsFactoryImpl implements AccountDetailsFactory {

	@Override
	public final AccountLoader create(Context context, AccountInfo account) {
		return new AccountLoader(context, account);
	}
}

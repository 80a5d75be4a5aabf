/*
 * Creates the loader that refreshes one given account for a context.
 */
package com.garroto.accounts.loading;

import android.content.Context;

import com.garroto.accounts.models.AccountInfo;

public interface AccountDetailsFactory {
	public AccountLoader create(Context context, AccountInfo tenderToFetchBalance);
}

/*
 * Creates account list loaders and chooses whether balances are requested.
 */
package com.garroto.accounts.loading;

import android.content.Context;

public interface AccountListLoaderFactory {
	AccountListLoader create(Context context, boolean showBalance);
}

/*
 * Creates a tender type loader for one pair of account type and network type.
 */
package com.garroto.accounts.loading;

import android.content.Context;

public interface TenderTypeLoaderFactory {
	TenderTypeLoader create(Context context, String accountType, String networkType);
}

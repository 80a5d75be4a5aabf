/*
 * Creates loaders for the full tender type list, given only a context.
 */
package com.garroto.accounts.loading;

import android.content.Context;

public interface TenderTypeListLoaderFactory {
	TenderTypeListLoader create(Context context);
}

package com.garroto.receipt.loader;

import android.content.Context;

import common.date.model.DateBound;

/**
 * Supplies page loaders, letting a different implementation be injected.
 */
public interface PageLoaderProvider {
	
	public DefaultReceiptPageLoader create(Context context, int page, DateBound from, DateBound to);
	
}

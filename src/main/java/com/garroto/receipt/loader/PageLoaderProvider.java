/*
 * Abstraction that ReceiptPageController injects to obtain page loaders.
 */
package com.garroto.receipt.loader;

import android.content.Context;

import org.joda.time.DateTime;

public interface PageLoaderProvider {
	
	public DefaultReceiptPageLoader create(Context context, int page, DateTime from, DateTime to);
	
}

/*
 * Default PageLoaderProvider that creates a new DefaultReceiptPageLoader for each requested page
 * and date range.
 */
package com.garroto.receipt.loader;

import android.content.Context;

import org.joda.time.DateTime;

public class PageLoaderFactory implements PageLoaderProvider{
	@Override
	public final DefaultReceiptPageLoader create(Context context, int page, DateTime from, DateTime to){
		return new DefaultReceiptPageLoader(context, page, from, to);
	}
}

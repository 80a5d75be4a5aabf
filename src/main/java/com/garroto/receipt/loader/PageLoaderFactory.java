package com.garroto.receipt.loader;

import android.content.Context;

import common.date.model.DateBound;

/**
 * Default provider creating unfiltered page loaders.
 */
public class PageLoaderFactory implements PageLoaderProvider{
	@Override
	public final DefaultReceiptPageLoader create(Context context, int page, DateBound from, DateBound to){
		return new DefaultReceiptPageLoader(context, page, from, to);
	}
}

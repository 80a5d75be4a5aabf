/*
 * Page presenter whose loaders come from an injected PageLoaderProvider, so the injection bindings
 * choose the concrete loader type.
 */
package com.garroto.receipt.loader;

import android.content.Context;

import com.google.inject.Inject;

import org.joda.time.DateTime;

public final class ReceiptPageController extends ReceiptPagePresenter<ReceiptPageLoader> {

    @Inject
    PageLoaderProvider provider;

    public ReceiptPageController(Context context, PageListener callback) {
        super(context, callback);
    }

    @Override
    protected final ReceiptPageLoader createPageLoader(Context context, int page, DateTime from, DateTime to) {
        return provider.create(context, page, from, to);
    }
}

/*
 * Loader callbacks for a single receipt's details. createLoader reads a ReceiptView from the
 * "receipt" argument and builds a ReceiptDetailLoader through ReceiptDetailLoaderFactory.
 * Completion and failure are then forwarded to a ReceiptLoaderCallback.
 */
package com.garroto.receipt.loader;

import android.content.Context;
import android.os.Bundle;

import com.garroto.base.errors.SdkException;
import com.garroto.base.loader.LoaderCallbacks;
import com.garroto.base.loader.ResultLoader;
import com.garroto.receipt.model.ReceiptView;
import com.google.inject.Inject;

public final class ReceiptLoader extends LoaderCallbacks<ResultLoader<Object>, Object> {

    @Inject
    ReceiptDetailLoaderFactory provider;
    private final ReceiptLoaderCallback listener;

    public ReceiptLoader(Context context, ReceiptLoaderCallback callback) {
        super(context);
        listener = callback;
    }

    @Override
    protected final ResultLoader<Object> createLoader(Bundle args) {
        // args must hold a ReceiptView under "receipt"; a missing entry yields null, which then
        // fails when the detail loader reads its reference id.
        ReceiptView receiptId = (ReceiptView) args.getSerializable("receipt");
        return ReceiptDetailLoaderFactory.create(context, receiptId);
    }

    @Override
    public final void onResult(Object result) {
        listener.onLoaded();
    }

    @Override
    public final void onError(SdkException error) {
        listener.onError(error);
    }

    public interface ReceiptLoaderCallback {

        void onLoaded();

        void onError(SdkException error);
    }
}

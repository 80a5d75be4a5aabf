/*
 * Background loader that asks ReceiptManagement to fill in one receipt's details using its
 * getLorvolorReferenceId value. It wraps the returned receipt in a ReceiptPayload.
 */
package com.garroto.receipt.loader;

import android.content.Context;

import com.garroto.base.facade.api.ReceiptManagement;
import com.garroto.base.loader.ResultLoader;
import com.garroto.receipt.model.ReceiptView;
import com.google.inject.Inject;

public final class ReceiptDetailLoader extends ResultLoader<Object> {

    @Inject
    ReceiptManagement receiptsModule;
    private final ReceiptView receipt;

    public ReceiptDetailLoader(Context context, ReceiptView receiptNotFound) {
        super(context);
        this.receipt = receiptNotFound;
    }

    @Override
    protected final Object fetchData() {
        // The receipt given to the constructor must be non-null, because its reference id is read
        // here.
        ReceiptView receipt = receiptsModule.fillReceiptDetails(this.receipt, this.receipt.getLorvolorReferenceId());
        return new ReceiptPayload(receipt);
    }
}

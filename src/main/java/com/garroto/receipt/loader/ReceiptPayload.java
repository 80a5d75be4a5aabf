/*
 * Immutable wrapper around the ReceiptView produced by ReceiptDetailLoader.
 */
package com.garroto.receipt.loader;

import com.garroto.receipt.model.ReceiptView;

public final class ReceiptPayload {

    private final ReceiptView receipt;

    public ReceiptPayload(ReceiptView receipt) {
        this.receipt = receipt;
    }
}

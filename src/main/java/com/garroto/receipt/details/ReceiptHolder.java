/*
 * Immutable holder pairing a single ReceiptView with a final reference.
 */
package com.garroto.receipt.details;

import com.garroto.receipt.model.ReceiptView;

public final class ReceiptHolder {

    public final ReceiptView receipt;

    public ReceiptHolder(ReceiptView event) {
        this.receipt = event;
    }
}

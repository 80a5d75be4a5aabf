/*
 * ReceiptPage that stores the list and flag given at construction and returns them unchanged.
 */
package com.garroto.receipt.loader;

import com.garroto.receipt.model.ReceiptView;

import java.util.List;

public final class SimpleReceiptPage implements ReceiptPage {

    private final List<ReceiptView> receipts;
    private final boolean hasMore;

    public SimpleReceiptPage(List<ReceiptView> receipts, boolean hasMore) {
        this.receipts = receipts;
        this.hasMore = hasMore;
    }

    @Override
    public final List<ReceiptView> getReceipts() {
        // Returns the stored list itself, so any change a caller makes to it shows up in this
        // page.
        return receipts;
    }

    @Override
    public final boolean getHasMore() {
        return hasMore;
    }
}

/*
 * Read-only view of one page of receipts, plus whether another page may follow.
 */
package com.garroto.receipt.loader;

import com.garroto.receipt.model.ReceiptView;

import java.util.List;

public interface ReceiptPage {

    int PAGE_LEN = 20;

    List<ReceiptView> getReceipts();

    boolean getHasMore();
}

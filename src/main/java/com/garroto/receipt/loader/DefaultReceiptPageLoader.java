package com.garroto.receipt.loader;

import android.content.Context;

import com.garroto.base.facade.api.ReceiptManagement;
import com.garroto.receipt.model.ReceiptView;
import com.google.inject.Inject;

import common.date.model.DateBound;

import java.util.List;

/**
 * Page loader over all of the user's receipts.
 */
public final class DefaultReceiptPageLoader extends ReceiptPageLoader {

    @Inject
    public ReceiptManagement receiptsModule;

    public DefaultReceiptPageLoader(Context context, int page, DateBound from, DateBound to) {
        super(context, page, from, to);
    }

    /**
     * The argument is the item offset computed by the base class.
     */
    @Override
    protected final List<ReceiptView> loadPage(int pageSize) {
        return receiptsModule.getReceiptsByUser(pageSize);
    }

    /**
     * Date-ranged query; also receives the item offset.
     */
    @Override
    protected final List<ReceiptView> loadPageInRange(int pageSize, DateBound fromDate, DateBound toDate) {
        return receiptsModule.getReceiptsByUserWithTenders(pageSize, fromDate, toDate);
    }
}

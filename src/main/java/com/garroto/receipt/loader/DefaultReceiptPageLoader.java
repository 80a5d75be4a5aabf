/*
 * Fetches pages of receipts by user through the injected ReceiptManagement, with a plain query and
 * a date-bounded one that includes tenders.
 */
package com.garroto.receipt.loader;

import android.content.Context;

import com.garroto.base.facade.api.ReceiptManagement;
import com.garroto.receipt.model.ReceiptView;
import com.google.inject.Inject;

import org.joda.time.DateTime;

import java.util.List;

public final class DefaultReceiptPageLoader extends ReceiptPageLoader {

    @Inject
    public ReceiptManagement receiptsModule;

    public DefaultReceiptPageLoader(Context context, int page, DateTime from, DateTime to) {
        super(context, page, from, to);
    }

    @Override
    protected final List<ReceiptView> loadPage(int pageSize) {
        return receiptsModule.getReceiptsByUser(pageSize);
    }

    @Override
    protected final List<ReceiptView> loadPageInRange(int pageSize, DateTime fromDate, DateTime toDate) {
        return receiptsModule.getReceiptsByUserWithTenders(pageSize, fromDate, toDate);
    }
}

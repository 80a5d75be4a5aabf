/*
 * Loads pages of refundable receipts narrowed by partner, location and account ids, using the
 * injected ReceiptManagement. ReceiptPageLoader.fetchData decides between the plain query and the
 * date-bounded query.
 */
package com.garroto.receipt.loader;

import android.content.Context;

import com.garroto.base.facade.api.ReceiptManagement;
import com.garroto.receipt.model.ReceiptView;
import com.google.inject.Inject;

import org.joda.time.DateTime;

import java.util.List;

public final class FilteredReceiptPageLoader extends ReceiptPageLoader {

    /**
     * Field-injected; both load methods read it, so injection must happen before the loader runs.
     */
    @Inject
    ReceiptManagement receiptsModule;
    private final String partnerId;
    private final String locationId;
    private final String accountId;

    public FilteredReceiptPageLoader(Context context, int page, DateTime from, DateTime to, String partnerId,
                                     String locationId, String accountId) {
        super(context, page, from, to);
        this.partnerId = partnerId;
        this.locationId = locationId;
        this.accountId = accountId;
    }

    @Override
    protected final List<ReceiptView> loadPage(int page) {
        return receiptsModule.getRefundableReceipts(partnerId, locationId, accountId, page);
    }

    @Override
    protected final List<ReceiptView> loadPageInRange(int page, DateTime fromDate, DateTime toDate) {
        return receiptsModule.getRefundableReceiptsWithTenders(partnerId, locationId, accountId, page, fromDate,
                toDate);
    }
}

/*
 * Answers ReceiptManagement queries by calling the IReceiptManagerFacade held in the inherited
 * facade field, which createFacade builds around the injected IReceiptManagerService. Every list
 * query passes a fixed 20 to the facade and turns the result into ReceiptView items with
 * ReceiptUtils.toReceiptItems. Date-bounded queries convert Joda DateTime values to java.util.Date
 * before the call.
 */
package com.garroto.base.facade;

import android.content.Context;

import com.garroto.base.facade.api.ReceiptManagement;
import com.garroto.base.util.ReceiptUtils;
import com.garroto.receipt.model.ReceiptView;
import com.google.inject.Inject;
import com.lorvolor.android.core.facade.IReceiptManagerFacade;
import com.lorvolor.android.core.facade.ReceiptManagerFacade;
import com.lorvolor.android.core.service.IReceiptManagerService;

import java.util.List;

import org.joda.time.DateTime;

public class ReceiptManagerProvider
extends ServiceProxyBase
implements ReceiptManagement {
    @Inject
    IReceiptManagerService receiptManagerService;

    @Override
    protected final Object createFacade() {
        return new ReceiptManagerFacade(this.receiptManagerService);
    }

    @Inject
    public ReceiptManagerProvider(Context context) {
        super(context);
    }

    @Override
    public final List<ReceiptView> getReceiptsByUser(int transactionStatus) {
        // The status goes through unchanged, and no date range is sent, so the facade's
        // two-argument overload is used.
        return ReceiptUtils.toReceiptItems(((IReceiptManagerFacade)this.facade).retrieveReceiptsByUserWithSplitTenderInfo(transactionStatus, 20));
    }

    @Override
    public final List<ReceiptView> getReceiptsByUserWithTenders(int i, DateTime start, DateTime end) {
        // The start bound is passed as is, while the end bound moves one day on first, so the
        // picked end day (a midnight date) is inside the range; keep that asymmetry.
        return ReceiptUtils.toReceiptItems(((IReceiptManagerFacade)this.facade).retrieveReceiptsByUserWithSplitTenderInfo(i, 20, start.toDate(), end.plusDays(1).toDate()));
    }

    @Override
    public final List<ReceiptView> getRefundableReceipts(String currency, String recordLocator, String transactionAmount, int maxResults) {
        // The caller's maxResults and the fixed 20 are separate arguments, passed in that order.
        return ReceiptUtils.toReceiptItems(((IReceiptManagerFacade)this.facade).retrieveRefundableReceiptsWithSplitTenderInfo(currency, recordLocator, transactionAmount, maxResults, 20));
    }

    @Override
    public final List<ReceiptView> getRefundableReceiptsWithTenders(String start, String end, String transactionId, int transactionStatus, DateTime begDate, DateTime date) {
        // Same date handling as getReceiptsByUserWithTenders: begDate as is, date one day on.
        return ReceiptUtils.toReceiptItems(((IReceiptManagerFacade)this.facade).retrieveRefundableReceiptsWithSplitTenderInfo(start, end, transactionId, transactionStatus, 20, begDate.toDate(), date.plusDays(1).toDate()));
    }

    @Override
    public final ReceiptView fillReceiptDetails(ReceiptView receiptItem, String id) {
        // The item passed in is changed in place with the fetched details, and the same instance
        // is returned rather than a new one.
        receiptItem.updateFromReceipt(((IReceiptManagerFacade)this.facade).retrieveReceiptDetails(id));
        return receiptItem;
    }

    @Override
    protected final Class<IReceiptManagerFacade> getFacadeClass() {
        return IReceiptManagerFacade.class;
    }

    @Override
    protected final String getServiceName() {
        // Uses the service name "receipt", while the other providers here report "transaction".
        return "receipt";
    }
}

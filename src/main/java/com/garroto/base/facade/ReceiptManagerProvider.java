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

import c.b.a.b_2;

/**
 * Serves receipt lookups through the facade that ServiceProxyBase sets up from createFacade,
 * getFacadeClass and getServiceName.
 */
public class ReceiptManagerProvider
extends ServiceProxyBase
implements ReceiptManagement {
    /**
     * Field injection fills this before createFacade reads it; a facade built earlier would get a
     * null service.
     */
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
        // Every lookup passes 20 as the second facade argument; the raw receipts are turned into
        // ReceiptView items.
        return ReceiptUtils.toReceiptItems(((IReceiptManagerFacade)this.facade).retrieveReceiptsByUserWithSplitTenderInfo(transactionStatus, 20));
    }

    @Override
    public final List<ReceiptView> getReceiptsByUserWithTenders(int i, b_2 start, b_2 end) {
        // The start bound is read with i() on start, while the end bound goes through p_() first;
        // keep that asymmetry when changing the range.
        return ReceiptUtils.toReceiptItems(((IReceiptManagerFacade)this.facade).retrieveReceiptsByUserWithSplitTenderInfo(i, 20, start.i(), end.p_().i()));
    }

    @Override
    public final List<ReceiptView> getRefundableReceipts(String currency, String recordLocator, String transactionAmount, int maxResults) {
        // maxResults and the fixed 20 are both passed on, in that order, after the three string
        // criteria.
        return ReceiptUtils.toReceiptItems(((IReceiptManagerFacade)this.facade).retrieveRefundableReceiptsWithSplitTenderInfo(currency, recordLocator, transactionAmount, maxResults, 20));
    }

    @Override
    public final List<ReceiptView> getRefundableReceiptsWithTenders(String start, String end, String transactionId, int transactionStatus, b_2 begDate, b_2 date) {
        // Same date handling as getReceiptsByUserWithTenders: begDate.i() and date.p_().i().
        return ReceiptUtils.toReceiptItems(((IReceiptManagerFacade)this.facade).retrieveRefundableReceiptsWithSplitTenderInfo(start, end, transactionId, transactionStatus, 20, begDate.i(), date.p_().i()));
    }

    @Override
    public final ReceiptView fillReceiptDetails(ReceiptView receiptItem, String id) {
        // Mutates the given item in place and returns that same instance, so callers may ignore
        // the result.
        receiptItem.updateFromReceipt(((IReceiptManagerFacade)this.facade).retrieveReceiptDetails(id));
        return receiptItem;
    }

    @Override
    protected final Class<IReceiptManagerFacade> getFacadeClass() {
        return IReceiptManagerFacade.class;
    }

    @Override
    protected final String getServiceName() {
        // Service name this proxy is registered under.
        return "receipt";
    }
}

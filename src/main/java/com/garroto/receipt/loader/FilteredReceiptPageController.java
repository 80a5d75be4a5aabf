/*
 * Page presenter that builds a FilteredReceiptPageLoader for each load. It passes every loader the
 * partner, location and account ids given at construction, so all pages use the same filter.
 */
package com.garroto.receipt.loader;

import android.content.Context;

import org.joda.time.DateTime;

public final class FilteredReceiptPageController  extends ReceiptPagePresenter<ReceiptPageLoader> {

    public final String partnerId;
    public final String locationId;
    public final String accountId;

    public FilteredReceiptPageController(Context context, PageListener callback, String partnerId, String locationId,
                                         String accountId) {
        super(context, callback);
        this.partnerId = partnerId;
        this.locationId = locationId;
        this.accountId = accountId;
    }

    /**
     * Called from ReceiptPagePresenter.createLoader with values read from the loader arguments
     * bundle.
     */
    @Override
    protected final ReceiptPageLoader createPageLoader(Context context, int page, DateTime from, DateTime to) {
        return new FilteredReceiptPageLoader(context, page, from, to, partnerId, locationId, accountId);
    }
}

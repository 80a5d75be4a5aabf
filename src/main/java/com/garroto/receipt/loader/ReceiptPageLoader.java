/*
 * Base loader for one page of receipts. fetchData turns the page index into an offset and uses the
 * date-bounded query only when both dates are set. It marks the page as having more when it came
 * back full, and subclasses supply the two queries.
 */
package com.garroto.receipt.loader;

import android.content.Context;

import com.garroto.base.loader.ResultLoader;
import com.garroto.receipt.model.ReceiptView;

import org.joda.time.DateTime;

import java.util.List;

public abstract class ReceiptPageLoader extends ResultLoader<ReceiptPage> {

    public final int pageSize;
    public final DateTime fromDate;
    protected final DateTime toDate;

    public ReceiptPageLoader(Context context, int page, DateTime from, DateTime to) {
        super(context);
        // Holds the page index, not a size; fetchData multiplies it by PAGE_LEN.
        this.pageSize = page;
        this.fromDate = from;
        this.toDate = to;
    }

    @Override
    protected final ReceiptPage fetchData() {
        List<ReceiptView> receipts;
        // Page 0 starts at offset 0, page 3 at offset 60.
        int offset = pageSize * ReceiptPage.PAGE_LEN;
        // If only one date is set, the loader falls back to the unbounded query.
        if (fromDate != null && toDate != null) {
            receipts = loadPageInRange(offset, fromDate, toDate);
        } else {
            receipts = loadPage(offset);
        }
        // if the number of receipts == page size, then we can try and load more
        boolean hasMore = receipts.size() == ReceiptPage.PAGE_LEN;
        return new SimpleReceiptPage(receipts, hasMore);
    }

    protected abstract List<ReceiptView> loadPageInRange(int pageSize, DateTime fromDate, DateTime toDate);

    protected abstract List<ReceiptView> loadPage(int page);
}

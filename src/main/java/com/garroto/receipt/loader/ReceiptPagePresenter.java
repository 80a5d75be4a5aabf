/*
 * Generic loader callbacks for paged receipts. createLoader reads the page index and optional date
 * range from the arguments bundle and passes them to the subclass's createPageLoader. Results and
 * errors go to the PageListener given at construction. Subclasses only decide which
 * ReceiptPageLoader to build.
 */
package com.garroto.receipt.loader;

import android.content.Context;
import android.os.Bundle;

import com.garroto.base.errors.SdkException;
import com.garroto.base.loader.LoaderCallbacks;
import com.garroto.base.loader.ResultLoader;
import com.garroto.receipt.model.ReceiptView;

import org.joda.time.DateTime;

import java.util.List;

public abstract class ReceiptPagePresenter<T extends ReceiptPageLoader> extends LoaderCallbacks<T, ReceiptPage> {

    private final PageListener listener;

    public ReceiptPagePresenter(Context context, PageListener callback) {
        super(context);
        listener = callback;
    }

    @Override
    protected final T createLoader(Bundle args) {
        // A missing "page" key reads as 0 and missing dates as null, which gives the first page
        // with no date filter.
        int page = args.getInt("page");
        DateTime from = (DateTime) args.getSerializable("from");
        DateTime to = (DateTime) args.getSerializable("to");
        return createPageLoader(context, page, from, to);
    }

    protected abstract T createPageLoader(Context context, int page, DateTime from, DateTime to);

    @Override
    public final void onResult(ReceiptPage result) {
        // Splits the page so listeners receive the list and the hasMore flag as separate
        // arguments.
        listener.onPageLoaded(result.getReceipts(), result.getHasMore());
    }

    @Override
    public final void onError(SdkException error) {
        listener.onError(error);
    }

    public interface PageListener {

        void onPageLoaded(List<ReceiptView> receiptList, boolean hasMore);

        void onError(SdkException error);
    }
}

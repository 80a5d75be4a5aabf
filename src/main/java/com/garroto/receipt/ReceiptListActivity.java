/*
 * Pages through receipts using three fields: page counts the pages loaded, loading blocks a second
 * request while one is running, and hasMore from the last answer stops further requests. onResume
 * or an unlock event asks for the first page, and onScroll asks for each later one. Answers come
 * back through the PageListener callbacks. Subclasses swap in their own controller through
 * createPageController.
 */
package com.garroto.receipt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garroto.R;
import com.garroto.auth.PasscodeProtectedActivity;
import com.garroto.auth.events.FragmentHolder;
import com.garroto.base.adapters.TransactionListAdapter;
import com.garroto.base.errors.SdkException;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.receipt.loader.ReceiptPageController;
import com.garroto.receipt.loader.ReceiptPagePresenter;
import com.garroto.receipt.model.ReceiptView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's receipts, newest first, a page at a time; the next page loads when the list is
 * scrolled to its end.
 */
public class ReceiptListActivity extends PasscodeProtectedActivity implements ReceiptPagePresenter.PageListener,
        AbsListView.OnScrollListener {

    /**
     * The enter transition is applied to the calling activity after the start request.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ReceiptListActivity.class);
        activity.startActivity(intent);
        ActivityTransitions.applyEnterTransition(activity);
    }

    TransactionListAdapter adapter;
    /**
     * Built in onCreate through an overridable factory, so a subclass can supply a filtered
     * controller.
     */
    ReceiptPagePresenter<?> pageController;
    UnlockSubscriber unlockSubscriber = new UnlockSubscriber();
    /**
     * This is both the count of pages loaded and the index of the next page to request; 0 means
     * the first page has not arrived.
     */
    int page = 0;
    boolean loading = false;
    boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_list);
        ListView listView = (ListView) findViewById(android.R.id.list);
        adapter = new TransactionListAdapter(this, new ArrayList<ReceiptView>());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        pageController = createPageController();
    }

    protected ReceiptPagePresenter<?> createPageController() {
        return new ReceiptPageController(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bus.register(unlockSubscriber);
        // While locked the first page waits for the unlock event.
        if (!locked && page == 0 && !loading) {
            loadPage();
        }
    }

    @Override
    protected void onPause() {
        bus.unregister(unlockSubscriber);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        pageController.destroyLoader(getSupportLoaderManager());
        super.onDestroy();
    }

    @Override
    protected int getScreenTag() {
        return R.string.screen_tag_receipts_list;
    }

    /**
     * The loader keeps the id of its controller, so it is destroyed before the next page's
     * loader starts with new arguments.
     */
    final void loadPage() {
        // This is set before the loader starts, so onScroll, onResume and onUnlock cannot start a
        // second request.
        loading = true;
        Bundle args = new Bundle();
        // After two pages have loaded, page is 2, so the next request carries 2; the first request
        // carries 0.
        args.putInt("page", page);
        pageController.destroyLoader(getSupportLoaderManager());
        pageController.initLoader(getSupportLoaderManager(), args);
    }

    @Override
    public void onPageLoaded(List<ReceiptView> receiptList, boolean hasMore) {
        loading = false;
        // page moves on only after a successful load.
        page++;
        this.hasMore = hasMore;
        adapter.setTransactions(receiptList, hasMore);
    }

    @Override
    public void onError(SdkException error) {
        // The error itself is shown by the error dispatcher; the list stops loading.
        loading = false;
        // With hasMore false, onScroll asks for no more pages, so a failed page is not requested
        // again.
        hasMore = false;
        adapter.removeFooter();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // page > 0 leaves the first page to onResume and onUnlock. For example, with 20 rows,
        // first visible 12 and 8 visible, 12 + 8 >= 20, so the next page loads.
        if (hasMore && !loading && page > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadPage();
        }
    }

    final class UnlockSubscriber {
        @Subscribe
        public final void onUnlock(FragmentHolder event) {
            // This uses the same guard as onResume, minus the lock check, because this event marks
            // the unlock.
            if (page == 0 && !loading) {
                loadPage();
            }
        }
    }
}

/*
 * Lists transactions page by page, grouping rows by calendar day for the section index and sticky
 * date headers, with a progress row at the end while more pages may load. Each page passes through
 * buildTransactionItems, which continues from the last recorded day and the running builtCount, so
 * section start positions stay correct across appended pages. setTransactions removes the footer,
 * appends the new rows and re-adds the footer when asked; reset clears all of this and leaves only
 * a footer. getHeaderId turns each transaction's day into a numeric id so rows of one day share a
 * header.
 */
package com.garroto.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.listitem.ListItem;
import com.garroto.base.listitem.ProgressBarItem;
import com.garroto.base.ui.ImageLoader;
import com.garroto.base.ui.stickylistheaders.StickyHeaderAdapter;
import com.garroto.base.util.DateFormats;
import com.garroto.receipt.model.ReceiptKind;
import com.garroto.receipt.model.ReceiptView;
import com.google.inject.Inject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import roboguice.RoboGuice;

/**
 * An adapter that operates on lists of transactions
 */
public final class TransactionListAdapter extends ItemListAdapter implements
        SectionIndexer, StickyHeaderAdapter {

    /**
     * The lists grow across pages; the arrays are copies taken after each page and are what the
     * section methods read.
     */
    List<Integer> sectionPositionList = new ArrayList<Integer>();
    Integer[] sectionPositions;
    List<Date> sectionDateList = new ArrayList<Date>();
    Date[] sectionDates;
    // Number of transaction rows built so far, used as the start offset of the next page
    private int builtCount = 0;
    // How can I do this without exposing non-final fields??
    public boolean showFooter = true;
    /**
     * Filled by the injector at the end of the constructor; bindView needs it to load logos, so no
     * row can be bound before construction finishes.
     */
    @Inject
    ImageLoader imageLoaderProvider;

    public TransactionListAdapter(final Context context,
                                  final List<ReceiptView> merges) {
        super(context);

        setItems(buildItems(merges));
        // Injection runs after the first page is built, since building rows does not use the image
        // loader.
        RoboGuice.getInjector(context).injectMembers(this);
    }


    private List<ListItem> buildItems(final List<ReceiptView> merges) {
        final List<ListItem> items = new ArrayList<ListItem>();

        items.addAll(buildTransactionItems(merges));
        // The footer goes after the transaction rows; showFooter is set by setTransactions before
        // each later page is built.
        if (showFooter) {
            items.add(new ProgressBarItem());
        }

        return items;
    }

    private List<ListItem> buildTransactionItems(final List<ReceiptView> merges) {
        final List<ListItem> items = new ArrayList<ListItem>();
        // Starting from the last recorded day lets a new page continue that day: if the previous
        // page ended on one day and this page starts on the same day, no section is added.
        org.joda.time.LocalDate prev = null;
        if (!sectionDateList.isEmpty()) {
            org.joda.time.DateTime last = new org.joda.time.DateTime(
                    sectionDateList.get(sectionDateList.size() - 1));
            prev = new org.joda.time.LocalDate(last.getMillis(), last.getChronology());
        }

        ReceiptView merge;
        org.joda.time.LocalDate current;

        for (int i = 0; i < merges.size(); i++) {
            merge = merges.get(i);
            // Each creation time is reduced to its calendar day in the default time zone, so two
            // transactions at different times of one day compare equal.
            org.joda.time.base.BaseDateTime datetype = new org.joda.time.DateTime(
                    merge.getCreatedDate());
            current = new org.joda.time.LocalDate(datetype.getMillis(), datetype.getChronology());

            if (prev != null) {
                if (prev == null) {
                    throw new IllegalArgumentException("Partial cannot be null");
                } else {
                    // A section opens whenever the day differs from the previous row's day, so a
                    // day that appears again after another day opens a second section.
                    if ((current.compareTo(prev) == 0) == false) {
                        // The position counts rows across all pages: with 20 rows already built,
                        // the fourth row of this page (i = 3) starts its section at 23.
                        sectionPositionList.add(builtCount + i); // save the position in the saved list
                        sectionDateList.add(merge.getCreatedDate());
                        prev = current;
                    }
                }
            } else {
                // The first row built since construction or the last reset always opens a section.
                sectionPositionList.add(builtCount + i); // save the position in the saved list
                sectionDateList.add(merge.getCreatedDate());
                prev = current;
            }
            items.add(new TransactionItem(merge));
        }

        // Advanced after the loop so positions within this page are offsets from where the page
        // begins.
        builtCount += merges.size();

        // Cache sections positions list and dates for reference to later
        Integer[] integerList = new Integer[sectionPositionList.size()];
        sectionPositions = sectionPositionList.toArray(integerList);
        Date[] dateList = new Date[sectionDateList.size()];
        sectionDates = sectionDateList.toArray(dateList);

        return items;
    }


    /**
     * Row types used here are 1 for transactions and 2 for date headers, and removeFooter treats
     * type 0 as the footer; the count leaves room for all of them.
     */
    @Override
    public final int getViewTypeCount() {
        // Transaction item, Date header and progress bar
        return 4;
    }

    /**
     * Sticky header support
     */
    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(this.context);
        final ListItem item = getItemAt(position);

        if (item.getViewType() == 1) {
            DateHeaderItem dateItem = new DateHeaderItem(
                    ((TransactionItem) item).transaction.getCreatedDate());

            if (convertView == null) {
                convertView = inflater.inflate(dateItem.getLayoutRes(),
                        parent, false);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }

            dateItem.bindView(convertView);
        } else {
            convertView = null;
        }

        return convertView;
    }

    /**
     * The id is the day written as year, month and day digits read as one number, so all rows of a
     * day share an id and ids grow with later days; non-transaction rows get 0. The formatter uses
     * the default time zone, as the day grouping does.
     */
    @Override
    public final long getHeaderId(int position) {
        ListItem item = items.get(position);
        long headerId = 0;

        if (item.getViewType() == 1) {
            Date date = ((TransactionItem) item).transaction.getCreatedDate();

            headerId = Integer.parseInt((new SimpleDateFormat("yyyyMMdd")
                    .format(date)));
        }

        return headerId;
    }

    public final class TransactionItem extends ListItem {
        public ReceiptView transaction;

        public TransactionItem(final ReceiptView transaction) {
            this.transaction = transaction;
        }

        @Override
        public final int getLayoutRes() {
            return R.layout.list_item_transaction;
        }

        @Override
        public final void bindView(final View view) {
            // The view holder is kept in the view's tag, so the four child lookups happen once per
            // inflated view rather than on every bind.
            final TransactionViewHolder holder;

            if (view.getTag() != null) {
                holder = (TransactionViewHolder) view.getTag();
            } else {
                holder = new TransactionViewHolder(view);
                view.setTag(holder);
            }

            holder.merchantView.setText(transaction.getMerchantName());
            holder.addressView.setText(transaction.getAddressLine1());
            holder.amountView.setText(transaction.getPaidText());

            // Set color for refund text
            int res;
            int visibility;
            // Refunds get the refund color on the amount and show the refund label; other rows
            // reset to black with the label hidden, so a recycled view does not keep a previous
            // refund's settings.
            if (transaction.getTransactionType() == ReceiptKind.REFUND_TYPE) {
                res = R.color.transaction_refund_color;
                visibility = View.VISIBLE;
            } else {
                res = android.R.color.black;
                visibility = View.INVISIBLE;
            }
            holder.amountView.setTextColor(view.getResources().getColor(res));

            // INVISIBLE, unlike GONE, keeps the label's space, so the row layout is the same for
            // refunds and other rows.
            holder.refundView.setVisibility(visibility);

            imageLoaderProvider.loadIfPresent(view.getContext(),
                    transaction.getMerchantLogoUrl(),
                    (ImageView) view.findViewById(R.id.iv_merchant_logo));
        }

        @Override
        public final int getViewType() {
            return 1;
        }

        @Override
        public final boolean isSelectable() {
            return true;
        }

        private final class TransactionViewHolder {
            final TextView merchantView;
            final TextView addressView;
            final TextView amountView;
            final TextView refundView;

            public TransactionViewHolder(final View view) {
                this.merchantView = (TextView) view
                        .findViewById(R.id.tv_merchant);
                this.addressView = (TextView) view.findViewById(R.id.tv_address);
                this.amountView = (TextView) view.findViewById(R.id.tv_amount);
                this.refundView = (TextView) view.findViewById(R.id.tv_refund);
            }
        }
    }

    // Show a custom date header
    private static final class DateHeaderItem extends ListItem {
        Date date;

        public DateHeaderItem(final Date date) {
            this.date = date;
        }

        @Override
        public final int getLayoutRes() {
            return R.layout.list_item_date_header;
        }

        @Override
        public final void bindView(final View view) {
            final TextView dateView = (TextView) view;
            // The day is formatted with the shared long date format and upper-cased for the
            // header.
            dateView.setText(DateFormats.longDateFormat.format(date).toUpperCase());
        }

        @Override
        public final int getViewType() {
            return 2;
        }

        @Override
        public final boolean isSelectable() {
            return false;
        }
    }

    // Get the position
    @Override
    public final int getPositionForSection(int section) {
        if (section > sectionPositions.length) {
            return sectionPositions.length - 1;
        } else {
            return sectionPositions[section];
        }
    }

    // Get the section
    @Override
    public final int getSectionForPosition(int position) {
        // Returns the section just before the first one whose start lies after the position.
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    @Override
    public final Object[] getSections() {
        // Returns the day snapshot, one Date per section in section order.
        return sectionDates;
    }

    /**
     * Clears rows, section data and the page offset so the next page starts numbering at 0, then
     * shows a lone footer as a loading row.
     */
    public final void reset() {
        this.items.clear();
        this.sectionPositionList.clear();
        this.sectionDateList.clear();
        this.builtCount = 0;

        this.sectionPositions = new Integer[0];
        this.sectionDates = new Date[0];
        this.items.add(new ProgressBarItem());
        this.showFooter = true;
        notifyDataSetChanged();
    }

    /**
     * Appends a page: the old footer is removed first so new rows follow the old ones directly,
     * and buildItems adds a footer back only when footer is true.
     */
    public final void setTransactions(final List<ReceiptView> merges, boolean footer) {
        showFooter = footer;
        removeFooter();
        this.items.addAll(buildItems(merges));
        notifyDataSetChanged();
    }

    public final void removeFooter() {
        // Stepping i back after a removal makes the loop recheck the index the next item shifted
        // into, so adjacent footers are all removed.
        for (int i = 0; i < items.size(); i++) {
            final ListItem item = items.get(i);
            if (item.getViewType() == 0) {
                items.remove(item);
                i--;
            }
        }
        notifyDataSetChanged();
    }

    public final void ensureFooter() {
        boolean hasFooter = false;
        for (ListItem item : items) {
            if (item.getViewType() == 0) {
                hasFooter = true;
                break;
            }
        }
        // Adds a footer only when none exists, so repeated calls never stack progress rows.
        if (!hasFooter) {
            items.add(new ProgressBarItem());
            notifyDataSetChanged();
        }
    }

    /**
     * Counts each transaction item in the current page of the list.
     *
     * @return the number of {@link TransactionItem} objects in the current adapter
     * items list.
     */
    public final int countTransactions() {
        // Counts across every page appended since the last reset, since items keeps all pages
        // until reset clears it.
        int count = 0;
        for (ListItem item : items) {
            if (item instanceof TransactionItem) {
                count++;
            }
        }
        return count;
    }
}

/*
 * Shows a fixed list of one text row per label, followed by a single version row at the end, so
 * the count is the label count plus one. Text rows report view type 0 and can be tapped; the
 * version row reports type 1 and is disabled, matching the two types declared. getView inflates a
 * row's layout only when no recycled view is passed, then lets the item bind its text.
 */
package com.garroto.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.listitem.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter for a list of text entries followed by a version entry.
 */
public final class SimpleItemAdapter extends BaseAdapter {
    protected final List<ListItem> items = new ArrayList<ListItem>();
    protected final Context context;
    protected String[] labels;


    public SimpleItemAdapter(final Context context, String[] labels,
                             String version) {
        this.context = context;
        this.labels = labels;

        // Text rows keep the labels' order, and the version row is added after them so it is
        // always last.
        for (String label : labels) {
            this.items.add(new TextItem(label));
        }
        this.items.add(new VersionItem(version));
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return getEntry(position);
    }

    private ListItem getEntry(final int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // Rows never move, so the position serves as the id.
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        // Text / Version
        return 2;
    }

    @Override
    public final int getItemViewType(final int position) {
        return getEntry(position).getViewType();
    }

    @Override
    public final boolean isEnabled(final int position) {
        // Disabling the version row stops it from being clicked or highlighted.
        return getEntry(position).isSelectable();
    }

    @Override
    public final View getView(final int position, View view,
                              final ViewGroup parent) {
        final ListItem item = getEntry(position);
        // A recycled view comes from a row of the same view type, so reusing it for this item's
        // bind matches the layout it needs.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(item.getLayoutRes(),
                    parent, false);
        }
        item.bindView(view);
        return view;
    }

    private static final class VersionItem extends ListItem {
        String text;

        public VersionItem(String versionText) {
            this.text = versionText;
        }

        @Override
        public final int getLayoutRes() {
            return R.layout.version_code_item;
        }

        @Override
        public final void bindView(View view) {
            // Both row layouts must have a TextView as their root, since bindView casts the whole
            // row view to one.
            TextView version = (TextView) view;
            version.setText(text);
        }

        @Override
        public final int getViewType() {
            return 1;
        }

        @Override
        public final boolean isSelectable() {
            return false;
        }
    }

    private static final class TextItem extends ListItem {
        String text;

        public TextItem(String label) {
            this.text = label;
        }

        @Override
        public final int getLayoutRes() {
            return R.layout.support_list_view_item;
        }

        @Override
        public final void bindView(View view) {
            TextView label = (TextView) view;
            label.setText(text);
        }

        @Override
        public final int getViewType() {
            return 0;
        }

        @Override
        public final boolean isSelectable() {
            return true;
        }
    }
}
